/*
 * Wraps the adapter_user_trail layout: a CardView root and four child views, one of them a plain
 * ImageView named delete rather than an AppCompat widget. Views are created by inflate and
 * resolved by bind. bind checks each id in turn and throws a NullPointerException naming the first
 * absent one. All fields are final and set together, so a returned binding always has every view
 * present.
 */
package com.syrovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrovik.R;

public final class AdapterUserTrailBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Typed as plain ImageView, so bind accepts any ImageView at this id.
   */
  @NonNull
  public final ImageView delete;

  @NonNull
  public final AppCompatImageView imageTrail;

  @NonNull
  public final AppCompatTextView textTrailDetail;

  @NonNull
  public final AppCompatTextView textTrailName;

  private AdapterUserTrailBinding(@NonNull CardView rootView, @NonNull ImageView delete,
      @NonNull AppCompatImageView imageTrail, @NonNull AppCompatTextView textTrailDetail,
      @NonNull AppCompatTextView textTrailName) {
    this.rootView = rootView;
    this.delete = delete;
    this.imageTrail = imageTrail;
    this.textTrailDetail = textTrailDetail;
    this.textTrailName = textTrailName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterUserTrailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterUserTrailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; parent only supplies layout params.
    View root = inflater.inflate(R.layout.adapter_user_trail, parent, false);
    // addView is called on parent, so a true flag needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterUserTrailBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run delete, imageTrail, textTrailDetail, textTrailName; id is updated before each
    // one, so a break carries the id of the first missing view.
    missingId: {
      id = R.id.delete;
      ImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.imageTrail;
      AppCompatImageView imageTrail = ViewBindings.findChildViewById(rootView, id);
      if (imageTrail == null) {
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

      // Reached only when all four lookups returned views; the cast requires a CardView root.
      return new AdapterUserTrailBinding((CardView) rootView, delete, imageTrail, textTrailDetail,
          textTrailName);
    }
    // Converts the id left by the break into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
