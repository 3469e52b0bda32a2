/*
 * Gives typed, final access to the views of the activity_forgot_password layout: an app bar, a
 * toolbar, a description text, an email input layout and a button under a ConstraintLayout root.
 * bind resolves the children by id and builds the binding, and inflate feeds it a fresh tree. The
 * root is exposed twice, through getRoot and through the public rootView field, and both point at
 * the same object.
 */
package com.syrovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.syrovik.R;

public final class ActivityForgotPasswordBinding implements ViewBinding {
  /**
   * Backs getRoot and differs from the public rootView field only in name and visibility, because
   * bind passes one view to both.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final MaterialButton buttonForgotPassword;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextInputLayout inputLayoutEmailAddress;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  private ActivityForgotPasswordBinding(@NonNull ConstraintLayout rootView_,
      @NonNull AppBarLayout appBar, @NonNull MaterialButton buttonForgotPassword,
      @NonNull TextView description, @NonNull TextInputLayout inputLayoutEmailAddress,
      @NonNull ConstraintLayout rootView, @NonNull Toolbar toolbar) {
    this.rootView_ = rootView_;
    this.appBar = appBar;
    this.buttonForgotPassword = buttonForgotPassword;
    this.description = description;
    this.inputLayoutEmailAddress = inputLayoutEmailAddress;
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, since addView below does that, so attachToParent true needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.activity_forgot_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgotPasswordBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.buttonForgotPassword;
      MaterialButton buttonForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (buttonForgotPassword == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.inputLayoutEmailAddress;
      TextInputLayout inputLayoutEmailAddress = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutEmailAddress == null) {
        break missingId;
      }

      // This cast runs before the toolbar lookup. A root that is not a ConstraintLayout throws
      // ClassCastException before a missing toolbar could be reported.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The argument order crosses names: the cast root fills the rootView_ parameter and the
      // local rootView_ fills rootView. Both are the same instance, so getRoot and the rootView
      // field agree.
      return new ActivityForgotPasswordBinding((ConstraintLayout) rootView, appBar,
          buttonForgotPassword, description, inputLayoutEmailAddress, rootView_, toolbar);
    }
    // getResourceName turns the numeric id of the failed lookup into its full resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
