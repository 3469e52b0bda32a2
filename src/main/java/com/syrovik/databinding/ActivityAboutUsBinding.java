/*
 * Binds the views of the about-us layout to typed fields, so an activity can reach them without
 * doing its own lookups. A caller either inflates the layout through one of the two inflate
 * methods, which both end in bind, or passes an already inflated root straight to bind. bind looks
 * up every view in a fixed order and builds the binding only if all of them exist. The first
 * absent view ends the lookup and raises an exception that names its id. Each field is final and
 * set once by the private constructor, so the binding holds fixed references into that one view
 * tree.
 */
package com.syrovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.syrovik.R;

public final class ActivityAboutUsBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed only through getRoot, which returns it as
   * a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final AppCompatTextView contactTitle;

  @NonNull
  public final AppCompatTextView informationBody;

  @NonNull
  public final AppCompatTextView informationTitle;

  @NonNull
  public final AppCompatTextView textAddress;

  @NonNull
  public final AppCompatTextView textCall;

  @NonNull
  public final AppCompatTextView textEmail;

  @NonNull
  public final AppCompatTextView textFacebook;

  @NonNull
  public final AppCompatTextView textWebsite;

  @NonNull
  public final AppCompatTextView textinstagram;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ActivityAboutUsBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull AppCompatTextView contactTitle, @NonNull AppCompatTextView informationBody,
      @NonNull AppCompatTextView informationTitle, @NonNull AppCompatTextView textAddress,
      @NonNull AppCompatTextView textCall, @NonNull AppCompatTextView textEmail,
      @NonNull AppCompatTextView textFacebook, @NonNull AppCompatTextView textWebsite,
      @NonNull AppCompatTextView textinstagram, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.contactTitle = contactTitle;
    this.informationBody = informationBody;
    this.informationTitle = informationTitle;
    this.textAddress = textAddress;
    this.textCall = textCall;
    this.textEmail = textEmail;
    this.textFacebook = textFacebook;
    this.textWebsite = textWebsite;
    this.textinstagram = textinstagram;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflated root gets no parent-derived layout parameters, and false leaves
    // it detached until the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even though attachment is false so the inflater can build matching
    // layout parameters for the root; attaching is then done by hand below.
    View root = inflater.inflate(R.layout.activity_about_us, parent, false);
    // Precondition: attachToParent true needs a non-null parent, since parent.addView would
    // otherwise throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutUsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this labelled block, skipping the constructor and falling
    // through to the throw below; only a full set of views reaches the return.
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.contactTitle;
      AppCompatTextView contactTitle = ViewBindings.findChildViewById(rootView, id);
      if (contactTitle == null) {
        break missingId;
      }

      id = R.id.informationBody;
      AppCompatTextView informationBody = ViewBindings.findChildViewById(rootView, id);
      if (informationBody == null) {
        break missingId;
      }

      id = R.id.informationTitle;
      AppCompatTextView informationTitle = ViewBindings.findChildViewById(rootView, id);
      if (informationTitle == null) {
        break missingId;
      }

      id = R.id.textAddress;
      AppCompatTextView textAddress = ViewBindings.findChildViewById(rootView, id);
      if (textAddress == null) {
        break missingId;
      }

      id = R.id.textCall;
      AppCompatTextView textCall = ViewBindings.findChildViewById(rootView, id);
      if (textCall == null) {
        break missingId;
      }

      id = R.id.textEmail;
      AppCompatTextView textEmail = ViewBindings.findChildViewById(rootView, id);
      if (textEmail == null) {
        break missingId;
      }

      id = R.id.textFacebook;
      AppCompatTextView textFacebook = ViewBindings.findChildViewById(rootView, id);
      if (textFacebook == null) {
        break missingId;
      }

      id = R.id.textWebsite;
      AppCompatTextView textWebsite = ViewBindings.findChildViewById(rootView, id);
      if (textWebsite == null) {
        break missingId;
      }

      id = R.id.textinstagram;
      AppCompatTextView textinstagram = ViewBindings.findChildViewById(rootView, id);
      if (textinstagram == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; a root of another type would throw
      // ClassCastException here, after every lookup has passed.
      return new ActivityAboutUsBinding((LinearLayout) rootView, appBar, contactTitle,
          informationBody, informationTitle, textAddress, textCall, textEmail, textFacebook,
          textWebsite, textinstagram, toolbar);
    }
    // Reached only through a break, so id still holds the lookup that failed; e.g. with textEmail
    // absent, the six earlier lookups succeed, id is R.id.textEmail, and the message ends with its
    // name in the package:type/entry form, id/textEmail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
