/*
 * Gives typed access to the sign-up layout: app bar, toolbar, sign-up button and five text-input
 * wrappers for first name, last name, email and the two password fields. inflate builds the tree
 * and hands it to bind. bind looks each view up by id and either builds the instance or throws
 * naming the first missing id.
 */
package com.syrovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.syrovik.R;

public final class ActivityRegisterBinding implements ViewBinding {
    public final AppBarLayout appBar;
    public final MaterialButton buttonSignUp;
    public final TextInputLayout inputLayoutConfirmPassword;
    public final TextInputLayout inputLayoutEmailAddress;
    public final TextInputLayout inputLayoutFirstName;
    public final TextInputLayout inputLayoutLastName;
    public final TextInputLayout inputLayoutPassword;
    // Layout root; the layout's root view also has the id "rootView", exposed as the public field below.
    private final ConstraintLayout rootView_;
    /**
     * Same object as rootView_, since bind passes the cast root for both; it is public, so callers
     * can reach the root by this field as well as through getRoot.
     */
    public final ConstraintLayout rootView;
    public final Toolbar toolbar;

    private ActivityRegisterBinding(ConstraintLayout rootView_, AppBarLayout appBar, MaterialButton buttonSignUp, TextInputLayout inputLayoutConfirmPassword, TextInputLayout inputLayoutEmailAddress, TextInputLayout inputLayoutFirstName, TextInputLayout inputLayoutLastName, TextInputLayout inputLayoutPassword, ConstraintLayout rootView, Toolbar toolbar) {
        this.rootView_ = rootView_;
        this.appBar = appBar;
        this.buttonSignUp = buttonSignUp;
        this.inputLayoutConfirmPassword = inputLayoutConfirmPassword;
        this.inputLayoutEmailAddress = inputLayoutEmailAddress;
        this.inputLayoutFirstName = inputLayoutFirstName;
        this.inputLayoutLastName = inputLayoutLastName;
        this.inputLayoutPassword = inputLayoutPassword;
        this.rootView = rootView;
        this.toolbar = toolbar;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView_;
    }

    public static ActivityRegisterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityRegisterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the layout root, not the parent, is returned and bound;
        // attachToParent true needs a non-null parent or addView throws.
        View root = inflater.inflate(R.layout.activity_register, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root itself is not searched for; it must be a ConstraintLayout, or the casts at
     * construction throw ClassCastException.
     */
    public static ActivityRegisterBinding bind(View rootView) {
        MaterialButton buttonSignUp;
        TextInputLayout inputLayoutConfirmPassword;
        TextInputLayout inputLayoutEmailAddress;
        TextInputLayout inputLayoutFirstName;
        TextInputLayout inputLayoutLastName;
        TextInputLayout inputLayoutPassword;
        int id = R.id.appBar;
        AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
        // Short-circuits at the first missing view with id set to it; with no first-name input the
        // chain stops at the fifth lookup and id equals R.id.inputLayoutFirstName.
        if (appBar != null && (buttonSignUp = (MaterialButton) ViewBindings.findChildViewById(rootView, (id = R.id.buttonSignUp))) != null && (inputLayoutConfirmPassword = (TextInputLayout) ViewBindings.findChildViewById(rootView, (id = R.id.inputLayoutConfirmPassword))) != null && (inputLayoutEmailAddress = (TextInputLayout) ViewBindings.findChildViewById(rootView, (id = R.id.inputLayoutEmailAddress))) != null && (inputLayoutFirstName = (TextInputLayout) ViewBindings.findChildViewById(rootView, (id = R.id.inputLayoutFirstName))) != null && (inputLayoutLastName = (TextInputLayout) ViewBindings.findChildViewById(rootView, (id = R.id.inputLayoutLastName))) != null && (inputLayoutPassword = (TextInputLayout) ViewBindings.findChildViewById(rootView, (id = R.id.inputLayoutPassword))) != null) {
            // The toolbar lookup uses its own variable, so id still names inputLayoutPassword
            // until the failure path copies it over.
            int toolbarId = R.id.toolbar;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, toolbarId);
            if (toolbar != null) {
                return new ActivityRegisterBinding((ConstraintLayout) rootView, appBar, buttonSignUp, inputLayoutConfirmPassword, inputLayoutEmailAddress, inputLayoutFirstName, inputLayoutLastName, inputLayoutPassword, (ConstraintLayout) rootView, toolbar);
            }
            // Reached only when the toolbar is missing; without this copy the exception would name
            // inputLayoutPassword instead of the toolbar.
            id = toolbarId;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
