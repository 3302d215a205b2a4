/*
 * Holds typed references to the LinearLayout root of the row_choose_order layout and to four
 * children inside it: one ImageView and three TextViews. Both inflate methods create the tree and
 * pass it to bind. bind finds each child once, in a fixed order, and throws if any is missing.
 * This means every public field is non-null for the whole life of the object.
 */
package com.fs.activities.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.activities.R;

public final class RowChooseOrderBinding implements ViewBinding {
  /**
   * Returned by getRoot; the four views below are found only inside this tree.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageViewOrders;

  @NonNull
  public final TextView textViewOrders;

  @NonNull
  public final TextView txtViewFrom;

  @NonNull
  public final TextView txtViewTo;

  private RowChooseOrderBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageViewOrders, @NonNull TextView textViewOrders,
      @NonNull TextView txtViewFrom, @NonNull TextView txtViewTo) {
    this.rootView = rootView;
    this.imageViewOrders = imageViewOrders;
    this.textViewOrders = textViewOrders;
    this.txtViewFrom = txtViewFrom;
    this.txtViewTo = txtViewTo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowChooseOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form has no parent, so no layout params come from a container and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowChooseOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated against parent but never attached by the inflater; the addView below
    // does that only on request. This call requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.row_choose_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowChooseOrderBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup breaks out with id still holding that view's id. For example, if
    // txtViewFrom is absent, txtViewTo is never searched, and the error names txtViewFrom.
    missingId: {
      id = R.id.imageViewOrders;
      ImageView imageViewOrders = ViewBindings.findChildViewById(rootView, id);
      if (imageViewOrders == null) {
        break missingId;
      }

      id = R.id.textViewOrders;
      TextView textViewOrders = ViewBindings.findChildViewById(rootView, id);
      if (textViewOrders == null) {
        break missingId;
      }

      id = R.id.txtViewFrom;
      TextView txtViewFrom = ViewBindings.findChildViewById(rootView, id);
      if (txtViewFrom == null) {
        break missingId;
      }

      id = R.id.txtViewTo;
      TextView txtViewTo = ViewBindings.findChildViewById(rootView, id);
      if (txtViewTo == null) {
        break missingId;
      }

      // The cast requires the given tree's root to be a LinearLayout, otherwise ClassCastException
      // is thrown.
      return new RowChooseOrderBinding((LinearLayout) rootView, imageViewOrders, textViewOrders,
          txtViewFrom, txtViewTo);
    }
    // The int id is converted to its package:id/name string, so the failure points at the layout
    // entry that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
