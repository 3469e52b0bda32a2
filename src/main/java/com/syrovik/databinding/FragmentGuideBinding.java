/*
 * Inflates or wraps the guide list layout and exposes its root and five child views as typed final
 * fields, so callers do not repeat ID lookups. Both inflate overloads end in bind. bind resolves
 * the children by ID in a fixed order and builds an instance only when every one of them exists.
 * Otherwise it throws an exception that names the first ID that was not found. The root must be a
 * ConstraintLayout, because bind casts it to that type.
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

/**
 * Instances are built only through the private constructor, which bind calls after every child
 * lookup has succeeded, so no field is ever null.
 */
public final class FragmentGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final MaterialButton fabFilterGuides;

  @NonNull
  public final TextView filterIndicator;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerLocalGuides;

  private FragmentGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout emptyView, @NonNull MaterialButton fabFilterGuides,
      @NonNull TextView filterIndicator, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerLocalGuides) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.fabFilterGuides = fabFilterGuides;
    this.filterIndicator = filterIndicator;
    this.progressBar = progressBar;
    this.recyclerLocalGuides = recyclerLocalGuides;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is not attached
    // to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater build layout params from parent
    // without adding the view. Attaching is done by hand on the next lines, so attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGuideBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this labeled block and skips the return. id still holds the
    // ID just tried: if emptyView is found but fabFilterGuides is not, id is R.id.fabFilterGuides
    // at the break, and the exception names it.
    missingId: {
      id = R.id.emptyView;
      LinearLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.fabFilterGuides;
      MaterialButton fabFilterGuides = ViewBindings.findChildViewById(rootView, id);
      if (fabFilterGuides == null) {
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

      id = R.id.recyclerLocalGuides;
      RecyclerView recyclerLocalGuides = ViewBindings.findChildViewById(rootView, id);
      if (recyclerLocalGuides == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed to bind is not a ConstraintLayout.
      return new FragmentGuideBinding((ConstraintLayout) rootView, emptyView, fabFilterGuides,
          filterIndicator, progressBar, recyclerLocalGuides);
    }
    // Converts the numeric ID into its resource name so that the error message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
