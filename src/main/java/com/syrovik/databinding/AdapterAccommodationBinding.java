/*
 * Binds the accommodation card layout, whose root is a CardView, to typed fields for its photo,
 * favourite icon, rating bar, rating container, and name and price texts. bind looks up the six
 * children one after another and stops at the first one that is missing, reporting its resource
 * name in a NullPointerException. When all six are found, it hands them to the private
 * constructor. inflate creates the view from the layout and, if asked, adds it to the given parent
 * before binding.
 */
package com.syrovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrovik.R;

public final class AdapterAccommodationBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatImageView imageAccommodation;

  @NonNull
  public final AppCompatImageView imageFavorite;

  @NonNull
  public final AppCompatRatingBar ratingBar;

  @NonNull
  public final LinearLayout ratingContainer;

  @NonNull
  public final AppCompatTextView textAccommodationName;

  @NonNull
  public final AppCompatTextView textAccommodationPrice;

  private AdapterAccommodationBinding(@NonNull CardView rootView,
      @NonNull AppCompatImageView imageAccommodation, @NonNull AppCompatImageView imageFavorite,
      @NonNull AppCompatRatingBar ratingBar, @NonNull LinearLayout ratingContainer,
      @NonNull AppCompatTextView textAccommodationName,
      @NonNull AppCompatTextView textAccommodationPrice) {
    this.rootView = rootView;
    this.imageAccommodation = imageAccommodation;
    this.imageFavorite = imageFavorite;
    this.ratingBar = ratingBar;
    this.ratingContainer = ratingContainer;
    this.textAccommodationName = textAccommodationName;
    this.textAccommodationPrice = textAccommodationPrice;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterAccommodationBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with no attach, so the returned card carries no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterAccommodationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflater returns the card itself. The addView below does the
    // attaching when requested, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.adapter_accommodation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterAccommodationBinding bind(@NonNull View rootView) {
    // Set before each lookup so a break leaves it on the failing id; e.g. with only ratingBar
    // absent, the two image lookups pass and the message names R.id.ratingBar.
    int id;
    missingId: {
      // Lookups run in field order, so when several children are missing, only the first one in
      // this order is reported.
      id = R.id.imageAccommodation;
      AppCompatImageView imageAccommodation = ViewBindings.findChildViewById(rootView, id);
      if (imageAccommodation == null) {
        break missingId;
      }

      id = R.id.imageFavorite;
      AppCompatImageView imageFavorite = ViewBindings.findChildViewById(rootView, id);
      if (imageFavorite == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      AppCompatRatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.ratingContainer;
      LinearLayout ratingContainer = ViewBindings.findChildViewById(rootView, id);
      if (ratingContainer == null) {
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

      // The cast requires the layout root to be a CardView; any other root type throws
      // ClassCastException here, after all children have been found.
      return new AdapterAccommodationBinding((CardView) rootView, imageAccommodation, imageFavorite,
          ratingBar, ratingContainer, textAccommodationName, textAccommodationPrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
