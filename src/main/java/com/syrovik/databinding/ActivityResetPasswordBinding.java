/*
 * Binds the password-reset layout: an image, a reset button and input wrappers for the new
 * password and its confirmation. inflate passes the inflated root to bind. bind resolves the four
 * children in order and builds the instance only if all are present; otherwise it throws with the
 * name of the first missing id.
 */
package com.syrovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.syrovik.R;

public final class ActivityResetPasswordBinding implements ViewBinding {
    public final AppCompatImageView appCompatImageView;
    public final Button buttonResetPassword;
    public final TextInputLayout inputLayoutConfirmNewPassword;
    public final TextInputLayout inputLayoutNewPassword;
    // Layout root; the layout's root view also has the id "rootView", exposed as the public field below.
    private final ConstraintLayout rootView_;
    /**
     * Refers to the same ConstraintLayout as rootView_; both come from the one cast in bind.
     */
    public final ConstraintLayout rootView;

    private ActivityResetPasswordBinding(ConstraintLayout rootView_, AppCompatImageView appCompatImageView, Button buttonResetPassword, TextInputLayout inputLayoutConfirmNewPassword, TextInputLayout inputLayoutNewPassword, ConstraintLayout rootView) {
        this.rootView_ = rootView_;
        this.appCompatImageView = appCompatImageView;
        this.buttonResetPassword = buttonResetPassword;
        this.inputLayoutConfirmNewPassword = inputLayoutConfirmNewPassword;
        this.inputLayoutNewPassword = inputLayoutNewPassword;
        this.rootView = rootView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView_;
    }

    public static ActivityResetPasswordBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityResetPasswordBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates detached and adds to the parent only on request, so bind always receives the
        // layout root; a null parent with attachToParent true fails at addView.
        View root = inflater.inflate(R.layout.activity_reset_password, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityResetPasswordBinding bind(View rootView) {
        Button buttonResetPassword;
        TextInputLayout inputLayoutConfirmNewPassword;
        TextInputLayout inputLayoutNewPassword;
        int id = R.id.appCompatImageView;
        AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
        // Each assignment inside the && chain also moves id forward, so after a null result id
        // names that view; a missing buttonResetPassword leaves id at R.id.buttonResetPassword and
        // skips the last two lookups.
        if (appCompatImageView != null && (buttonResetPassword = (Button) ViewBindings.findChildViewById(rootView, (id = R.id.buttonResetPassword))) != null && (inputLayoutConfirmNewPassword = (TextInputLayout) ViewBindings.findChildViewById(rootView, (id = R.id.inputLayoutConfirmNewPassword))) != null && (inputLayoutNewPassword = (TextInputLayout) ViewBindings.findChildViewById(rootView, (id = R.id.inputLayoutNewPassword))) != null) {
            // The root is cast, not looked up, so a root of another type throws ClassCastException
            // instead of the missing-view error.
            return new ActivityResetPasswordBinding((ConstraintLayout) rootView, appCompatImageView, buttonResetPassword, inputLayoutConfirmNewPassword, inputLayoutNewPassword, (ConstraintLayout) rootView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
