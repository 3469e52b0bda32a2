/*
 * Binds the trail-detail accommodation row: a ConstraintLayout holding an image and texts for name
 * and price. inflate builds the view from the layout, optionally adds it to a parent, and passes
 * it to bind. bind requires all three children by id and throws, naming the first one absent. The
 * typed fields let a caller fill the row without doing its own lookups.
 */
package com.syrovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrovik.R;

public final class AdapterAccommodationsTrailDetailItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imageAccommodation;

  @NonNull
  public final AppCompatTextView textAccommodationName;

  @NonNull
  public final AppCompatTextView textAccommodationPrice;

  private AdapterAccommodationsTrailDetailItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imageAccommodation,
      @NonNull AppCompatTextView textAccommodationName,
      @NonNull AppCompatTextView textAccommodationPrice) {
    this.rootView = rootView;
    this.imageAccommodation = imageAccommodation;
    this.textAccommodationName = textAccommodationName;
    this.textAccommodationPrice = textAccommodationPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterAccommodationsTrailDetailItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent means the row gets no layout params from a parent and is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterAccommodationsTrailDetailItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false, so the row root is returned. Adding it to the parent happens below, and
    // when the flag is true the parent must be non-null.
    View root = inflater.inflate(R.layout.adapter_accommodations_trail_detail_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterAccommodationsTrailDetailItemBinding bind(@NonNull View rootView) {
    // Tracks the current lookup; e.g. if both text views are missing, the block exits at the first
    // failure, so id stays R.id.textAccommodationName and the price text is never looked up.
    int id;
    missingId: {
      id = R.id.imageAccommodation;
      AppCompatImageView imageAccommodation = ViewBindings.findChildViewById(rootView, id);
      if (imageAccommodation == null) {
        break missingId;
      }

      id = R.id.textAccommodationName;
      AppCompatTextView textAccommodationName = ViewBindings.findChildViewById(rootView, id);
      if (textAccommodationName == null) {
        break missingId;
      }

      id = R.id.textAccommodationPrice;
      AppCompatTextView textAccommodationPrice = ViewBindings.findChildViewById(rootView, id);
      if (textAccommodationPrice == null) {
        break missingId;
      }

      // Casting requires the layout root to be a ConstraintLayout, otherwise ClassCastException is
      // thrown.
      return new AdapterAccommodationsTrailDetailItemBinding((ConstraintLayout) rootView,
          imageAccommodation, textAccommodationName, textAccommodationPrice);
    }
    // Converts the failing id to its resource name so the exception message shows which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
