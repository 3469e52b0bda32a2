/*
 * Binds the search screen: app bar and toolbar, a card wrapping the text input and its clear icon,
 * the results RecyclerView, and an empty-state container with its text. bind looks the eight
 * children up in two short-circuit groups. The second group tracks its id in a separate variable
 * that is copied back on failure, so the thrown message always names the first view not found.
 */
package com.syrovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.card.MaterialCardView;
import com.syrovik.R;

public final class ActivitySearchBinding implements ViewBinding {
    public final AppBarLayout appBar;
    /**
     * Field names are camel case while the ids use underscores: clearSearch, searchInput and
     * searchWrapper are looked up as clear_search, search_input and search_wrapper.
     */
    public final ImageView clearSearch;
    public final AppCompatTextView emptyText;
    public final LinearLayout emptyView;
    private final ConstraintLayout rootView;
    public final RecyclerView rv;
    public final AppCompatEditText searchInput;
    public final MaterialCardView searchWrapper;
    public final Toolbar toolbar;

    private ActivitySearchBinding(ConstraintLayout rootView, AppBarLayout appBar, ImageView clearSearch, AppCompatTextView emptyText, LinearLayout emptyView, RecyclerView rv, AppCompatEditText searchInput, MaterialCardView searchWrapper, Toolbar toolbar) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.clearSearch = clearSearch;
        this.emptyText = emptyText;
        this.emptyView = emptyView;
        this.rv = rv;
        this.searchInput = searchInput;
        this.searchWrapper = searchWrapper;
        this.toolbar = toolbar;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ActivitySearchBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivitySearchBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so bind gets the layout root; attaching happens only on request
        // and needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivitySearchBinding bind(View rootView) {
        ImageView clearSearch;
        AppCompatTextView emptyText;
        LinearLayout emptyView;
        RecyclerView rv;
        AppCompatEditText searchInput;
        Toolbar toolbar;
        int id = R.id.appBar;
        AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
        // First group of six lookups; a null stops the chain with id at the failing view, so id
        // becomes R.id.emptyView when the empty container is absent.
        if (appBar != null && (clearSearch = (ImageView) ViewBindings.findChildViewById(rootView, (id = R.id.clear_search))) != null && (emptyText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, (id = R.id.emptyText))) != null && (emptyView = (LinearLayout) ViewBindings.findChildViewById(rootView, (id = R.id.emptyView))) != null && (rv = (RecyclerView) ViewBindings.findChildViewById(rootView, (id = R.id.rv))) != null && (searchInput = (AppCompatEditText) ViewBindings.findChildViewById(rootView, (id = R.id.search_input))) != null) {
            // id2 tracks the second group, so id keeps R.id.search_input until the failure path
            // below.
            int id2 = R.id.search_wrapper;
            MaterialCardView searchWrapper = (MaterialCardView) ViewBindings.findChildViewById(rootView, id2);
            if (searchWrapper != null && (toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, (id2 = R.id.toolbar))) != null) {
                // The root is cast, not looked up; a root that is not a ConstraintLayout throws
                // ClassCastException here.
                return new ActivitySearchBinding((ConstraintLayout) rootView, appBar, clearSearch, emptyText, emptyView, rv, searchInput, searchWrapper, toolbar);
            }
            // Reached only when searchWrapper or toolbar is missing; copying id2 makes the
            // exception name that view rather than search_input.
            id = id2;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
