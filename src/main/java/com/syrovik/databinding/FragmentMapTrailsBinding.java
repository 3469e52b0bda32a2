/*
 * Binds a layout whose root view is itself a MapView, so rootView and mapView hold the same object
 * and bind performs no child lookup.
 */
package com.syrovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syrovik.R;
import com.mapbox.maps.MapView;

public final class FragmentMapTrailsBinding implements ViewBinding {
  @NonNull
  private final MapView rootView;

  @NonNull
  public final MapView mapView;

  private FragmentMapTrailsBinding(@NonNull MapView rootView, @NonNull MapView mapView) {
    this.rootView = rootView;
    this.mapView = mapView;
  }

  @Override
  @NonNull
  public MapView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMapTrailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the MapView is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMapTrailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the manual addView below is the only attach; attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_map_trails, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMapTrailsBinding bind(@NonNull View rootView) {
    // The annotation does not stop a null at run time, so this check fails fast with a
    // NullPointerException whose message names the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the given view is not a MapView.
    MapView mapView = (MapView) rootView;

    return new FragmentMapTrailsBinding((MapView) rootView, mapView);
  }
}
