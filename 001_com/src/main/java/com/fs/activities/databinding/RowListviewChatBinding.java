/*
 * Gives typed access to the row_listview_chat layout: a LinearLayout root and six views inside it,
 * two RelativeLayouts, two ImageViews and two TextViews. Both inflate overloads build the tree and
 * defer to bind. bind looks each id up once, in a set order, and stops at the first one not found,
 * throwing NullPointerException with its resource name. When all six are found, the fields are
 * final and non-null, so later code can use them without searching again.
 */
package com.fs.activities.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.activities.R;

public final class RowListviewChatBinding implements ViewBinding {
  /**
   * Returned by getRoot; every lookup in bind searches below this view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout linLayChatRow;

  @NonNull
  public final ImageView newMsgCount;

  @NonNull
  public final RelativeLayout newMsgLayout;

  @NonNull
  public final ImageView quickContactBadge1;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textViewNewMsg;

  /**
   * Private; instances come only from bind after all six views are confirmed present.
   */
  private RowListviewChatBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout linLayChatRow, @NonNull ImageView newMsgCount,
      @NonNull RelativeLayout newMsgLayout, @NonNull ImageView quickContactBadge1,
      @NonNull TextView textView, @NonNull TextView textViewNewMsg) {
    this.rootView = rootView;
    this.linLayChatRow = linLayChatRow;
    this.newMsgCount = newMsgCount;
    this.newMsgLayout = newMsgLayout;
    this.quickContactBadge1 = quickContactBadge1;
    this.textView = textView;
    this.textViewNewMsg = textViewNewMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowListviewChatBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is left detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowListviewChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, because false is always passed, so parent only provides layout
    // params. The addView below attaches when asked and throws if parent is null at that point.
    View root = inflater.inflate(R.layout.row_listview_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowListviewChatBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order is linLayChatRow, newMsgCount, newMsgLayout, quickContactBadge1, textView,
    // textViewNewMsg. If newMsgLayout were absent, the break would leave id on newMsgLayout, and
    // the last three would not be searched.
    missingId: {
      id = R.id.linLayChatRow;
      RelativeLayout linLayChatRow = ViewBindings.findChildViewById(rootView, id);
      if (linLayChatRow == null) {
        break missingId;
      }

      id = R.id.newMsgCount;
      ImageView newMsgCount = ViewBindings.findChildViewById(rootView, id);
      if (newMsgCount == null) {
        break missingId;
      }

      id = R.id.newMsgLayout;
      RelativeLayout newMsgLayout = ViewBindings.findChildViewById(rootView, id);
      if (newMsgLayout == null) {
        break missingId;
      }

      // This id is shared with RowLastMsgBinding; the search stays inside rootView, so only this
      // layout's ImageView is matched.
      id = R.id.quickContactBadge1;
      ImageView quickContactBadge1 = ViewBindings.findChildViewById(rootView, id);
      if (quickContactBadge1 == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textViewNewMsg;
      TextView textViewNewMsg = ViewBindings.findChildViewById(rootView, id);
      if (textViewNewMsg == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new RowListviewChatBinding((LinearLayout) rootView, linLayChatRow, newMsgCount,
          newMsgLayout, quickContactBadge1, textView, textViewNewMsg);
    }
    // The missing int id is turned into its package:id/name form so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
