/*
 * Inflates or wraps a single gallery item layout and exposes its description TextView, a
 * FloatingActionButton and a ZoomageView as typed final fields. Every inflate call ends in bind.
 * bind looks up the three children in the order description, expandable_indicator, image. It
 * builds an instance only when all three are found, and otherwise throws an exception naming the
 * first ID that is missing. The root is cast to ConstraintLayout.
 */
package com.syrovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.syrovik.R;
import com.jsibbold.zoomage.ZoomageView;

public final class FragmentPoiGalleryViewItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final FloatingActionButton expandableIndicator;

  @NonNull
  public final ZoomageView image;

  private FragmentPoiGalleryViewItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView description,
      @NonNull FloatingActionButton expandableIndicator, @NonNull ZoomageView image) {
    this.rootView = rootView;
    this.description = description;
    this.expandableIndicator = expandableIndicator;
    this.image = image;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPoiGalleryViewItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is detached and has no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPoiGalleryViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. The manual addView below does the attaching and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_poi_gallery_view_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPoiGalleryViewItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Breaking out of this block skips the return and reaches the throw with id holding the failed
    // lookup. If description and expandable_indicator are found but image is not, the message
    // names R.id.image.
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // The resource ID is in snake case while the field is camelCase. A renamed ID in the layout
      // makes this lookup return null and bind throw.
      id = R.id.expandable_indicator;
      FloatingActionButton expandableIndicator = ViewBindings.findChildViewById(rootView, id);
      if (expandableIndicator == null) {
        break missingId;
      }

      id = R.id.image;
      ZoomageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the bound root is a ConstraintLayout.
      return new FragmentPoiGalleryViewItemBinding((ConstraintLayout) rootView, description,
          expandableIndicator, image);
    }
    // Converts the failed numeric ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
