/*
 * Holds typed references to the views of the reviews_wrapper layout so callers reach them without
 * their own findViewById calls. Callers either use an inflate overload, which builds the layout
 * and hands its root to bind, or call bind on a root inflated elsewhere. bind resolves each child
 * id under the root and builds the binding only after all of them are found. The root
 * ConstraintLayout is exposed both through getRoot and as reviewsWrapper.
 */
package com.syrovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.syrovik.R;

public final class ReviewsWrapperBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton fabAddReview;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final RecyclerView recyclerReviews;

  @NonNull
  public final AppCompatTextView reviewsMessage;

  /**
   * This is the same object as the root, because bind casts rootView instead of searching for it.
   */
  @NonNull
  public final ConstraintLayout reviewsWrapper;

  @NonNull
  public final MaterialButton textMoreTrailTips;

  private ReviewsWrapperBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton fabAddReview, @NonNull LinearLayout header,
      @NonNull RecyclerView recyclerReviews, @NonNull AppCompatTextView reviewsMessage,
      @NonNull ConstraintLayout reviewsWrapper, @NonNull MaterialButton textMoreTrailTips) {
    this.rootView = rootView;
    this.fabAddReview = fabAddReview;
    this.header = header;
    this.recyclerReviews = recyclerReviews;
    this.reviewsMessage = reviewsMessage;
    this.reviewsWrapper = reviewsWrapper;
    this.textMoreTrailTips = textMoreTrailTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReviewsWrapperBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout's root layout params have no parent to be resolved against, and
    // the view is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReviewsWrapperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed so that the returned view is the layout root rather than the parent.
    // The parent still supplies layout params, and attaching is done by hand below. Passing
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.reviews_wrapper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReviewsWrapperBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this labelled block with id still holding that view's id.
    // Because the lookups run in this order, the first missing view in the list is the one
    // reported.
    missingId: {
      id = R.id.fabAddReview;
      MaterialButton fabAddReview = ViewBindings.findChildViewById(rootView, id);
      if (fabAddReview == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.recyclerReviews;
      RecyclerView recyclerReviews = ViewBindings.findChildViewById(rootView, id);
      if (recyclerReviews == null) {
        break missingId;
      }

      id = R.id.reviewsMessage;
      AppCompatTextView reviewsMessage = ViewBindings.findChildViewById(rootView, id);
      if (reviewsMessage == null) {
        break missingId;
      }

      // The root is this view itself, so it is cast rather than looked up. A root of any other
      // type throws ClassCastException.
      ConstraintLayout reviewsWrapper = (ConstraintLayout) rootView;

      id = R.id.textMoreTrailTips;
      MaterialButton textMoreTrailTips = ViewBindings.findChildViewById(rootView, id);
      if (textMoreTrailTips == null) {
        break missingId;
      }

      return new ReviewsWrapperBinding((ConstraintLayout) rootView, fabAddReview, header,
          recyclerReviews, reviewsMessage, reviewsWrapper, textMoreTrailTips);
    }
    // The numeric id becomes its full resource name for the message. For example, a missing header
    // is reported in the package:id/header form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
