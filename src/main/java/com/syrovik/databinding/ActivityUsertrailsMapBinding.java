/*
 * Wraps the trails map layout, exposing its root LinearLayout and a Mapbox MapView. Both inflate
 * overloads end in bind. bind needs only one child lookup, because the other public field is the
 * root itself.
 */
package com.syrovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrovik.R;
import com.mapbox.maps.MapView;

public final class ActivityUsertrailsMapBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same object as rootView, since bind assigns the cast root to both fields.
   */
  @NonNull
  public final LinearLayout mapConstraintLayout;

  @NonNull
  public final MapView mapView;

  private ActivityUsertrailsMapBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout mapConstraintLayout, @NonNull MapView mapView) {
    this.rootView = rootView;
    this.mapConstraintLayout = mapConstraintLayout;
    this.mapView = mapView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUsertrailsMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUsertrailsMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the map layout's root is returned; when the flag is true, the
    // addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_usertrails_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUsertrailsMapBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // No lookup happens here: the root is reused as this field, so a root that is not a
      // LinearLayout fails with ClassCastException before any id is checked.
      LinearLayout mapConstraintLayout = (LinearLayout) rootView;

      id = R.id.mapView;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      return new ActivityUsertrailsMapBinding((LinearLayout) rootView, mapConstraintLayout, mapView);
    }
    // Only the mapView lookup can reach this point, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
