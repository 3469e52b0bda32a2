/*
 * Inflates or wraps the trail list layout and exposes its root and six child views, including a
 * SwipeRefreshLayout, as typed final fields. Both inflate overloads finish in bind. bind looks up
 * the children in declaration order and creates an instance only if every lookup succeeds. The
 * first child that is absent stops the sequence, and its resource name is put in a
 * NullPointerException. The root must be a ConstraintLayout, because bind casts it.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.syrovik.R;

/**
 * Built only by bind after all six lookups have succeeded, so every public field is non-null for
 * the life of the instance.
 */
public final class FragmentTrailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final MaterialButton fabFilterTrails;

  @NonNull
  public final TextView filterIndicator;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerTrails;

  @NonNull
  public final SwipeRefreshLayout swipeToRefresh;

  private FragmentTrailBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout emptyView, @NonNull MaterialButton fabFilterTrails,
      @NonNull TextView filterIndicator, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerTrails, @NonNull SwipeRefreshLayout swipeToRefresh) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.fabFilterTrails = fabFilterTrails;
    this.filterIndicator = filterIndicator;
    this.progressBar = progressBar;
    this.recyclerTrails = recyclerTrails;
    this.swipeToRefresh = swipeToRefresh;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTrailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTrailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflater only derives layout params from parent. Attaching
    // happens by hand below, and attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_trail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTrailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any null lookup breaks out of this labeled block, leaving id set to the ID that failed. If
    // the first five views exist but swipeToRefresh does not, id is R.id.swipeToRefresh and the
    // exception names it.
    missingId: {
      id = R.id.emptyView;
      LinearLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.fabFilterTrails;
      MaterialButton fabFilterTrails = ViewBindings.findChildViewById(rootView, id);
      if (fabFilterTrails == null) {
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

      id = R.id.recyclerTrails;
      RecyclerView recyclerTrails = ViewBindings.findChildViewById(rootView, id);
      if (recyclerTrails == null) {
        break missingId;
      }

      // swipeToRefresh is found as a descendant of the ConstraintLayout root, not as the root
      // itself.
      id = R.id.swipeToRefresh;
      SwipeRefreshLayout swipeToRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeToRefresh == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed to bind is not a ConstraintLayout.
      return new FragmentTrailBinding((ConstraintLayout) rootView, emptyView, fabFilterTrails,
          filterIndicator, progressBar, recyclerTrails, swipeToRefresh);
    }
    // The numeric ID is turned into its resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
