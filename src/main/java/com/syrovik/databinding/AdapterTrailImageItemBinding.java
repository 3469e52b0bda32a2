/*
 * Wraps the adapter_trail_image_item layout, whose root is itself the only bound view, an
 * AppCompatImageView. inflate builds the tree and bind casts the root, so rootView and imageTrail
 * are the same object.
 */
package com.syrovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.syrovik.R;

public final class AdapterTrailImageItemBinding implements ViewBinding {
  @NonNull
  private final AppCompatImageView rootView;

  @NonNull
  public final AppCompatImageView imageTrail;

  private AdapterTrailImageItemBinding(@NonNull AppCompatImageView rootView,
      @NonNull AppCompatImageView imageTrail) {
    this.rootView = rootView;
    this.imageTrail = imageTrail;
  }

  @Override
  @NonNull
  public AppCompatImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterTrailImageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterTrailImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_trail_image_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterTrailImageItemBinding bind(@NonNull View rootView) {
    // Despite the annotation, a null root is checked and rejected with a NullPointerException
    // carrying the message rootView, rather than failing later at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // There is no child search here: the root is the image, and a root of any other type throws
    // ClassCastException at this cast.
    AppCompatImageView imageTrail = (AppCompatImageView) rootView;

    return new AdapterTrailImageItemBinding((AppCompatImageView) rootView, imageTrail);
  }
}
