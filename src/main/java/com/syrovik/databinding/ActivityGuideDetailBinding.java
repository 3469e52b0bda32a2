/*
 * Gives typed, final access to the views of the activity_guide_detail layout under a
 * CoordinatorLayout root. These are a collapsing app bar with a toolbar, a large profile image,
 * seven flag images in a flag container, five star images in a rating container, five text views,
 * a nested scroll view and the included reviews section. bind looks up twenty-five children by id
 * in a fixed order, turns the reviewsWrapper view into its own ReviewsWrapperBinding along the
 * way, and throws naming the first child that is absent. inflate only creates the tree and
 * delegates to bind, and the private constructor stores every result once.
 */
package com.syrovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.syrovik.R;

public final class ActivityGuideDetailBinding implements ViewBinding {
  /**
   * Private top view, returned by getRoot typed as CoordinatorLayout, and not one of the
   * twenty-five lookups.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final LinearLayout flagContainer;

  @NonNull
  public final ImageView guideProfileLarge;

  /**
   * First of seven flag image fields. bind requires every one, so removing any of their ids from
   * the layout makes bind throw instead of leaving a field null.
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

  /**
   * First of five separate star fields rather than an array. Code that updates all the stars must
   * touch each field by name, and each has its own required id.
   */
  @NonNull
  public final AppCompatImageView imageStar1;

  @NonNull
  public final AppCompatImageView imageStar2;

  @NonNull
  public final AppCompatImageView imageStar3;

  @NonNull
  public final AppCompatImageView imageStar4;

  @NonNull
  public final AppCompatImageView imageStar5;

  @NonNull
  public final LinearLayout ratingContainer;

  /**
   * Holds a nested binding object rather than a View, and the views inside the included layout are
   * reached through it.
   */
  @NonNull
  public final ReviewsWrapperBinding reviewsWrapper;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final AppCompatTextView textCall;

  @NonNull
  public final AppCompatTextView textDescription;

  @NonNull
  public final AppCompatTextView textEmail;

  @NonNull
  public final AppCompatTextView textReviewsCount;

