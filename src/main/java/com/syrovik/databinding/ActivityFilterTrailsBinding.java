/*
 * Gives typed, final access to the views of the activity_filter_trails layout: an apply button and
 * four FlexboxLayout groups under a FrameLayout root. Inflating passes the new tree straight to
 * bind, which looks up the five children by id in field order. bind throws, naming the first child
 * it cannot find, or else wraps the children and the root in a new binding. Nothing here fills the
 * groups or reacts to the button, because the fields are only references into the tree.
 */
package com.syrovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.button.MaterialButton;
import com.syrovik.R;

public final class ActivityFilterTrailsBinding implements ViewBinding {
  /**
   * Private, so the root is reached through getRoot, which returns it typed as a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton applyFilterButton;

  @NonNull
  public final FlexboxLayout ratingFilters;

  @NonNull
  public final FlexboxLayout trailsDifficultyFilters;

  @NonNull
  public final FlexboxLayout trailsStatusFilters;

  @NonNull
  public final FlexboxLayout trailsTypeFilters;

  private ActivityFilterTrailsBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton applyFilterButton, @NonNull FlexboxLayout ratingFilters,
      @NonNull FlexboxLayout trailsDifficultyFilters,
      @NonNull FlexboxLayout trailsStatusFilters, @NonNull FlexboxLayout trailsTypeFilters) {
    this.rootView = rootView;
    this.applyFilterButton = applyFilterButton;
    this.ratingFilters = ratingFilters;
    this.trailsDifficultyFilters = trailsDifficultyFilters;
    this.trailsStatusFilters = trailsStatusFilters;
    this.trailsTypeFilters = trailsTypeFilters;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFilterTrailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFilterTrailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false in this inflate call. When attachToParent is set, the root is
    // added afterwards, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_filter_trails, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFilterTrailsBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the exception.
    int id;
    // Lookups run in the order applyFilterButton, ratingFilters, trailsDifficultyFilters,
    // trailsStatusFilters, trailsTypeFilters. If both the status and type groups are absent, the
    // break at status fires first and only that id is reported.
    missingId: {
      id = R.id.applyFilterButton;
      MaterialButton applyFilterButton = ViewBindings.findChildViewById(rootView, id);
      if (applyFilterButton == null) {
        break missingId;
      }

      id = R.id.ratingFilters;
      FlexboxLayout ratingFilters = ViewBindings.findChildViewById(rootView, id);
      if (ratingFilters == null) {
        break missingId;
      }

      id = R.id.trailsDifficultyFilters;
      FlexboxLayout trailsDifficultyFilters = ViewBindings.findChildViewById(rootView, id);
      if (trailsDifficultyFilters == null) {
        break missingId;
      }

      id = R.id.trailsStatusFilters;
      FlexboxLayout trailsStatusFilters = ViewBindings.findChildViewById(rootView, id);
      if (trailsStatusFilters == null) {
        break missingId;
      }

      id = R.id.trailsTypeFilters;
      FlexboxLayout trailsTypeFilters = ViewBindings.findChildViewById(rootView, id);
      if (trailsTypeFilters == null) {
        break missingId;
      }

      // The cast happens last, so a root of the wrong type is only detected after every child was
      // found.
      return new ActivityFilterTrailsBinding((FrameLayout) rootView, applyFilterButton,
          ratingFilters, trailsDifficultyFilters, trailsStatusFilters, trailsTypeFilters);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
