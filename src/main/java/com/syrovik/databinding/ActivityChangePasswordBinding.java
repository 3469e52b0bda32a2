/*
 * Binds the change-password layout to typed fields: three password input layouts, a save button,
 * the app bar and the toolbar. inflate produces the tree and always ends in bind. bind looks up
 * each view in order and creates the binding only when all are present; otherwise it throws with
 * the name of the missing id. The root is held twice, privately as rootLayout for getRoot and
 * publicly as rootView, and both refer to the same ConstraintLayout.
 */
package com.syrovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.syrovik.R;

public final class ActivityChangePasswordBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as the public rootView field.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final Button buttonSave;

  @NonNull
  public final TextInputLayout inputLayoutConfirmNewPassword;

  @NonNull
  public final TextInputLayout inputLayoutNewPassword;

  @NonNull
  public final TextInputLayout inputLayoutOldPassword;

  /**
   * Not found by a child lookup; it is the root itself, set from the cast in bind, so it equals
   * rootLayout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Receives the root twice, as rootLayout and as rootView, both already cast in bind.
   */
  private ActivityChangePasswordBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull AppBarLayout appBar, @NonNull Button buttonSave,
      @NonNull TextInputLayout inputLayoutConfirmNewPassword,
      @NonNull TextInputLayout inputLayoutNewPassword,
      @NonNull TextInputLayout inputLayoutOldPassword, @NonNull ConstraintLayout rootView,
      @NonNull Toolbar toolbar) {
    this.rootLayout = rootLayout;
    this.appBar = appBar;
    this.buttonSave = buttonSave;
    this.inputLayoutConfirmNewPassword = inputLayoutConfirmNewPassword;
    this.inputLayoutNewPassword = inputLayoutNewPassword;
    this.inputLayoutOldPassword = inputLayoutOldPassword;
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; whether the root joins it is decided by
    // attachToParent below.
    View root = inflater.inflate(R.layout.activity_change_password, parent, false);
    // A true flag with a null parent throws a NullPointerException at parent.addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangePasswordBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Breaking out of this labelled block skips the constructor and leads to the throw below.
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.buttonSave;
      Button buttonSave = ViewBindings.findChildViewById(rootView, id);
      if (buttonSave == null) {
        break missingId;
      }

      id = R.id.inputLayoutConfirmNewPassword;
      TextInputLayout inputLayoutConfirmNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutConfirmNewPassword == null) {
        break missingId;
      }

      id = R.id.inputLayoutNewPassword;
      TextInputLayout inputLayoutNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutNewPassword == null) {
        break missingId;
      }

      id = R.id.inputLayoutOldPassword;
      TextInputLayout inputLayoutOldPassword = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutOldPassword == null) {
        break missingId;
      }

      // The root is taken for the rootView field by casting rather than searching, and the cast
      // runs before the toolbar lookup, so a non-ConstraintLayout root throws ClassCastException
      // even when the toolbar is missing.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityChangePasswordBinding((ConstraintLayout) rootView, appBar, buttonSave,
          inputLayoutConfirmNewPassword, inputLayoutNewPassword, inputLayoutOldPassword, rootView_,
          toolbar);
    }
    // e.g. with inputLayoutNewPassword absent, appBar, buttonSave and
    // inputLayoutConfirmNewPassword are found first, id is R.id.inputLayoutNewPassword, and the
    // message ends with id/inputLayoutNewPassword.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
