/*
 * Binds the summary_table_row layout, a LinearLayout row with a row number, a description and a
 * value text view. bind looks up the three text views by ID. Unlike the other fields,
 * tableRowListOfDocuments is taken from the root itself, so that field and getRoot return the same
 * object.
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

public final class SummaryTableRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView descriptionTV;

  @NonNull
  public final TextView rowNo;

  /**
   * Always the same instance as rootView, since bind sets it by casting the root rather than by a
   * lookup.
   */
  @NonNull
  public final LinearLayout tableRowListOfDocuments;

  @NonNull
  public final TextView valueTV;

  private SummaryTableRowBinding(@NonNull LinearLayout rootView, @NonNull TextView descriptionTV,
      @NonNull TextView rowNo, @NonNull LinearLayout tableRowListOfDocuments,
      @NonNull TextView valueTV) {
    this.rootView = rootView;
    this.descriptionTV = descriptionTV;
    this.rowNo = rowNo;
    this.tableRowListOfDocuments = tableRowListOfDocuments;
    this.valueTV = valueTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SummaryTableRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SummaryTableRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.summary_table_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SummaryTableRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.descriptionTV;
      TextView descriptionTV = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTV == null) {
        break missingId;
      }

      id = R.id.row_no;
      TextView rowNo = ViewBindings.findChildViewById(rootView, id);
      if (rowNo == null) {
        break missingId;
      }

      // There is no ID lookup and no null check here. The root is the view behind this name, so it
      // can never be reported missing; only a wrong root type fails, with ClassCastException.
      LinearLayout tableRowListOfDocuments = (LinearLayout) rootView;

      id = R.id.valueTV;
      TextView valueTV = ViewBindings.findChildViewById(rootView, id);
      if (valueTV == null) {
        break missingId;
      }

      return new SummaryTableRowBinding((LinearLayout) rootView, descriptionTV, rowNo,
          tableRowListOfDocuments, valueTV);
    }
    // Only the three text views can lead here. For example, if valueTV is absent, id is still
    // R.id.valueTV and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
