/*
 * Binds the things-to-see item layout: a FrameLayout holding an image and a title text. inflate
 * builds the view, optionally adds it to a parent, and then calls bind. bind looks up the image
 * and the title by id and throws a NullPointerException with the resource name of the first one
 * not found.
 */
package com.syrovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrovik.R;

public final class AdapterThingsToSeeItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final TextView title;

  private AdapterThingsToSeeItemBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView image, @NonNull TextView title) {
    this.rootView = rootView;
    this.image = image;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterThingsToSeeItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the item is created detached and without layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterThingsToSeeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the FrameLayout root is returned. The addView below needs a non-null
    // parent when the flag is true.
    View root = inflater.inflate(R.layout.adapter_things_to_see_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterThingsToSeeItemBinding bind(@NonNull View rootView) {
    // Keeps the current lookup's id; e.g. if the image is found but the title is not, id is
    // R.id.title when the exception is built.
    int id;
    missingId: {
      id = R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout, otherwise ClassCastException is
      // thrown.
      return new AdapterThingsToSeeItemBinding((FrameLayout) rootView, image, title);
    }
    // Turns the missing id into its resource name so the message identifies the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
