/*
 * Binds the activity_settings layout's views into typed fields so callers skip repeated
 * findViewById calls. Both inflate methods and a direct call to bind end in bind. bind finds six
 * children by id and passes them to the private constructor. If any child is missing, bind throws
 * instead of returning a partly filled binding.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.syrovik.R;

public final class ActivitySettingsBinding implements ViewBinding {
  /**
   * Top of the inflated layout. bind casts it to LinearLayout, so the layout's outermost element
   * must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final TextView tempratureCelcius;

  @NonNull
  public final TextView tempratureFarenheit;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView unitsImperial;

  @NonNull
  public final TextView unitsMetric;

  private ActivitySettingsBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull TextView tempratureCelcius, @NonNull TextView tempratureFarenheit,
      @NonNull Toolbar toolbar, @NonNull TextView unitsImperial, @NonNull TextView unitsMetric) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.tempratureCelcius = tempratureCelcius;
    this.tempratureFarenheit = tempratureFarenheit;
    this.toolbar = toolbar;
    this.unitsImperial = unitsImperial;
    this.unitsMetric = unitsMetric;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToParent false and attached by hand afterwards. This way
    // the layout params come from parent, and the value returned is the layout root rather than
    // parent. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing one ends the lookup.
    int id;
    // Each failed lookup breaks out of the labeled block straight to the error code below, and id
    // still holds the id that was not found. Reaching the return means all six views exist.
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.temprature_celcius;
      TextView tempratureCelcius = ViewBindings.findChildViewById(rootView, id);
      if (tempratureCelcius == null) {
        break missingId;
      }

      id = R.id.temprature_farenheit;
      TextView tempratureFarenheit = ViewBindings.findChildViewById(rootView, id);
      if (tempratureFarenheit == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.units_imperial;
      TextView unitsImperial = ViewBindings.findChildViewById(rootView, id);
      if (unitsImperial == null) {
        break missingId;
      }

      id = R.id.units_metric;
      TextView unitsMetric = ViewBindings.findChildViewById(rootView, id);
      if (unitsMetric == null) {
        break missingId;
      }

      // The cast runs only after every lookup succeeds. A root that is not a LinearLayout fails
      // here with ClassCastException.
      return new ActivitySettingsBinding((LinearLayout) rootView, appBar, tempratureCelcius,
          tempratureFarenheit, toolbar, unitsImperial, unitsMetric);
    }
    // Example: appBar is found but temprature_celcius is absent. Then id still holds
    // R.id.temprature_celcius, and getResourceName turns it into the package:type/entry name shown
    // in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
