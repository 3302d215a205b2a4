/*
 * Binds the row_detail layout: a LinearLayout root and three TextViews found by id. Both inflate
 * methods create the tree and defer to bind. bind checks all three children before building the
 * immutable binding. If one is absent, it throws NullPointerException carrying the resource name
 * of the first one missing.
 */
package com.fs.activities.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.activities.R;

public final class RowDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textViewItem;

  @NonNull
  public final TextView textViewSubitem;

  @NonNull
  public final TextView textViewSubitem2;

  /**
   * Reached only from bind, after all three TextViews have been found.
   */
  private RowDetailBinding(@NonNull LinearLayout rootView, @NonNull TextView textViewItem,
      @NonNull TextView textViewSubitem, @NonNull TextView textViewSubitem2) {
    this.rootView = rootView;
    this.textViewItem = textViewItem;
    this.textViewSubitem = textViewSubitem;
    this.textViewSubitem2 = textViewSubitem2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is left detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here, because attach is always false. Attaching is done
    // by the explicit addView, which throws if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.row_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowDetailBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in the order textViewItem, textViewSubitem, textViewSubitem2. A break at any
    // step leaves id set to that step's view and skips the later ones.
    missingId: {
      id = R.id.textViewItem;
      TextView textViewItem = ViewBindings.findChildViewById(rootView, id);
      if (textViewItem == null) {
        break missingId;
      }

      id = R.id.textViewSubitem;
      TextView textViewSubitem = ViewBindings.findChildViewById(rootView, id);
      if (textViewSubitem == null) {
        break missingId;
      }

      id = R.id.textViewSubitem2;
      TextView textViewSubitem2 = ViewBindings.findChildViewById(rootView, id);
      if (textViewSubitem2 == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root and throws ClassCastException for any other root
      // type.
      return new RowDetailBinding((LinearLayout) rootView, textViewItem, textViewSubitem,
          textViewSubitem2);
    }
    // getResourceName gives the package:id/name form of the missing id for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
