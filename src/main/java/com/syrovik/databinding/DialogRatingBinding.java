/*
 * Wraps the dialog_rating layout, a LinearLayout root holding a rating bar, an EditText for a
 * message, a submit Button and a title TextView. inflate builds the tree and bind resolves the
 * four children by id in order. bind throws a NullPointerException that names the first missing
 * child. The binding only stores references; reading the rating or the text is left to the caller
 * through these fields.
 */
package com.syrovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrovik.R;

public final class DialogRatingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatRatingBar ratingBar;

  @NonNull
  public final EditText ratingMessage;

  @NonNull
  public final Button submitRating;

  @NonNull
  public final TextView title;

  private DialogRatingBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatRatingBar ratingBar, @NonNull EditText ratingMessage,
      @NonNull Button submitRating, @NonNull TextView title) {
    this.rootView = rootView;
    this.ratingBar = ratingBar;
    this.ratingMessage = ratingMessage;
    this.submitRating = submitRating;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRatingBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns an unattached binding built without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; addView below does so only on request.
    View root = inflater.inflate(R.layout.dialog_rating, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRatingBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The search order is ratingBar, ratingMessage, submitRating, title; e.g. with ratingBar found
    // and ratingMessage missing, id is R.id.ratingMessage when the block is left.
    missingId: {
      id = R.id.ratingBar;
      AppCompatRatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.ratingMessage;
      EditText ratingMessage = ViewBindings.findChildViewById(rootView, id);
      if (ratingMessage == null) {
        break missingId;
      }

      id = R.id.submitRating;
      Button submitRating = ViewBindings.findChildViewById(rootView, id);
      if (submitRating == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all four lookups returned views; the LinearLayout cast requires that
      // root type.
      return new DialogRatingBinding((LinearLayout) rootView, ratingBar, ratingMessage,
          submitRating, title);
    }
    // Converts the id left by the break into its resource name so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
