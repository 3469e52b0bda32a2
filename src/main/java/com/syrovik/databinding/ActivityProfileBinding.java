/*
 * Wraps the view tree of the profile layout so callers reach its app bar, collapsing toolbar,
 * scroll view, header images, name text and ten row containers through typed final fields instead
 * of repeated lookups. Both inflate overloads end in bind, and callers may also call bind directly
 * on a tree they already hold. bind resolves each child by id and builds the instance through the
 * private constructor. If an id cannot be found, it throws with that id's resource name instead,
 * so a returned binding never holds a null view.
 */
package com.syrovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.syrovik.R;

public final class ActivityProfileBinding implements ViewBinding {
    public final AppBarLayout appBarLayout;
    public final LinearLayout buttonAbout;
    public final LinearLayout buttonAccountDetails;
    public final LinearLayout buttonFavoriteAccomodations;
    public final LinearLayout buttonFavoriteGuides;
    public final LinearLayout buttonFavoriteTrails;
    public final LinearLayout buttonOfflineTrails;
    public final LinearLayout buttonPrivacy;
    public final LinearLayout buttonSettings;
    public final LinearLayout buttonTOS;
    public final LinearLayout buttonUserTrails;
    public final CollapsingToolbarLayout collapsingToolbar;
    /**
     * Holds the same object as the private root: bind casts the root to CoordinatorLayout and
     * passes it for both parameters, because lookups search only the root's children.
     */
    public final CoordinatorLayout coordinator;
    public final ImageView headerBackground;
    public final TextView initialsView;
    public final ImageView profilePicture;
    private final CoordinatorLayout rootView;
    public final NestedScrollView scrollView;
    public final Toolbar toolbar;
    public final TextView username;

