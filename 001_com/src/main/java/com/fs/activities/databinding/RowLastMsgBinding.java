/*
 * Binds row_last_msg: a RelativeLayout root with one ImageView and three TextViews. Each inflate
 * overload creates the tree and calls bind. bind resolves the four ids in a fixed order and
 * returns an immutable binding only when all are present. It throws NullPointerException naming
 * the first missing id. After that, callers read and update the views through the public fields
 * without further lookups.
 */
package com.fs.activities.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.activities.R;

public final class RowLastMsgBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; the four views below live inside this tree.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView quickContactBadge1;

  @NonNull
  public final TextView textViewDate;

  @NonNull
  public final TextView txtViewLastMsg;

  @NonNull
  public final TextView txtViewSender;

  /**
   * Private, so the only route to an instance is bind, which has already checked every view.
   */
  private RowLastMsgBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView quickContactBadge1, @NonNull TextView textViewDate,
      @NonNull TextView txtViewLastMsg, @NonNull TextView txtViewSender) {
    this.rootView = rootView;
    this.quickContactBadge1 = quickContactBadge1;
    this.textViewDate = textViewDate;
    this.txtViewLastMsg = txtViewLastMsg;
    this.txtViewSender = txtViewSender;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowLastMsgBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the root stays detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowLastMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build matching layout params; attaching is left to
    // the addView below. That addView requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.row_last_msg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowLastMsgBinding bind(@NonNull View rootView) {
    int id;
    // A null result breaks out with id still set to that view, so later ids go unchecked. For
    // example, if textViewDate is missing, the error names textViewDate, and txtViewLastMsg and
    // txtViewSender are not searched.
    missingId: {
      // The same id also appears in RowListviewChatBinding; each search is limited to its own
      // rootView, so the two layouts do not interfere.
      id = R.id.quickContactBadge1;
      ImageView quickContactBadge1 = ViewBindings.findChildViewById(rootView, id);
      if (quickContactBadge1 == null) {
        break missingId;
      }

      id = R.id.textViewDate;
      TextView textViewDate = ViewBindings.findChildViewById(rootView, id);
      if (textViewDate == null) {
        break missingId;
      }

      id = R.id.txtViewLastMsg;
      TextView txtViewLastMsg = ViewBindings.findChildViewById(rootView, id);
      if (txtViewLastMsg == null) {
        break missingId;
      }

      id = R.id.txtViewSender;
      TextView txtViewSender = ViewBindings.findChildViewById(rootView, id);
      if (txtViewSender == null) {
        break missingId;
      }

      // Throws ClassCastException if the given tree's root is not a RelativeLayout.
      return new RowLastMsgBinding((RelativeLayout) rootView, quickContactBadge1, textViewDate,
          txtViewLastMsg, txtViewSender);
    }
    // The int id becomes its package:id/name string for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
