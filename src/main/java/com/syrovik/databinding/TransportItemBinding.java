/*
 * Wraps the transport_item layout, whose root is a single ImageView with no child views to
 * resolve, so the binding holds only that root. inflate builds the view and passes it to bind,
 * which only checks and casts it.
 */
package com.syrovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syrovik.R;

public final class TransportItemBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  private TransportItemBinding(@NonNull ImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static TransportItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransportItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated ImageView as the return value. The parent only supplies layout
    // params until the addView below.
    View root = inflater.inflate(R.layout.transport_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransportItemBinding bind(@NonNull View rootView) {
    // This check enforces the non-null contract at runtime and names the parameter in the
    // exception.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view passed in is not an ImageView.
    return new TransportItemBinding((ImageView) rootView);
  }
}
