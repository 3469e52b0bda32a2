/*
 * Wraps the dialog_emergency layout, a FrameLayout root holding two ImageViews, call211 and
 * call911, and two TextViews. inflate builds the tree and bind looks up the four children by id.
 * bind stops at the first one missing and throws with its resource name. The returned binding
 * keeps final references, so the views it exposes are fixed for its lifetime.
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

public final class DialogEmergencyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView call211;

  @NonNull
  public final ImageView call911;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView needHelpTitle;

  private DialogEmergencyBinding(@NonNull FrameLayout rootView, @NonNull ImageView call211,
      @NonNull ImageView call911, @NonNull TextView description,
      @NonNull TextView needHelpTitle) {
    this.rootView = rootView;
    this.call211 = call211;
    this.call911 = call911;
    this.description = description;
    this.needHelpTitle = needHelpTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEmergencyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEmergencyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater; parent only supplies layout params, and the flag
    // below decides whether addView runs.
    View root = inflater.inflate(R.layout.dialog_emergency, parent, false);
    // A true flag with a null parent throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEmergencyBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Ids are set before each lookup; e.g. with call211 and call911 present but description
    // absent, id holds R.id.description at the break and needHelpTitle is never looked up.
    missingId: {
      id = R.id.call211;
      ImageView call211 = ViewBindings.findChildViewById(rootView, id);
      if (call211 == null) {
        break missingId;
      }

      id = R.id.call911;
      ImageView call911 = ViewBindings.findChildViewById(rootView, id);
      if (call911 == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.needHelpTitle;
      TextView needHelpTitle = ViewBindings.findChildViewById(rootView, id);
      if (needHelpTitle == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout, otherwise ClassCastException is thrown.
      return new DialogEmergencyBinding((FrameLayout) rootView, call211, call911, description,
          needHelpTitle);
    }
    // Names the missing view by resource name rather than its raw numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
