/*
 * Binds a layout made of a single AppCompatImageView and exposes it both as the root and as
 * imageAccommodation. bind performs no child lookups, so it fails only on a null root or one of
 * the wrong type.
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

public final class AdapterAccommodationImageItemBinding implements ViewBinding {
  @NonNull
  private final AppCompatImageView rootView;

  /**
   * Same object as rootView; there is no separate child view behind this field.
   */
  @NonNull
  public final AppCompatImageView imageAccommodation;

  private AdapterAccommodationImageItemBinding(@NonNull AppCompatImageView rootView,
      @NonNull AppCompatImageView imageAccommodation) {
    this.rootView = rootView;
    this.imageAccommodation = imageAccommodation;
  }

  @Override
  @NonNull
  public AppCompatImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterAccommodationImageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterAccommodationImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_accommodation_image_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterAccommodationImageItemBinding bind(@NonNull View rootView) {
    // Without this check, a null root would pass both casts, since casting null succeeds, and
    // would produce a binding whose fields are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view type throws ClassCastException here.
    AppCompatImageView imageAccommodation = (AppCompatImageView) rootView;

    return new AdapterAccommodationImageItemBinding((AppCompatImageView) rootView,
        imageAccommodation);
  }
}
