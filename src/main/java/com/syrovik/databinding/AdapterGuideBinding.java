/*
 * Binds the guide card layout: a CardView with a guide photo, name text, rating bar, call, email
 * and favourite icons, a buttons wrapper, a flag container and seven language flag images. bind
 * finds the fifteen children by id in a fixed order and builds the binding only if every one is
 * present. The first missing id ends the block, and its resource name is reported in a
 * NullPointerException. Both inflate overloads create the card from the layout and end in bind, so
 * every path gives either a fully filled binding or an exception.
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

public final class AdapterGuideBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout buttonsWrapper;

  @NonNull
  public final LinearLayout flagContainer;

  @NonNull
  public final AppCompatImageView imageCall;

  @NonNull
  public final AppCompatImageView imageEmail;

  @NonNull
  public final AppCompatImageView imageFavorite;

  /**
   * Each of the seven flag fields is a separate required view; a layout that omits any one of them
   * makes bind throw rather than leave that field null.
   */
  @NonNull
  public final AppCompatImageView imageFlagArmenian;

  @NonNull
  public final AppCompatImageView imageFlagEnglish;

  @NonNull
  public final AppCompatImageView imageFlagFrench;

  @NonNull
  public final AppCompatImageView imageFlagGeorgian;

  @NonNull
  public final AppCompatImageView imageFlagGerman;

  @NonNull
  public final AppCompatImageView imageFlagRussian;

  @NonNull
  public final AppCompatImageView imageFlagSpanish;

  @NonNull
  public final AppCompatImageView imageGuide;

  @NonNull
  public final AppCompatRatingBar ratingBar;

  @NonNull
  public final AppCompatTextView textGuideFullName;

  /**
   * Parameter order must match the argument order in bind's return statement; swapping two image
   * parameters would still compile, because they share a type, but would put the views in the
   * wrong fields.
   */
  private AdapterGuideBinding(@NonNull CardView rootView, @NonNull LinearLayout buttonsWrapper,
      @NonNull LinearLayout flagContainer, @NonNull AppCompatImageView imageCall,
      @NonNull AppCompatImageView imageEmail, @NonNull AppCompatImageView imageFavorite,
      @NonNull AppCompatImageView imageFlagArmenian,
      @NonNull AppCompatImageView imageFlagEnglish,
      @NonNull AppCompatImageView imageFlagFrench,
      @NonNull AppCompatImageView imageFlagGeorgian,
      @NonNull AppCompatImageView imageFlagGerman, @NonNull AppCompatImageView imageFlagRussian,
      @NonNull AppCompatImageView imageFlagSpanish, @NonNull AppCompatImageView imageGuide,
      @NonNull AppCompatRatingBar ratingBar, @NonNull AppCompatTextView textGuideFullName) {
    this.rootView = rootView;
    this.buttonsWrapper = buttonsWrapper;
    this.flagContainer = flagContainer;
    this.imageCall = imageCall;
    this.imageEmail = imageEmail;
    this.imageFavorite = imageFavorite;
    this.imageFlagArmenian = imageFlagArmenian;
    this.imageFlagEnglish = imageFlagEnglish;
    this.imageFlagFrench = imageFlagFrench;
    this.imageFlagGeorgian = imageFlagGeorgian;
    this.imageFlagGerman = imageFlagGerman;
    this.imageFlagRussian = imageFlagRussian;
    this.imageFlagSpanish = imageFlagSpanish;
    this.imageGuide = imageGuide;
    this.ratingBar = ratingBar;
    this.textGuideFullName = textGuideFullName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the card comes back detached and without
    // layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the card itself is returned to bind, not the parent.
    View root = inflater.inflate(R.layout.adapter_guide, parent, false);
    // When the flag is true, parent must be non-null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterGuideBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so when the block is left early it names the view that was not
    // found.
    int id;
    missingId: {
      // The order of the lookups decides which id is reported when several views are missing: it
      // is always the earliest one in this sequence.
      id = R.id.buttonsWrapper;
      LinearLayout buttonsWrapper = ViewBindings.findChildViewById(rootView, id);
      if (buttonsWrapper == null) {
        break missingId;
      }

      id = R.id.flagContainer;
      LinearLayout flagContainer = ViewBindings.findChildViewById(rootView, id);
      if (flagContainer == null) {
        break missingId;
      }

      id = R.id.imageCall;
      AppCompatImageView imageCall = ViewBindings.findChildViewById(rootView, id);
      if (imageCall == null) {
        break missingId;
      }

      id = R.id.imageEmail;
      AppCompatImageView imageEmail = ViewBindings.findChildViewById(rootView, id);
      if (imageEmail == null) {
        break missingId;
      }

      id = R.id.imageFavorite;
      AppCompatImageView imageFavorite = ViewBindings.findChildViewById(rootView, id);
      if (imageFavorite == null) {
        break missingId;
      }

      // Worked case: if only the French flag is missing, the five lookups before the flags and the
      // Armenian and English lookups succeed, and the exception names R.id.imageFlagFrench.
      id = R.id.imageFlagArmenian;
      AppCompatImageView imageFlagArmenian = ViewBindings.findChildViewById(rootView, id);
      if (imageFlagArmenian == null) {
        break missingId;
      }

      id = R.id.imageFlagEnglish;
      AppCompatImageView imageFlagEnglish = ViewBindings.findChildViewById(rootView, id);
      if (imageFlagEnglish == null) {
        break missingId;
      }

      id = R.id.imageFlagFrench;
      AppCompatImageView imageFlagFrench = ViewBindings.findChildViewById(rootView, id);
      if (imageFlagFrench == null) {
        break missingId;
      }

      id = R.id.imageFlagGeorgian;
      AppCompatImageView imageFlagGeorgian = ViewBindings.findChildViewById(rootView, id);
      if (imageFlagGeorgian == null) {
        break missingId;
      }

      id = R.id.imageFlagGerman;
      AppCompatImageView imageFlagGerman = ViewBindings.findChildViewById(rootView, id);
      if (imageFlagGerman == null) {
        break missingId;
      }

      id = R.id.imageFlagRussian;
      AppCompatImageView imageFlagRussian = ViewBindings.findChildViewById(rootView, id);
      if (imageFlagRussian == null) {
        break missingId;
      }

      id = R.id.imageFlagSpanish;
      AppCompatImageView imageFlagSpanish = ViewBindings.findChildViewById(rootView, id);
      if (imageFlagSpanish == null) {
        break missingId;
      }

      id = R.id.imageGuide;
      AppCompatImageView imageGuide = ViewBindings.findChildViewById(rootView, id);
      if (imageGuide == null) {
        break missingId;
      }

      // The ratingBar and imageFavorite ids are also used by the accommodation card layout; this
      // is not a conflict, because each lookup searches only under this card's root.
      id = R.id.ratingBar;
      AppCompatRatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.textGuideFullName;
      AppCompatTextView textGuideFullName = ViewBindings.findChildViewById(rootView, id);
      if (textGuideFullName == null) {
        break missingId;
      }

      // Requires the layout root to be a CardView; any other type throws ClassCastException after
      // every child has been found.
      return new AdapterGuideBinding((CardView) rootView, buttonsWrapper, flagContainer, imageCall,
          imageEmail, imageFavorite, imageFlagArmenian, imageFlagEnglish, imageFlagFrench,
          imageFlagGeorgian, imageFlagGerman, imageFlagRussian, imageFlagSpanish, imageGuide,
          ratingBar, textGuideFullName);
    }
    // Resolves the failing id to its resource name for the exception message; an id that cannot be
    // resolved throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
