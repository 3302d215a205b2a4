/*
 * Binds the row_product_details layout, holding its LinearLayout root and two required text views.
 * bind finds both views by id after either inflate overload builds the tree, and throws a
 * NullPointerException naming any id it cannot find.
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

public final class RowProductDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textViewItem;

  @NonNull
  public final TextView textViewSubitem;

  private RowProductDetailsBinding(@NonNull LinearLayout rootView, @NonNull TextView textViewItem,
      @NonNull TextView textViewSubitem) {
    this.rootView = rootView;
    this.textViewItem = textViewItem;
    this.textViewSubitem = textViewSubitem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowProductDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowProductDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; parent, if given, only shapes the layout params, and
    // attachToParent needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.row_product_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks textViewItem first, then textViewSubitem; if the first is missing, the second is never
   * looked up and id keeps R.id.textViewItem for the message.
   */
  @NonNull
  public static RowProductDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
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

      // Both children are non-null here; the root cast requires the layout's root to be a
      // LinearLayout, else ClassCastException.
      return new RowProductDetailsBinding((LinearLayout) rootView, textViewItem, textViewSubitem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
