/*
 * Binds a layout whose root view is itself an ImageButton. The binding holds only that root, and
 * bind performs no child lookup.
 */
package com.syrovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syrovik.R;

public final class MenuItemMapBinding implements ViewBinding {
  @NonNull
  private final ImageButton rootView;

  private MenuItemMapBinding(@NonNull ImageButton rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ImageButton getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuItemMapBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the button is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuItemMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the addView below is the only attach; attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.menu_item_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuItemMapBinding bind(@NonNull View rootView) {
    // The annotation is not checked at run time, so a null fails here with a message naming the
    // parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the given view is not an ImageButton.
    return new MenuItemMapBinding((ImageButton) rootView);
  }
}