    /**
     * Only bind calls this, after checking every looked-up argument is non-null, so each field of
     * an instance points at a view of the same tree.
     */
    private ActivityProfileBinding(CoordinatorLayout rootView, AppBarLayout appBarLayout, LinearLayout buttonAbout, LinearLayout buttonAccountDetails, LinearLayout buttonFavoriteAccomodations, LinearLayout buttonFavoriteGuides, LinearLayout buttonFavoriteTrails, LinearLayout buttonOfflineTrails, LinearLayout buttonPrivacy, LinearLayout buttonSettings, LinearLayout buttonTOS, LinearLayout buttonUserTrails, CollapsingToolbarLayout collapsingToolbar, CoordinatorLayout coordinator, ImageView headerBackground, TextView initialsView, ImageView profilePicture, NestedScrollView scrollView, Toolbar toolbar, TextView username) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.buttonAbout = buttonAbout;
        this.buttonAccountDetails = buttonAccountDetails;
        this.buttonFavoriteAccomodations = buttonFavoriteAccomodations;
        this.buttonFavoriteGuides = buttonFavoriteGuides;
        this.buttonFavoriteTrails = buttonFavoriteTrails;
        this.buttonOfflineTrails = buttonOfflineTrails;
        this.buttonPrivacy = buttonPrivacy;
        this.buttonSettings = buttonSettings;
        this.buttonTOS = buttonTOS;
        this.buttonUserTrails = buttonUserTrails;
        this.collapsingToolbar = collapsingToolbar;
        this.coordinator = coordinator;
        this.headerBackground = headerBackground;
        this.initialsView = initialsView;
        this.profilePicture = profilePicture;
        this.scrollView = scrollView;
        this.toolbar = toolbar;
        this.username = username;
    }

    @Override // androidx.viewbinding.ViewBinding
    public CoordinatorLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent, so the root gets no parent-derived layout params and stays
     * detached; the caller must place getRoot() in a hierarchy itself.
     */
    public static ActivityProfileBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityProfileBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false so the inflater returns the layout root rather than the
        // parent, which is what bind needs; a given parent only supplies layout params here.
        View root = inflater.inflate(R.layout.activity_profile, parent, false);
        // With attachToParent true the parent must be non-null, or addView throws a
        // NullPointerException; the one-argument overload never takes this branch.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * A found child of the wrong type raises ClassCastException rather than the missing-view
     * error.
     */
    public static ActivityProfileBinding bind(View rootView) {
        LinearLayout buttonAbout;
        LinearLayout buttonAccountDetails;
        LinearLayout buttonFavoriteAccomodations;
        LinearLayout buttonFavoriteGuides;
        LinearLayout buttonFavoriteTrails;
        LinearLayout buttonOfflineTrails;
        LinearLayout buttonPrivacy;
        LinearLayout buttonSettings;
        LinearLayout buttonTOS;
        LinearLayout buttonUserTrails;
        CollapsingToolbarLayout collapsingToolbar;
        TextView initialsView;
        ImageView profilePicture;
        NestedScrollView scrollView;
        Toolbar toolbar;
        TextView username;
        // id always holds the id of the most recent lookup, so when one fails the throw below
        // reports exactly that id.
        int id = R.id.app_bar_layout;
        AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
        // The && chain short-circuits at the first null, leaving later locals unassigned. For
        // example, if buttonAbout is absent the chain stops after two lookups with id equal to
        // R.id.buttonAbout.
        if (appBarLayout != null && (buttonAbout = (LinearLayout) ViewBindings.findChildViewById(rootView, (id = R.id.buttonAbout))) != null && (buttonAccountDetails = (LinearLayout) ViewBindings.findChildViewById(rootView, (id = R.id.buttonAccountDetails))) != null && (buttonFavoriteAccomodations = (LinearLayout) ViewBindings.findChildViewById(rootView, (id = R.id.buttonFavoriteAccomodations))) != null && (buttonFavoriteGuides = (LinearLayout) ViewBindings.findChildViewById(rootView, (id = R.id.buttonFavoriteGuides))) != null && (buttonFavoriteTrails = (LinearLayout) ViewBindings.findChildViewById(rootView, (id = R.id.buttonFavoriteTrails))) != null && (buttonOfflineTrails = (LinearLayout) ViewBindings.findChildViewById(rootView, (id = R.id.buttonOfflineTrails))) != null && (buttonPrivacy = (LinearLayout) ViewBindings.findChildViewById(rootView, (id = R.id.buttonPrivacy))) != null && (buttonSettings = (LinearLayout) ViewBindings.findChildViewById(rootView, (id = R.id.buttonSettings))) != null && (buttonTOS = (LinearLayout) ViewBindings.findChildViewById(rootView, (id = R.id.buttonTOS))) != null && (buttonUserTrails = (LinearLayout) ViewBindings.findChildViewById(rootView, (id = R.id.buttonUserTrails))) != null && (collapsingToolbar = (CollapsingToolbarLayout) ViewBindings.findChildViewById(rootView, (id = R.id.collapsingToolbar))) != null) {
            // The root is cast only after the first twelve lookups succeeded; a root that is not a
            // CoordinatorLayout throws ClassCastException here.
            CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;
            id = R.id.headerBackground;
            ImageView headerBackground = (ImageView) ViewBindings.findChildViewById(rootView, id);
            // The remaining six views, checked the same way; reaching the constructor means all
            // eighteen looked-up views were found.
            if (headerBackground != null && (initialsView = (TextView) ViewBindings.findChildViewById(rootView, (id = R.id.initialsView))) != null && (profilePicture = (ImageView) ViewBindings.findChildViewById(rootView, (id = R.id.profilePicture))) != null && (scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, (id = R.id.scrollView))) != null && (toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, (id = R.id.toolbar))) != null && (username = (TextView) ViewBindings.findChildViewById(rootView, (id = R.id.username))) != null) {
                return new ActivityProfileBinding(coordinatorLayout, appBarLayout, buttonAbout, buttonAccountDetails, buttonFavoriteAccomodations, buttonFavoriteGuides, buttonFavoriteTrails, buttonOfflineTrails, buttonPrivacy, buttonSettings, buttonTOS, buttonUserTrails, collapsingToolbar, coordinatorLayout, headerBackground, initialsView, profilePicture, scrollView, toolbar, username);
            }
        }
        // Reached from either failed group. getResourceName turns the numeric id into its full
        // package:type/entry name, so with only scrollView absent the message ends in
        // id/scrollView.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
