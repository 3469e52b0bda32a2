/*
 * Inflates or wraps one filter group row and exposes a FlexboxLayout named filters and an
 * AppCompatTextView title as typed final fields. Both inflate overloads end in bind. bind looks up
 * filters and then groupTitle, and builds an instance only when both exist. Otherwise it throws an
 * exception that names the first missing ID. The root must be a LinearLayout.
 */
package com.syrovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.syrovik.R;

public final class ItemFilterGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FlexboxLayout filters;

  @NonNull
  public final AppCompatTextView groupTitle;

  private ItemFilterGroupBinding(@NonNull LinearLayout rootView, @NonNull FlexboxLayout filters,
      @NonNull AppCompatTextView groupTitle) {
    this.rootView = rootView;
    this.filters = filters;
    this.groupTitle = groupTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFilterGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the row is detached and receives no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFilterGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. The view is added by hand below, which requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_filter_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFilterGroupBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks to the throw with id still holding that ID. If filters exists but
    // groupTitle does not, the message names R.id.groupTitle.
    missingId: {
      id = R.id.filters;
      FlexboxLayout filters = ViewBindings.findChildViewById(rootView, id);
      if (filters == null) {
        break missingId;
      }

      id = R.id.groupTitle;
      AppCompatTextView groupTitle = ViewBindings.findChildViewById(rootView, id);
      if (groupTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound root is not a LinearLayout.
      return new ItemFilterGroupBinding((LinearLayout) rootView, filters, groupTitle);
    }
    // Resolves the failed numeric ID to its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
