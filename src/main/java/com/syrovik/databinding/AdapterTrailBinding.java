/*
 * Wraps an inflated adapter_trail layout, whose root is a CardView, and holds typed references to
 * its six child views so callers reach them without repeated lookups. Either inflate overload
 * creates the view tree and hands it to bind. bind looks up each child by id in a fixed order and
 * fails on the first one that is absent. Fields are final and set once in the private constructor,
 * so a binding only ever refers to the tree it was built from.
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

public final class AdapterTrailBinding implements ViewBinding {
  /**
   * Same object as the root passed to bind, held with its narrowed CardView type so getRoot needs
   * no cast.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatImageView imageFavorite;

  @NonNull
  public final AppCompatImageView imageTrail;

  @NonNull
  public final AppCompatRatingBar ratingBar;

  @NonNull
  public final LinearLayout ratingContainer;

  @NonNull
  public final AppCompatTextView textTrailDetail;

  @NonNull
  public final AppCompatTextView textTrailName;

  private AdapterTrailBinding(@NonNull CardView rootView,
      @NonNull AppCompatImageView imageFavorite, @NonNull AppCompatImageView imageTrail,
      @NonNull AppCompatRatingBar ratingBar, @NonNull LinearLayout ratingContainer,
      @NonNull AppCompatTextView textTrailDetail, @NonNull AppCompatTextView textTrailName) {
    this.rootView = rootView;
    this.imageFavorite = imageFavorite;
    this.imageTrail = imageTrail;
    this.ratingBar = ratingBar;
    this.ratingContainer = ratingContainer;
    this.textTrailDetail = textTrailDetail;
    this.textTrailName = textTrailName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterTrailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterTrailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; attaching happens below through addView, so
    // parent here only supplies layout params for the root.
    View root = inflater.inflate(R.layout.adapter_trail, parent, false);
    // A true flag with a null parent fails with a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterTrailBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each lookup stores its id before searching, so after a break id names exactly the view that
    // was not found; the order here decides which id is reported when several are missing.
    missingId: {
      id = R.id.imageFavorite;
      AppCompatImageView imageFavorite = ViewBindings.findChildViewById(rootView, id);
      if (imageFavorite == null) {
        break missingId;
      }

      id = R.id.imageTrail;
      AppCompatImageView imageTrail = ViewBindings.findChildViewById(rootView, id);
      if (imageTrail == null) {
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

      id = R.id.textTrailDetail;
      AppCompatTextView textTrailDetail = ViewBindings.findChildViewById(rootView, id);
      if (textTrailDetail == null) {
        break missingId;
      }

      id = R.id.textTrailName;
      AppCompatTextView textTrailName = ViewBindings.findChildViewById(rootView, id);
      if (textTrailName == null) {
        break missingId;
      }

      // Reached only when all six lookups returned views; the cast throws ClassCastException if
      // the given root is not a CardView.
      return new AdapterTrailBinding((CardView) rootView, imageFavorite, imageTrail, ratingBar,
          ratingContainer, textTrailDetail, textTrailName);
    }
    // Turns the numeric id into its full resource name so the exception message names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
