/*
 * Wraps the fragment_accommodations layout, a ConstraintLayout root with five child views: a
 * LinearLayout named emptyView, a MaterialButton, a TextView, a ProgressBar and a RecyclerView.
 * Either inflate overload creates the tree and hands it to bind. bind looks up the five children
 * by id in a fixed order and throws on the first one absent. The binding keeps final references,
 * so each view is reached without repeated lookups.
 */
package com.syrovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.syrovik.R;

public final class FragmentAccommodationsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout emptyView;

  /**
   * The field mirrors the id R.id.fabFilterAccomodations used in bind, spelling included.
   */
  @NonNull
  public final MaterialButton fabFilterAccomodations;

  @NonNull
  public final TextView filterIndicator;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerAccommodations;

  private FragmentAccommodationsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout emptyView, @NonNull MaterialButton fabFilterAccomodations,
      @NonNull TextView filterIndicator, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerAccommodations) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.fabFilterAccomodations = fabFilterAccomodations;
    this.filterIndicator = filterIndicator;
    this.progressBar = progressBar;
    this.recyclerAccommodations = recyclerAccommodations;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccommodationsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root is built detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccommodationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false at inflation; parent only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_accommodations, parent, false);
    // addView needs a non-null parent when the flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccommodationsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups go emptyView, fabFilterAccomodations, filterIndicator, progressBar,
    // recyclerAccommodations; e.g. a layout without a progressBar id breaks after three successes
    // with id equal to R.id.progressBar.
    missingId: {
      id = R.id.emptyView;
      LinearLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.fabFilterAccomodations;
      MaterialButton fabFilterAccomodations = ViewBindings.findChildViewById(rootView, id);
      if (fabFilterAccomodations == null) {
        break missingId;
      }

      id = R.id.filterIndicator;
      TextView filterIndicator = ViewBindings.findChildViewById(rootView, id);
      if (filterIndicator == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerAccommodations;
      RecyclerView recyclerAccommodations = ViewBindings.findChildViewById(rootView, id);
      if (recyclerAccommodations == null) {
        break missingId;
      }

      // All five children were found; the cast requires a ConstraintLayout root.
      return new FragmentAccommodationsBinding((ConstraintLayout) rootView, emptyView,
          fabFilterAccomodations, filterIndicator, progressBar, recyclerAccommodations);
    }
    // Turns the id left by the break into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
