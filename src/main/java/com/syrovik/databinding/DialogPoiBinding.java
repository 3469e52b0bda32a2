/*
 * Wraps the dialog_poi layout, a FrameLayout root with a description TextView and an ImageView
 * named image. Either inflate overload builds the tree and passes it to bind. bind searches for
 * description first and image second, and throws naming the first one missing. Successful binds
 * hold final references to both children.
 */
package com.syrovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrovik.R;

public final class DialogPoiBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView image;

  private DialogPoiBinding(@NonNull FrameLayout rootView, @NonNull TextView description,
      @NonNull ImageView image) {
    this.rootView = rootView;
    this.description = description;
    this.image = image;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPoiBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate: no parent is given and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPoiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_poi, parent, false);
    // Needs a non-null parent when the flag is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPoiBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // If both views are absent, only description is reported, since the search stops at the first
    // break.
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The cast throws ClassCastException for a root that is not a FrameLayout.
      return new DialogPoiBinding((FrameLayout) rootView, description, image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
