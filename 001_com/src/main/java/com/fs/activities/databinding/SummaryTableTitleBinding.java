/*
 * Wraps an inflated summary_table_title view tree and keeps direct references to its LinearLayout
 * root and a single TextView, so callers avoid repeated findViewById calls. Either inflate
 * overload creates the views and hands them to bind, which checks that the required child exists.
 * bind can also be called on its own for a view that is already inflated.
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

public final class SummaryTableTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleTV;

  private SummaryTableTitleBinding(@NonNull LinearLayout rootView, @NonNull TextView titleTV) {
    this.rootView = rootView;
    this.titleTV = titleTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SummaryTableTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SummaryTableTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view afterwards keeps inflation and attachment as separate
    // steps. parent is still used to build the root's layout parameters, and it must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.summary_table_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SummaryTableTitleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.titleTV;
      TextView titleTV = ViewBindings.findChildViewById(rootView, id);
      if (titleTV == null) {
        break missingId;
      }

      return new SummaryTableTitleBinding((LinearLayout) rootView, titleTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
