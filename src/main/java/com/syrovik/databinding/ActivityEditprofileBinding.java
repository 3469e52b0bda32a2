/*
 * Binds the edit-profile layout to typed fields. These are the name and email inputs, the old, new
 * and confirm password inputs, the save and change-password buttons, a LinearLayout named
 * changePasswordWrapper, and the app bar and toolbar. The inflate methods create the tree and pass
 * it to bind. bind checks eleven views in order and builds the binding only if all are found;
 * otherwise it throws with the name of the first missing id. Every input is searched from the
 * root, not from changePasswordWrapper, and visibility plays no part in the lookup, so each one is
 * required whether shown or not.
 */
package com.syrovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.syrovik.R;

public final class ActivityEditprofileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final Button buttonChangePassword;

  @NonNull
  public final Button buttonSaveProfile;

  /**
   * Bound as a container in its own right, separate from the input fields, which bind looks up
   * from the root.
   */
  @NonNull
  public final LinearLayout changePasswordWrapper;

  @NonNull
  public final TextInputLayout inputLayoutConfirmNewPassword;

  @NonNull
  public final TextInputLayout inputLayoutEmailAddress;

  @NonNull
  public final TextInputLayout inputLayoutFirstName;

  @NonNull
  public final TextInputLayout inputLayoutLastName;

  @NonNull
  public final TextInputLayout inputLayoutNewPassword;

  @NonNull
  public final TextInputLayout inputLayoutOldPassword;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so instances come only from bind once all eleven views are known to be non-null.
   */
  private ActivityEditprofileBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull Button buttonChangePassword, @NonNull Button buttonSaveProfile,
      @NonNull LinearLayout changePasswordWrapper,
      @NonNull TextInputLayout inputLayoutConfirmNewPassword,
      @NonNull TextInputLayout inputLayoutEmailAddress,
      @NonNull TextInputLayout inputLayoutFirstName, @NonNull TextInputLayout inputLayoutLastName,
      @NonNull TextInputLayout inputLayoutNewPassword,
      @NonNull TextInputLayout inputLayoutOldPassword, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.buttonChangePassword = buttonChangePassword;
    this.buttonSaveProfile = buttonSaveProfile;
    this.changePasswordWrapper = changePasswordWrapper;
    this.inputLayoutConfirmNewPassword = inputLayoutConfirmNewPassword;
    this.inputLayoutEmailAddress = inputLayoutEmailAddress;
    this.inputLayoutFirstName = inputLayoutFirstName;
    this.inputLayoutLastName = inputLayoutLastName;
    this.inputLayoutNewPassword = inputLayoutNewPassword;
    this.inputLayoutOldPassword = inputLayoutOldPassword;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditprofileBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attachment, leaving the root detached and without
    // parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditprofileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given so the inflater can create layout parameters for the root; the false
    // keeps attachment to the explicit step below.
    View root = inflater.inflate(R.layout.activity_editprofile, parent, false);
    // Requires a non-null parent when true; a null parent throws a NullPointerException at
    // parent.addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditprofileBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this labelled block; only a run with no break reaches the
    // constructor call.
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.buttonChangePassword;
      Button buttonChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (buttonChangePassword == null) {
        break missingId;
      }

      id = R.id.buttonSaveProfile;
      Button buttonSaveProfile = ViewBindings.findChildViewById(rootView, id);
      if (buttonSaveProfile == null) {
        break missingId;
      }

      id = R.id.changePasswordWrapper;
      // Only presence in the tree is checked, so a view that the screen keeps hidden must still
      // exist for binding to succeed.
      LinearLayout changePasswordWrapper = ViewBindings.findChildViewById(rootView, id);
      if (changePasswordWrapper == null) {
        break missingId;
      }

      id = R.id.inputLayoutConfirmNewPassword;
      TextInputLayout inputLayoutConfirmNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutConfirmNewPassword == null) {
        break missingId;
      }

      id = R.id.inputLayoutEmailAddress;
      TextInputLayout inputLayoutEmailAddress = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutEmailAddress == null) {
        break missingId;
      }

      id = R.id.inputLayoutFirstName;
      TextInputLayout inputLayoutFirstName = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutFirstName == null) {
        break missingId;
      }

      id = R.id.inputLayoutLastName;
      TextInputLayout inputLayoutLastName = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutLastName == null) {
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

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type throws ClassCastException here, after all
      // lookups have passed.
      return new ActivityEditprofileBinding((LinearLayout) rootView, appBar, buttonChangePassword,
          buttonSaveProfile, changePasswordWrapper, inputLayoutConfirmNewPassword,
          inputLayoutEmailAddress, inputLayoutFirstName, inputLayoutLastName,
          inputLayoutNewPassword, inputLayoutOldPassword, toolbar);
    }
    // e.g. if inputLayoutFirstName is missing, the six lookups before it succeed, id is
    // R.id.inputLayoutFirstName, and the message ends with id/inputLayoutFirstName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
