/*
 * Binds the review list screen: app bar, toolbar, a progress bar and the reviews RecyclerView.
 * bind checks the four children in one short-circuit chain and either returns the binding or
 * throws with the resource name of the first missing id.
 */
package com.syrovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.syrovik.R;

public final class ActivityReviewBinding implements ViewBinding {
    public final AppBarLayout appBar;
    public final ProgressBar progressBar;
    public final RecyclerView recyclerReviews;
    /**
     * The root has no public field here; callers reach it only through getRoot.
     */
    private final ConstraintLayout rootView;
    public final Toolbar toolbar;

    private ActivityReviewBinding(ConstraintLayout rootView, AppBarLayout appBar, ProgressBar progressBar, RecyclerView recyclerReviews, Toolbar toolbar) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.progressBar = progressBar;
        this.recyclerReviews = recyclerReviews;
        this.toolbar = toolbar;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ActivityReviewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityReviewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates detached and adds to the parent only when asked; with attachToParent true a
        // null parent throws at addView.
        View root = inflater.inflate(R.layout.activity_review, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityReviewBinding bind(View rootView) {
        ProgressBar progressBar;
        RecyclerView recyclerReviews;
        Toolbar toolbar;
        int id = R.id.appBar;
        AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
        // Lookup order decides which id is reported: with both progressBar and toolbar missing,
        // the chain stops at progressBar and the message names only that one.
        if (appBar != null && (progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, (id = R.id.progressBar))) != null && (recyclerReviews = (RecyclerView) ViewBindings.findChildViewById(rootView, (id = R.id.recyclerReviews))) != null && (toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, (id = R.id.toolbar))) != null) {
            // Casting the root throws ClassCastException if it is not a ConstraintLayout.
            return new ActivityReviewBinding((ConstraintLayout) rootView, appBar, progressBar, recyclerReviews, toolbar);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
