/*
 * Wraps the view_map_legend layout and exposes only its LinearLayout root, since no child views
 * are bound. The view comes either from inflate, which inflates and then calls bind, or from bind
 * on a view inflated elsewhere.
 */
package com.syrovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syrovik.R;

public final class ViewMapLegendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ViewMapLegendBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMapLegendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMapLegendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that this call returns the LinearLayout itself. With attachToParent
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.view_map_legend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMapLegendBinding bind(@NonNull View rootView) {
    // Null is rejected with an exception naming the parameter before the cast is attempted.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view type throws ClassCastException here.
    return new ViewMapLegendBinding((LinearLayout) rootView);
  }
}
