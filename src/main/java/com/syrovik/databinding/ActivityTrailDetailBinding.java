/*
 * Binds the views of the activity_trail_detail layout into typed fields, including a nested
 * ReviewsWrapperBinding for the included reviews section. Both inflate methods end in bind, which
 * searches below the given root for each required child by id. The lookups run in the order the
 * fields are declared. The first miss jumps to a shared error path that names the missing id. Only
 * when every lookup succeeds does bind call the private constructor, so each returned instance has
 * every field set. The root is both the rootView behind getRoot and the public field root.
 */
package com.syrovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.LineChart;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.button.MaterialButton;
import com.syrovik.R;
import com.mapbox.maps.MapView;

public final class ActivityTrailDetailBinding implements ViewBinding {
  /**
   * Returned by getRoot. The public field root holds this same object, since both come from
   * casting the view passed to bind.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout accommodationsWrapper;

  @NonNull
  public final ConstraintLayout appBarContent;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final CoordinatorLayout coordinator;

  /**
   * Typed as plain View, so any view class carrying this id satisfies the lookup. Callers get only
   * View methods unless they cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout elevationProfileWrapper;

  @NonNull
  public final MaterialButton fabMapAction;

  @NonNull
  public final LinearLayout guidesWrapper;

  @NonNull
  public final LinearLayout howToGetThereButtons;

  @NonNull
  public final TextView howToGetThereDescription;

  @NonNull
  public final TextView howToGetThereDescriptionFull;

  @NonNull
  public final AppCompatTextView howToGetThereMore;

  @NonNull
  public final TextView howToGetThereTitle;

  @NonNull
  public final LinearLayout howToGetThereWrapper;

  @NonNull
  public final AppCompatTextView informationBody;

  @NonNull
  public final AppCompatTextView informationMore;

  @NonNull
  public final AppCompatTextView informationTitle;

  @NonNull
  public final LinearLayout informationWrapper;

  /**
   * Chart view from the MPAndroidChart library. bind only locates it and does no chart setup.
   */
  @NonNull
  public final LineChart lineChart;

  /**
   * Map view from the Mapbox Maps SDK. It is located by id like every other child, and bind does
   * no map setup.
   */
  @NonNull
  public final MapView mapView;

  @NonNull
  public final FrameLayout mapWrapper;

  @NonNull
  public final AppCompatRatingBar ratingBar;

  @NonNull
  public final LinearLayout ratingContainer;

  @NonNull
  public final RecyclerView recyclerAccommodation;

  @NonNull
  public final RecyclerView recyclerLocalGuides;

  @NonNull
  public final RecyclerView recyclerThingsToSee;

  @NonNull
  public final RecyclerView recyclerTrailImages;

  /**
   * Holds a nested binding built from the child with id reviews, not a view. Its own views are
   * reached through its fields, and its top view through reviews.getRoot().
   */
  @NonNull
  public final ReviewsWrapperBinding reviews;

  /**
   * Set by casting the bound root instead of by an id lookup, so it can never trigger the
   * missing-view error.
   */
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final SwitchCompat switcherOfflineUse;

  @NonNull
  public final AppCompatTextView textGain;

  @NonNull
  public final AppCompatTextView textLoss;

  @NonNull
  public final AppCompatTextView textMaxHeight;

  @NonNull
  public final AppCompatTextView textMinHeight;

  @NonNull
  public final AppCompatTextView textSeeMore;

  @NonNull
  public final AppCompatTextView textTrailDifficulty;

  @NonNull
  public final AppCompatTextView textTrailDistance;

  @NonNull
  public final AppCompatTextView textTrailMarked;

  @NonNull
  public final LinearLayout thingsToSeeWrapper;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final FlexboxLayout trailDifficultyWrapper;

  @NonNull
  public final TextView weatherCondition;

  @NonNull
  public final ImageView weatherIcon;

  @NonNull
  public final LinearLayout weatherWrapper;