  @NonNull
  public final AppCompatTextView textReviewsTitle;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Takes the root plus twenty-five children in the order bind finds them. Being private, it is
   * called only from bind, which ensures every argument is non-null.
   */
  private ActivityGuideDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull LinearLayout flagContainer, @NonNull ImageView guideProfileLarge,
      @NonNull AppCompatImageView imageFlagArmenian, @NonNull AppCompatImageView imageFlagEnglish,
      @NonNull AppCompatImageView imageFlagFrench, @NonNull AppCompatImageView imageFlagGeorgian,
      @NonNull AppCompatImageView imageFlagGerman, @NonNull AppCompatImageView imageFlagRussian,
      @NonNull AppCompatImageView imageFlagSpanish, @NonNull AppCompatImageView imageStar1,
      @NonNull AppCompatImageView imageStar2, @NonNull AppCompatImageView imageStar3,
      @NonNull AppCompatImageView imageStar4, @NonNull AppCompatImageView imageStar5,
      @NonNull LinearLayout ratingContainer, @NonNull ReviewsWrapperBinding reviewsWrapper,
      @NonNull NestedScrollView scrollView, @NonNull AppCompatTextView textCall,
      @NonNull AppCompatTextView textDescription, @NonNull AppCompatTextView textEmail,
      @NonNull AppCompatTextView textReviewsCount, @NonNull AppCompatTextView textReviewsTitle,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.collapsingToolbar = collapsingToolbar;
    this.flagContainer = flagContainer;
    this.guideProfileLarge = guideProfileLarge;
    this.imageFlagArmenian = imageFlagArmenian;
    this.imageFlagEnglish = imageFlagEnglish;
    this.imageFlagFrench = imageFlagFrench;
    this.imageFlagGeorgian = imageFlagGeorgian;
    this.imageFlagGerman = imageFlagGerman;
    this.imageFlagRussian = imageFlagRussian;
    this.imageFlagSpanish = imageFlagSpanish;
    this.imageStar1 = imageStar1;
    this.imageStar2 = imageStar2;
    this.imageStar3 = imageStar3;
    this.imageStar4 = imageStar4;
    this.imageStar5 = imageStar5;
    this.ratingContainer = ratingContainer;
    this.reviewsWrapper = reviewsWrapper;
    this.scrollView = scrollView;
    this.textCall = textCall;
    this.textDescription = textDescription;
    this.textEmail = textEmail;
    this.textReviewsCount = textReviewsCount;
    this.textReviewsTitle = textReviewsTitle;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGuideDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree with no parent, so the caller adds getRoot to a window or container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGuideDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout parameters here. Attaching is a separate addView,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_guide_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGuideDetailBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the exception.
    int id;
    // Any break jumps past the return to the throw below, with id left on the failed lookup.
    // Lookups stop at the first absence, so only one missing id is reported per call.
    missingId: {
      // The id is app_bar_layout, which does not match the field name appBarLayout, so a search of
      // the layout for the field name will not find this view.
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.collapsingToolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.flagContainer;
      LinearLayout flagContainer = ViewBindings.findChildViewById(rootView, id);
      if (flagContainer == null) {
        break missingId;
      }

      id = R.id.guideProfileLarge;
      ImageView guideProfileLarge = ViewBindings.findChildViewById(rootView, id);
      if (guideProfileLarge == null) {
        break missingId;
      }

      // Seven flag lookups follow in the same order as the fields, each a separate required check.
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

      // If imageStar3 is absent, the break fires with id equal to R.id.imageStar3. Stars 4 and 5
      // are then never searched, so the message names only imageStar3.
      id = R.id.imageStar1;
      AppCompatImageView imageStar1 = ViewBindings.findChildViewById(rootView, id);
      if (imageStar1 == null) {
        break missingId;
      }

      id = R.id.imageStar2;
      AppCompatImageView imageStar2 = ViewBindings.findChildViewById(rootView, id);
      if (imageStar2 == null) {
        break missingId;
      }

      id = R.id.imageStar3;
      AppCompatImageView imageStar3 = ViewBindings.findChildViewById(rootView, id);
      if (imageStar3 == null) {
        break missingId;
      }

      id = R.id.imageStar4;
      AppCompatImageView imageStar4 = ViewBindings.findChildViewById(rootView, id);
      if (imageStar4 == null) {
        break missingId;
      }

      id = R.id.imageStar5;
      AppCompatImageView imageStar5 = ViewBindings.findChildViewById(rootView, id);
      if (imageStar5 == null) {
        break missingId;
      }

      id = R.id.ratingContainer;
      LinearLayout ratingContainer = ViewBindings.findChildViewById(rootView, id);
      if (ratingContainer == null) {
        break missingId;
      }

      id = R.id.reviewsWrapper;
      // Typed as a plain View because this id marks the root of an included layout, whose own
      // views are bound separately.
      View reviewsWrapper = ViewBindings.findChildViewById(rootView, id);
      if (reviewsWrapper == null) {
        break missingId;
      }
      // Runs before scrollView and the text lookups, so whatever ReviewsWrapperBinding.bind does
      // on a bad include happens ahead of any check on those later views.
      ReviewsWrapperBinding binding_reviewsWrapper = ReviewsWrapperBinding.bind(reviewsWrapper);

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // Five text view lookups follow in field order. Each view must be an AppCompatTextView in
      // the layout, or the typed assignment of the generic result throws ClassCastException.
      id = R.id.textCall;
      AppCompatTextView textCall = ViewBindings.findChildViewById(rootView, id);
      if (textCall == null) {
        break missingId;
      }

      id = R.id.textDescription;
      AppCompatTextView textDescription = ViewBindings.findChildViewById(rootView, id);
      if (textDescription == null) {
        break missingId;
      }

      id = R.id.textEmail;
      AppCompatTextView textEmail = ViewBindings.findChildViewById(rootView, id);
      if (textEmail == null) {
        break missingId;
      }

      id = R.id.textReviewsCount;
      AppCompatTextView textReviewsCount = ViewBindings.findChildViewById(rootView, id);
      if (textReviewsCount == null) {
        break missingId;
      }

      id = R.id.textReviewsTitle;
      AppCompatTextView textReviewsTitle = ViewBindings.findChildViewById(rootView, id);
      if (textReviewsTitle == null) {
        break missingId;
      }

      // toolbar is the last lookup, so its absence is reported only when every earlier view was
      // found.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Last step after all lookups and the nested bind, and the cast to CoordinatorLayout can
      // still throw. The ReviewsWrapperBinding object, not the raw view, goes into the
      // reviewsWrapper field.
      return new ActivityGuideDetailBinding((CoordinatorLayout) rootView, appBarLayout,
          collapsingToolbar, flagContainer, guideProfileLarge, imageFlagArmenian, imageFlagEnglish,
          imageFlagFrench, imageFlagGeorgian, imageFlagGerman, imageFlagRussian, imageFlagSpanish,
          imageStar1, imageStar2, imageStar3, imageStar4, imageStar5, ratingContainer,
          binding_reviewsWrapper, scrollView, textCall, textDescription, textEmail,
          textReviewsCount, textReviewsTitle, toolbar);
    }
    // getResourceName gives the full package, type and entry name of the failed id for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
