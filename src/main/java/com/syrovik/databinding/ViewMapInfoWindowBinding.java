/*
 * Gives typed access to the four text views of the view_map_info_window layout. A caller either
 * uses an inflate overload, which hands the new root to bind, or passes an existing root to bind
 * directly. bind resolves each id under the root and constructs the binding only after all four
 * are found. Otherwise it throws an exception naming the first missing id.
 */
package com.syrovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrovik.R;

public final class ViewMapInfoWindowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView textHours;

  @NonNull
  public final AppCompatTextView textTrailDifficulty;

  @NonNull
  public final AppCompatTextView textTrailDistance;

  @NonNull
  public final AppCompatTextView textTrailName;

  private ViewMapInfoWindowBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView textHours, @NonNull AppCompatTextView textTrailDifficulty,
      @NonNull AppCompatTextView textTrailDistance, @NonNull AppCompatTextView textTrailName) {
    this.rootView = rootView;
    this.textHours = textHours;
    this.textTrailDifficulty = textTrailDifficulty;
    this.textTrailDistance = textTrailDistance;
    this.textTrailName = textTrailName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMapInfoWindowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is left unattached, and its layout params have no parent to be
    // resolved against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMapInfoWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that this call returns the layout root itself; the parent only supplies
    // layout params. With attachToParent true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.view_map_info_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMapInfoWindowBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks here with id still set to that view's id. The lookups run in this
    // order, so a missing textHours is reported before any of the others.
    missingId: {
      id = R.id.textHours;
      AppCompatTextView textHours = ViewBindings.findChildViewById(rootView, id);
      if (textHours == null) {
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

      id = R.id.textTrailName;
      AppCompatTextView textTrailName = ViewBindings.findChildViewById(rootView, id);
      if (textTrailName == null) {
        break missingId;
      }

      // The root is cast rather than searched for. A root that is not a ConstraintLayout throws
      // ClassCastException.
      return new ViewMapInfoWindowBinding((ConstraintLayout) rootView, textHours,
          textTrailDifficulty, textTrailDistance, textTrailName);
    }
    // Maps the id to its resource name for the message. For example, a missing textTrailName
    // yields a message ending in id/textTrailName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