  /**
   * Private, so instances come only from bind, which passes a non-null value for every parameter.
   * It stores each argument in the field of the same name.
   */
  private ActivityTrailDetailBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout accommodationsWrapper, @NonNull ConstraintLayout appBarContent,
      @NonNull AppBarLayout appBarLayout, @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull CoordinatorLayout coordinator, @NonNull View divider,
      @NonNull LinearLayout elevationProfileWrapper, @NonNull MaterialButton fabMapAction,
      @NonNull LinearLayout guidesWrapper, @NonNull LinearLayout howToGetThereButtons,
      @NonNull TextView howToGetThereDescription, @NonNull TextView howToGetThereDescriptionFull,
      @NonNull AppCompatTextView howToGetThereMore, @NonNull TextView howToGetThereTitle,
      @NonNull LinearLayout howToGetThereWrapper, @NonNull AppCompatTextView informationBody,
      @NonNull AppCompatTextView informationMore, @NonNull AppCompatTextView informationTitle,
      @NonNull LinearLayout informationWrapper, @NonNull LineChart lineChart,
      @NonNull MapView mapView, @NonNull FrameLayout mapWrapper,
      @NonNull AppCompatRatingBar ratingBar, @NonNull LinearLayout ratingContainer,
      @NonNull RecyclerView recyclerAccommodation, @NonNull RecyclerView recyclerLocalGuides,
      @NonNull RecyclerView recyclerThingsToSee, @NonNull RecyclerView recyclerTrailImages,
      @NonNull ReviewsWrapperBinding reviews, @NonNull FrameLayout root,
      @NonNull NestedScrollView scrollView, @NonNull SwitchCompat switcherOfflineUse,
      @NonNull AppCompatTextView textGain, @NonNull AppCompatTextView textLoss,
      @NonNull AppCompatTextView textMaxHeight, @NonNull AppCompatTextView textMinHeight,
      @NonNull AppCompatTextView textSeeMore, @NonNull AppCompatTextView textTrailDifficulty,
      @NonNull AppCompatTextView textTrailDistance, @NonNull AppCompatTextView textTrailMarked,
      @NonNull LinearLayout thingsToSeeWrapper, @NonNull Toolbar toolbar,
      @NonNull FlexboxLayout trailDifficultyWrapper, @NonNull TextView weatherCondition,
      @NonNull ImageView weatherIcon, @NonNull LinearLayout weatherWrapper) {
    this.rootView = rootView;
    this.accommodationsWrapper = accommodationsWrapper;
    this.appBarContent = appBarContent;
    this.appBarLayout = appBarLayout;
    this.collapsingToolbar = collapsingToolbar;
    this.coordinator = coordinator;
    this.divider = divider;
    this.elevationProfileWrapper = elevationProfileWrapper;
    this.fabMapAction = fabMapAction;
    this.guidesWrapper = guidesWrapper;
    this.howToGetThereButtons = howToGetThereButtons;
    this.howToGetThereDescription = howToGetThereDescription;
    this.howToGetThereDescriptionFull = howToGetThereDescriptionFull;
    this.howToGetThereMore = howToGetThereMore;
    this.howToGetThereTitle = howToGetThereTitle;
    this.howToGetThereWrapper = howToGetThereWrapper;
    this.informationBody = informationBody;
    this.informationMore = informationMore;
    this.informationTitle = informationTitle;
    this.informationWrapper = informationWrapper;
    this.lineChart = lineChart;
    this.mapView = mapView;
    this.mapWrapper = mapWrapper;
    this.ratingBar = ratingBar;
    this.ratingContainer = ratingContainer;
    this.recyclerAccommodation = recyclerAccommodation;
    this.recyclerLocalGuides = recyclerLocalGuides;
    this.recyclerThingsToSee = recyclerThingsToSee;
    this.recyclerTrailImages = recyclerTrailImages;
    this.reviews = reviews;
    this.root = root;
    this.scrollView = scrollView;
    this.switcherOfflineUse = switcherOfflineUse;
    this.textGain = textGain;
    this.textLoss = textLoss;
    this.textMaxHeight = textMaxHeight;
    this.textMinHeight = textMinHeight;
    this.textSeeMore = textSeeMore;
    this.textTrailDifficulty = textTrailDifficulty;
    this.textTrailDistance = textTrailDistance;
    this.textTrailMarked = textTrailMarked;
    this.thingsToSeeWrapper = thingsToSeeWrapper;
    this.toolbar = toolbar;
    this.trailDifficultyWrapper = trailDifficultyWrapper;
    this.weatherCondition = weatherCondition;
    this.weatherIcon = weatherIcon;
    this.weatherWrapper = weatherWrapper;
  }

  /**
   * The return type narrows View to FrameLayout, so callers can use FrameLayout methods without a
   * cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent. The root's layout params are not resolved against a container, and
   * the view is left unattached.
   */
  @NonNull
  public static ActivityTrailDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTrailDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and attaching separately keeps the returned view as the layout root rather
    // than parent, while layout params still come from parent.
    View root = inflater.inflate(R.layout.activity_trail_detail, parent, false);
    // When attachToParent is true, parent must be non-null for addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the view may already have been added to parent. A missing child therefore
    // throws with the inflated tree still attached.
    return bind(root);
  }

  @NonNull
  public static ActivityTrailDetailBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing one ends the lookup.
    int id;
    missingId: {
      // Because lookups follow the field order, the error names the first missing child in that
      // order. For example, a layout missing both mapView and weatherIcon reports mapView.
      id = R.id.accommodationsWrapper;
      // findChildViewById searches the views under rootView. A view with a matching id is found
      // wherever it sits in that subtree, not only among direct children.
      LinearLayout accommodationsWrapper = ViewBindings.findChildViewById(rootView, id);
      if (accommodationsWrapper == null) {
        break missingId;
      }

      id = R.id.appBarContent;
      ConstraintLayout appBarContent = ViewBindings.findChildViewById(rootView, id);
      if (appBarContent == null) {
        break missingId;
      }

      // The resource id is spelled app_bar_layout while the field is appBarLayout. A layout edit
      // must keep the underscored id for this lookup to succeed.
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

      id = R.id.coordinator;
      CoordinatorLayout coordinator = ViewBindings.findChildViewById(rootView, id);
      if (coordinator == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.elevationProfileWrapper;
      LinearLayout elevationProfileWrapper = ViewBindings.findChildViewById(rootView, id);
      if (elevationProfileWrapper == null) {
        break missingId;
      }

      id = R.id.fabMapAction;
      MaterialButton fabMapAction = ViewBindings.findChildViewById(rootView, id);
      if (fabMapAction == null) {
        break missingId;
      }

      id = R.id.guidesWrapper;
      LinearLayout guidesWrapper = ViewBindings.findChildViewById(rootView, id);
      if (guidesWrapper == null) {
        break missingId;
      }

      id = R.id.howToGetThereButtons;
      LinearLayout howToGetThereButtons = ViewBindings.findChildViewById(rootView, id);
      if (howToGetThereButtons == null) {
        break missingId;
      }

      id = R.id.howToGetThereDescription;
      TextView howToGetThereDescription = ViewBindings.findChildViewById(rootView, id);
      if (howToGetThereDescription == null) {
        break missingId;
      }

      id = R.id.howToGetThereDescriptionFull;
      TextView howToGetThereDescriptionFull = ViewBindings.findChildViewById(rootView, id);
      if (howToGetThereDescriptionFull == null) {
        break missingId;
      }

      id = R.id.howToGetThereMore;
      AppCompatTextView howToGetThereMore = ViewBindings.findChildViewById(rootView, id);
      if (howToGetThereMore == null) {
        break missingId;
      }

      id = R.id.howToGetThereTitle;
      TextView howToGetThereTitle = ViewBindings.findChildViewById(rootView, id);
      if (howToGetThereTitle == null) {
        break missingId;
      }

      id = R.id.howToGetThereWrapper;
      LinearLayout howToGetThereWrapper = ViewBindings.findChildViewById(rootView, id);
      if (howToGetThereWrapper == null) {
        break missingId;
      }

      id = R.id.informationBody;
      AppCompatTextView informationBody = ViewBindings.findChildViewById(rootView, id);
      if (informationBody == null) {
        break missingId;
      }

      id = R.id.informationMore;
      AppCompatTextView informationMore = ViewBindings.findChildViewById(rootView, id);
      if (informationMore == null) {
        break missingId;
      }

      id = R.id.informationTitle;
      AppCompatTextView informationTitle = ViewBindings.findChildViewById(rootView, id);
      if (informationTitle == null) {
        break missingId;
      }

      id = R.id.informationWrapper;
      LinearLayout informationWrapper = ViewBindings.findChildViewById(rootView, id);
      if (informationWrapper == null) {
        break missingId;
      }

      id = R.id.lineChart;
      // The generic lookup takes its type from the assignment. A view with this id but another
      // class fails with ClassCastException rather than reaching the missing-view error.
      LineChart lineChart = ViewBindings.findChildViewById(rootView, id);
      if (lineChart == null) {
        break missingId;
      }

      id = R.id.mapView;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.mapWrapper;
      FrameLayout mapWrapper = ViewBindings.findChildViewById(rootView, id);
      if (mapWrapper == null) {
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

      id = R.id.recyclerAccommodation;
      RecyclerView recyclerAccommodation = ViewBindings.findChildViewById(rootView, id);
      if (recyclerAccommodation == null) {
        break missingId;
      }

      id = R.id.recyclerLocalGuides;
      RecyclerView recyclerLocalGuides = ViewBindings.findChildViewById(rootView, id);
      if (recyclerLocalGuides == null) {
        break missingId;
      }

      id = R.id.recyclerThingsToSee;
      RecyclerView recyclerThingsToSee = ViewBindings.findChildViewById(rootView, id);
      if (recyclerThingsToSee == null) {
        break missingId;
      }

      id = R.id.recyclerTrailImages;
      RecyclerView recyclerTrailImages = ViewBindings.findChildViewById(rootView, id);
      if (recyclerTrailImages == null) {
        break missingId;
      }

      id = R.id.reviews;
      // Kept as a plain View because it is passed on to ReviewsWrapperBinding.bind instead of
      // being stored directly.
      View reviews = ViewBindings.findChildViewById(rootView, id);
      if (reviews == null) {
        break missingId;
      }
      // Builds the nested binding over the reviews subtree. No catch surrounds the call, so
      // anything ReviewsWrapperBinding.bind throws propagates out of this method unchanged.
      ReviewsWrapperBinding binding_reviews = ReviewsWrapperBinding.bind(reviews);

      // This cast comes before the remaining lookups. A root that is not a FrameLayout fails here
      // with ClassCastException, even if later children are also missing.
      FrameLayout root = (FrameLayout) rootView;

      // id was last set to R.id.reviews. This assignment moves it on, so a miss from here on
      // reports the correct id.
      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.switcherOfflineUse;
      SwitchCompat switcherOfflineUse = ViewBindings.findChildViewById(rootView, id);
      if (switcherOfflineUse == null) {
        break missingId;
      }

      id = R.id.textGain;
      AppCompatTextView textGain = ViewBindings.findChildViewById(rootView, id);
      if (textGain == null) {
        break missingId;
      }

      id = R.id.textLoss;
      AppCompatTextView textLoss = ViewBindings.findChildViewById(rootView, id);
      if (textLoss == null) {
        break missingId;
      }

      id = R.id.textMaxHeight;
      AppCompatTextView textMaxHeight = ViewBindings.findChildViewById(rootView, id);
      if (textMaxHeight == null) {
        break missingId;
      }

      id = R.id.textMinHeight;
      AppCompatTextView textMinHeight = ViewBindings.findChildViewById(rootView, id);
      if (textMinHeight == null) {
        break missingId;
      }

      id = R.id.textSeeMore;
      AppCompatTextView textSeeMore = ViewBindings.findChildViewById(rootView, id);
      if (textSeeMore == null) {
        break missingId;
      }

      id = R.id.textTrailDifficulty;
      AppCompatTextView textTrailDifficulty = ViewBindings.findChildViewById(rootView, id);
      if (textTrailDifficulty == null) {
        break missingId;
      }

      id = R.id.textTrailDistance;
      AppCompatTextView textTrailDistance = ViewBindings.findChildViewById(rootView, id);
      if (textTrailDistance == null) {
        break missingId;
      }

      id = R.id.textTrailMarked;
      AppCompatTextView textTrailMarked = ViewBindings.findChildViewById(rootView, id);
      if (textTrailMarked == null) {
        break missingId;
      }

      id = R.id.thingsToSeeWrapper;
      LinearLayout thingsToSeeWrapper = ViewBindings.findChildViewById(rootView, id);
      if (thingsToSeeWrapper == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The settings layout uses R.id.toolbar too. Each search is limited to the rootView passed
      // in, so the shared id does not mix up the two layouts.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.trailDifficultyWrapper;
      FlexboxLayout trailDifficultyWrapper = ViewBindings.findChildViewById(rootView, id);
      if (trailDifficultyWrapper == null) {
        break missingId;
      }

      id = R.id.weatherCondition;
      TextView weatherCondition = ViewBindings.findChildViewById(rootView, id);
      if (weatherCondition == null) {
        break missingId;
      }

      id = R.id.weatherIcon;
      ImageView weatherIcon = ViewBindings.findChildViewById(rootView, id);
      if (weatherIcon == null) {
        break missingId;
      }

      id = R.id.weatherWrapper;
      LinearLayout weatherWrapper = ViewBindings.findChildViewById(rootView, id);
      if (weatherWrapper == null) {
        break missingId;
      }

      // Reaching this return means every lookup succeeded. rootView is cast again for the rootView
      // field, giving the same object already stored in root.
      return new ActivityTrailDetailBinding((FrameLayout) rootView, accommodationsWrapper,
          appBarContent, appBarLayout, collapsingToolbar, coordinator, divider,
          elevationProfileWrapper, fabMapAction, guidesWrapper, howToGetThereButtons,
          howToGetThereDescription, howToGetThereDescriptionFull, howToGetThereMore,
          howToGetThereTitle, howToGetThereWrapper, informationBody, informationMore,
          informationTitle, informationWrapper, lineChart, mapView, mapWrapper, ratingBar,
          ratingContainer, recyclerAccommodation, recyclerLocalGuides, recyclerThingsToSee,
          recyclerTrailImages, binding_reviews, root, scrollView, switcherOfflineUse, textGain,
          textLoss, textMaxHeight, textMinHeight, textSeeMore, textTrailDifficulty,
          textTrailDistance, textTrailMarked, thingsToSeeWrapper, toolbar, trailDifficultyWrapper,
          weatherCondition, weatherIcon, weatherWrapper);
    }
    // id holds the last value assigned before the break. For example, it is R.id.scrollView when
    // scrollView is absent, and getResourceName gives its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means bind never returns a binding with an unset field, matching the @NonNull
    // marking on every field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
