/*
 * Inflates or wraps the trail callout card and exposes a chevron ImageView and two
 * AppCompatTextViews, textTrailDetail and textTrailName, as typed final fields. Every inflate call
 * ends in bind. bind looks up chevron, then textTrailDetail, then textTrailName, and creates an
 * instance only when all three are present. Otherwise it throws an exception naming the first
 * missing ID. The root is cast to CardView.
 */
package com.syrovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrovik.R;

public final class MapCalloutTrailBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView chevron;

  @NonNull
  public final AppCompatTextView textTrailDetail;

  @NonNull
  public final AppCompatTextView textTrailName;

  private MapCalloutTrailBinding(@NonNull CardView rootView, @NonNull ImageView chevron,
      @NonNull AppCompatTextView textTrailDetail, @NonNull AppCompatTextView textTrailName) {
    this.rootView = rootView;
    this.chevron = chevron;
    this.textTrailDetail = textTrailDetail;
    this.textTrailName = textTrailName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static MapCalloutTrailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the card is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapCalloutTrailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to derive layout params. Attaching is done by hand below and
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.map_callout_trail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapCalloutTrailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each null lookup breaks out of this labeled block with id holding the ID just tried. If
    // chevron and textTrailDetail are found but textTrailName is not, the exception names
    // R.id.textTrailName.
    missingId: {
      id = R.id.chevron;
      ImageView chevron = ViewBindings.findChildViewById(rootView, id);
      if (chevron == null) {
        break missingId;
      }

      id = R.id.textTrailDetail;
      AppCompatTextView textTrailDetail = ViewBindings.findChildViewById(rootView, id);
      if (textTrailDetail == null) {
        break missingId;
      }

      id = R.id.textTrailName;
      AppCompatTextView textTrailName = ViewBindings.findChildViewById(rootView, id);
      if (textTrailName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed to bind is not a CardView.
      return new MapCalloutTrailBinding((CardView) rootView, chevron, textTrailDetail, textTrailName);
    }
    // Converts the failed ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
