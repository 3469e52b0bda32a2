/*
 * Wraps the content_accommodation_detail layout, binding only its ConstraintLayout root and no
 * child views. inflate creates the tree and bind wraps it, so getRoot is the sole access point to
 * the layout.
 */
package com.syrovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.syrovik.R;

public final class ContentAccommodationDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ContentAccommodationDetailBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentAccommodationDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentAccommodationDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_accommodation_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentAccommodationDetailBinding bind(@NonNull View rootView) {
    // A null root is rejected with a NullPointerException carrying the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookups take place, so after the null check the only failure is a
    // ClassCastException when the root is not a ConstraintLayout.
    return new ContentAccommodationDetailBinding((ConstraintLayout) rootView);
  }
}
