/*
 * Inflates activity_map and binds its twelve child views: the bottom bar, the duration and
 * distance texts and their container, three floating action buttons, the map view, the progress
 * text, the start/stop button, the toolbar and the trail title. bind checks them by id in field
 * order and stops at the first one that is absent. It reports that one's resource name in a
 * NullPointerException. A binding is built only when every lookup succeeds, so callers can read
 * each field without a null check.
 */
package com.syrovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mapbox.maps.MapView;
import com.syrovik.R;

/**
 * Holds typed references to activity_map: the map, the tracking controls and the duration, distance and progress texts.
 */
public final class ActivityMapBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the bottom bar container as a LinearLayout, so a view of another type under this id
   * fails at runtime.
   */
  @NonNull
  public final LinearLayout bottombar;

  @NonNull
  public final TextView distance;

  @NonNull
  public final TextView duration;

  @NonNull
  public final LinearLayout durationDistanceContainer;

  @NonNull
  public final FloatingActionButton fabCurrentLocation;

  @NonNull
  public final FloatingActionButton fabEmergency;

  @NonNull
  public final FloatingActionButton fabReport;

  /**
   * The map is held as a Mapbox MapView. The lookup's generic return type is cast to it, so a
   * different widget under this id fails at runtime.
   */
  @NonNull
  public final MapView mapView;

  @NonNull
  public final TextView progress;

  @NonNull
  public final MaterialButton startStopButton;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView trailTitle;

  /**
   * Private and reached only from bind, once all twelve views have been found; it stores them and
   * does nothing else.
   */
  private ActivityMapBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout bottombar, @NonNull TextView distance, @NonNull TextView duration, @NonNull LinearLayout durationDistanceContainer, @NonNull FloatingActionButton fabCurrentLocation, @NonNull FloatingActionButton fabEmergency, @NonNull FloatingActionButton fabReport, @NonNull MapView mapView, @NonNull TextView progress, @NonNull MaterialButton startStopButton, @NonNull Toolbar toolbar, @NonNull TextView trailTitle) {
    this.rootView = rootView;
    this.bottombar = bottombar;
    this.distance = distance;
    this.duration = duration;
    this.durationDistanceContainer = durationDistanceContainer;
    this.fabCurrentLocation = fabCurrentLocation;
    this.fabEmergency = fabEmergency;
    this.fabReport = fabReport;
    this.mapView = mapView;
    this.progress = progress;
    this.startStopButton = startStopButton;
    this.toolbar = toolbar;
    this.trailTitle = trailTitle;
  }

  /**
   * Returns the root view that bind cast to ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMapBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the caller places the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the returned view is the layout root. Attaching by hand
    // afterwards needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMapBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup, so a break leaves id naming the failed view. If
    // both progress and toolbar are missing, progress is reported because it is checked first.
    missingId: {
      id = R.id.bottombar;
      LinearLayout bottombar = ViewBindings.findChildViewById(rootView, id);
      if (bottombar == null) {
        break missingId;
      }

      id = R.id.distance;
      TextView distance = ViewBindings.findChildViewById(rootView, id);
      if (distance == null) {
        break missingId;
      }

      id = R.id.duration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.durationDistanceContainer;
      LinearLayout durationDistanceContainer = ViewBindings.findChildViewById(rootView, id);
      if (durationDistanceContainer == null) {
        break missingId;
      }

      id = R.id.fabCurrentLocation;
      FloatingActionButton fabCurrentLocation = ViewBindings.findChildViewById(rootView, id);
      if (fabCurrentLocation == null) {
        break missingId;
      }

      id = R.id.fabEmergency;
      FloatingActionButton fabEmergency = ViewBindings.findChildViewById(rootView, id);
      if (fabEmergency == null) {
        break missingId;
      }

      id = R.id.fabReport;
      FloatingActionButton fabReport = ViewBindings.findChildViewById(rootView, id);
      if (fabReport == null) {
        break missingId;
      }

      id = R.id.mapView;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.progress;
      TextView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.startStopButton;
      MaterialButton startStopButton = ViewBindings.findChildViewById(rootView, id);
      if (startStopButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.trailTitle;
      TextView trailTitle = ViewBindings.findChildViewById(rootView, id);
      if (trailTitle == null) {
        break missingId;
      }

      // Every lookup has passed at this point. The root is cast to ConstraintLayout, which throws
      // ClassCastException if the layout root is of another type.
      return new ActivityMapBinding((ConstraintLayout) rootView, bottombar, distance, duration, durationDistanceContainer, fabCurrentLocation, fabEmergency, fabReport, mapView, progress, startStopButton, toolbar, trailTitle);
    }
    // Only a break reaches here. getResourceName turns the failed id into text such as
    // com.syrovik:id/mapView for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
