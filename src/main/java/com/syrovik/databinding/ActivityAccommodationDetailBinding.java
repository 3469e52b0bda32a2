/*
 * Binds the accommodation-detail layout, rooted in a CoordinatorLayout, to typed fields, including
 * a map view, an image list and a nested binding for an included reviews section. inflate builds
 * the view tree and hands it to bind, and bind may also be called on a tree inflated elsewhere.
 * bind checks thirteen views in field order and constructs the binding only when every one is
 * found; otherwise it throws an exception naming the first missing id. The reviews field is not a
 * view but a second binding, created from the view found under R.id.reviews, so callers reach that
 * section's children through it.
 */
package com.syrovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.syrovik.R;
import com.mapbox.maps.MapView;

public final class ActivityAccommodationDetailBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final MapView mapView;

  @NonNull
  public final RecyclerView recyclerAccommodationImages;

  /**
   * Holds a binding for the included section rather than its root view; it is built in bind from
   * the view found under R.id.reviews.
   */
  @NonNull
  public final ReviewsWrapperBinding reviews;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final AppCompatTextView textAccommodationPrice;

  @NonNull
  public final AppCompatTextView textCall;

  @NonNull
  public final AppCompatTextView textDescription;

  @NonNull
  public final AppCompatTextView textEmail;

  @NonNull
  public final AppCompatTextView textLocation;

  @NonNull
  public final AppCompatTextView textWebsite;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so bind, after its null checks, is the only way to create an instance.
   */
  private ActivityAccommodationDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull MapView mapView, @NonNull RecyclerView recyclerAccommodationImages,
      @NonNull ReviewsWrapperBinding reviews, @NonNull NestedScrollView scrollView,
      @NonNull AppCompatTextView textAccommodationPrice, @NonNull AppCompatTextView textCall,
      @NonNull AppCompatTextView textDescription, @NonNull AppCompatTextView textEmail,
      @NonNull AppCompatTextView textLocation, @NonNull AppCompatTextView textWebsite,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.collapsingToolbar = collapsingToolbar;
    this.mapView = mapView;
    this.recyclerAccommodationImages = recyclerAccommodationImages;
    this.reviews = reviews;
    this.scrollView = scrollView;
    this.textAccommodationPrice = textAccommodationPrice;
    this.textCall = textCall;
    this.textDescription = textDescription;
    this.textEmail = textEmail;
    this.textLocation = textLocation;
    this.textWebsite = textWebsite;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccommodationDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and leaves the root detached, so the root carries no parent-derived layout
    // parameters until the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccommodationDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater derive layout parameters for the root without attaching
    // it; attachment happens explicitly below.
    View root = inflater.inflate(R.layout.activity_accommodation_detail, parent, false);
    // Precondition: attachToParent true with a null parent fails at parent.addView with a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccommodationDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labelled block to the throw after it; the return inside
    // is reached only when all thirteen views exist.
    missingId: {
      // The id constant is app_bar_layout while the field is appBarLayout, so a missing app bar is
      // reported under the id's own name.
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

      id = R.id.mapView;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.recyclerAccommodationImages;
      RecyclerView recyclerAccommodationImages = ViewBindings.findChildViewById(rootView, id);
      if (recyclerAccommodationImages == null) {
        break missingId;
      }

      id = R.id.reviews;
      // Looked up as a plain View because only its presence is checked here; its children are
      // resolved by the nested binding.
      View reviews = ViewBindings.findChildViewById(rootView, id);
      if (reviews == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so anything the nested bind does happens before
      // scrollView is looked up.
      ReviewsWrapperBinding binding_reviews = ReviewsWrapperBinding.bind(reviews);

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.textAccommodationPrice;
      AppCompatTextView textAccommodationPrice = ViewBindings.findChildViewById(rootView, id);
      if (textAccommodationPrice == null) {
        break missingId;
      }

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

      id = R.id.textLocation;
      AppCompatTextView textLocation = ViewBindings.findChildViewById(rootView, id);
      if (textLocation == null) {
        break missingId;
      }

      id = R.id.textWebsite;
      AppCompatTextView textWebsite = ViewBindings.findChildViewById(rootView, id);
      if (textWebsite == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Casts the root to CoordinatorLayout; a root of another type fails here with
      // ClassCastException, not with the missing-view error.
      return new ActivityAccommodationDetailBinding((CoordinatorLayout) rootView, appBarLayout,
          collapsingToolbar, mapView, recyclerAccommodationImages, binding_reviews, scrollView,
          textAccommodationPrice, textCall, textDescription, textEmail, textLocation, textWebsite,
          toolbar);
    }
    // id still names the failed lookup; e.g. if reviews is absent, the four lookups before it
    // succeed, ReviewsWrapperBinding.bind is never called, and the message ends with id/reviews.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
