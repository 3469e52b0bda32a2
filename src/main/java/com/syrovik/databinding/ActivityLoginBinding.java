/*
 * Inflates activity_login and binds its ten child views, from the bottom spacer through the
 * toolbar, checking each one by id in the order the fields are declared. Each lookup that succeeds
 * moves on to the next. The first one that fails leaves the labeled block, and the resource name
 * of its id goes into a NullPointerException. A binding therefore exists only when all ten views
 * are present, and callers can use its public fields without null checks.
 */
package com.syrovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.syrovik.R;

/**
 * Holds typed references to activity_login: the two input fields, the login buttons and the links.
 */
public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so a view of any kind under this id satisfies the lookup.
   */
  @NonNull
  public final View bottomSpacer;

  @NonNull
  public final MaterialButton buttonFacebook;

  @NonNull
  public final MaterialButton buttonLogin;

  @NonNull
  public final MaterialButton buttonPrivacy;

  @NonNull
  public final MaterialButton buttonTerms;

  @NonNull
  public final TextInputLayout inputLayoutEmailAddress;

  @NonNull
  public final TextInputLayout inputLayoutPassword;

  @NonNull
  public final AppCompatTextView textForgotPassword;

  @NonNull
  public final AppCompatTextView textSignUp;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private and called only from bind, after all ten lookups have succeeded; it just stores the
   * views.
   */
  private ActivityLoginBinding(@NonNull ConstraintLayout rootView, @NonNull View bottomSpacer, @NonNull MaterialButton buttonFacebook, @NonNull MaterialButton buttonLogin, @NonNull MaterialButton buttonPrivacy, @NonNull MaterialButton buttonTerms, @NonNull TextInputLayout inputLayoutEmailAddress, @NonNull TextInputLayout inputLayoutPassword, @NonNull AppCompatTextView textForgotPassword, @NonNull AppCompatTextView textSignUp, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.bottomSpacer = bottomSpacer;
    this.buttonFacebook = buttonFacebook;
    this.buttonLogin = buttonLogin;
    this.buttonPrivacy = buttonPrivacy;
    this.buttonTerms = buttonTerms;
    this.inputLayoutEmailAddress = inputLayoutEmailAddress;
    this.inputLayoutPassword = inputLayoutPassword;
    this.textForgotPassword = textForgotPassword;
    this.textSignUp = textSignUp;
    this.toolbar = toolbar;
  }

  /**
   * Gives the layout's root, which was checked and cast in bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the view is neither attached nor given a parent to build its layout
    // parameters against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the layout root as the returned view instead of the parent. addView then
    // attaches it by hand, which is why attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, so when several views are missing, the earliest one is reported.
    // For example, a missing buttonLogin is named even if the toolbar is missing too.
    missingId: {
      id = R.id.bottomSpacer;
      View bottomSpacer = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpacer == null) {
        break missingId;
      }

      id = R.id.buttonFacebook;
      MaterialButton buttonFacebook = ViewBindings.findChildViewById(rootView, id);
      if (buttonFacebook == null) {
        break missingId;
      }

      id = R.id.buttonLogin;
      MaterialButton buttonLogin = ViewBindings.findChildViewById(rootView, id);
      if (buttonLogin == null) {
        break missingId;
      }

      id = R.id.buttonPrivacy;
      MaterialButton buttonPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (buttonPrivacy == null) {
        break missingId;
      }

      id = R.id.buttonTerms;
      MaterialButton buttonTerms = ViewBindings.findChildViewById(rootView, id);
      if (buttonTerms == null) {
        break missingId;
      }

      id = R.id.inputLayoutEmailAddress;
      TextInputLayout inputLayoutEmailAddress = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutEmailAddress == null) {
        break missingId;
      }

      id = R.id.inputLayoutPassword;
      TextInputLayout inputLayoutPassword = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutPassword == null) {
        break missingId;
      }

      id = R.id.textForgotPassword;
      AppCompatTextView textForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (textForgotPassword == null) {
        break missingId;
      }

      id = R.id.textSignUp;
      AppCompatTextView textSignUp = ViewBindings.findChildViewById(rootView, id);
      if (textSignUp == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root itself is cast to ConstraintLayout, which throws ClassCastException for any other
      // root type.
      return new ActivityLoginBinding((ConstraintLayout) rootView, bottomSpacer, buttonFacebook, buttonLogin, buttonPrivacy, buttonTerms, inputLayoutEmailAddress, inputLayoutPassword, textForgotPassword, textSignUp, toolbar);
    }
    // Reached only through a break, with id still set to the lookup that failed. The message then
    // reads, for example, Missing required view with ID: com.syrovik:id/buttonLogin.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
