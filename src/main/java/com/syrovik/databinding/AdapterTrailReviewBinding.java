/*
 * Wraps the adapter_trail_review layout, a CardView root with five child views, and exposes them
 * as typed final fields. Both inflate overloads build the tree and pass its root to bind. bind
 * searches for each child by id in order and throws on the first one not found, naming it. A
 * binding is created only by bind, so every field refers to a view inside the root it was given.
 */
package com.syrovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrovik.R;

public final class AdapterTrailReviewBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatImageView imageUser;

  @NonNull
  public final AppCompatRatingBar ratingBar;

  @NonNull
  public final AppCompatTextView readMoreButton;

  @NonNull
  public final AppCompatTextView textComment;

  @NonNull
  public final AppCompatTextView textUserFullName;

  private AdapterTrailReviewBinding(@NonNull CardView rootView,
      @NonNull AppCompatImageView imageUser, @NonNull AppCompatRatingBar ratingBar,
      @NonNull AppCompatTextView readMoreButton, @NonNull AppCompatTextView textComment,
      @NonNull AppCompatTextView textUserFullName) {
    this.rootView = rootView;
    this.imageUser = imageUser;
    this.ratingBar = ratingBar;
    this.readMoreButton = readMoreButton;
    this.textComment = textComment;
    this.textUserFullName = textUserFullName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterTrailReviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent; the result is detached and callers add its root
    // themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterTrailReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false in this call, so parent only provides layout params and the
    // attach step below is decided by the flag.
    View root = inflater.inflate(R.layout.adapter_trail_review, parent, false);
    // Requires a non-null parent when true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterTrailReviewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each id is assigned before its lookup so a break leaves id set to the missing view; e.g. if
    // imageUser is present but ratingBar is not, id ends as R.id.ratingBar and readMoreButton
    // onward is never searched.
    missingId: {
      id = R.id.imageUser;
      AppCompatImageView imageUser = ViewBindings.findChildViewById(rootView, id);
      if (imageUser == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      AppCompatRatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.readMoreButton;
      AppCompatTextView readMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (readMoreButton == null) {
        break missingId;
      }

      id = R.id.textComment;
      AppCompatTextView textComment = ViewBindings.findChildViewById(rootView, id);
      if (textComment == null) {
        break missingId;
      }

      id = R.id.textUserFullName;
      AppCompatTextView textUserFullName = ViewBindings.findChildViewById(rootView, id);
      if (textUserFullName == null) {
        break missingId;
      }

      // The CardView cast throws ClassCastException when bind is given a root of another type.
      return new AdapterTrailReviewBinding((CardView) rootView, imageUser, ratingBar,
          readMoreButton, textComment, textUserFullName);
    }
    // Resolves the id to its resource name so the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
