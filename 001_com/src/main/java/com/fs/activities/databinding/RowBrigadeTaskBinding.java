/*
 * Wraps the row_brigade_task layout so callers get its RelativeLayout root and five child views as
 * typed fields instead of repeated lookups. Either inflate overload builds the view tree and hands
 * it to bind, which finds every child by id once and throws at the first one absent. bind can also
 * be called directly on a tree inflated elsewhere. All fields are final, so a binding stays tied
 * to the one tree it was built from.
 */
package com.fs.activities.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.activities.R;

public final class RowBrigadeTaskBinding implements ViewBinding {
  /**
   * Root of the tree, handed out through getRoot; each public field below is a view found inside
   * it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnChangeStatusOrder;

  @NonNull
  public final LinearLayout rightLayout;

  @NonNull
  public final RelativeLayout taskMainLayout;

  @NonNull
  public final ImageView taskStatusImage;

  @NonNull
  public final TextView taskTitle;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private RowBrigadeTaskBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnChangeStatusOrder, @NonNull LinearLayout rightLayout,
      @NonNull RelativeLayout taskMainLayout, @NonNull ImageView taskStatusImage,
      @NonNull TextView taskTitle) {
    this.rootView = rootView;
    this.btnChangeStatusOrder = btnChangeStatusOrder;
    this.rightLayout = rightLayout;
    this.taskMainLayout = taskMainLayout;
    this.taskStatusImage = taskStatusImage;
    this.taskTitle = taskTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowBrigadeTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and is not attached
    // to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowBrigadeTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false for attach, so parent is used only to build the root's layout
    // params; any attaching happens in the addView below. When attachToParent is true, parent must
    // be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.row_brigade_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowBrigadeTaskBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so the first null lookup breaks out with id still
    // naming that view and skips the rest. For example, if taskMainLayout is absent, neither
    // taskStatusImage nor task_title is searched, and the error names taskMainLayout.
    missingId: {
      id = R.id.btnChangeStatusOrder;
      Button btnChangeStatusOrder = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeStatusOrder == null) {
        break missingId;
      }

      id = R.id.rightLayout;
      LinearLayout rightLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightLayout == null) {
        break missingId;
      }

      id = R.id.taskMainLayout;
      RelativeLayout taskMainLayout = ViewBindings.findChildViewById(rootView, id);
      if (taskMainLayout == null) {
        break missingId;
      }

      id = R.id.taskStatusImage;
      ImageView taskStatusImage = ViewBindings.findChildViewById(rootView, id);
      if (taskStatusImage == null) {
        break missingId;
      }

      id = R.id.task_title;
      TextView taskTitle = ViewBindings.findChildViewById(rootView, id);
      if (taskTitle == null) {
        break missingId;
      }

      // The cast holds only when the root of the given tree is a RelativeLayout; any other root
      // type throws ClassCastException here.
      return new RowBrigadeTaskBinding((RelativeLayout) rootView, btnChangeStatusOrder,
          rightLayout, taskMainLayout, taskStatusImage, taskTitle);
    }
    // getResourceName turns the int id into a string of the form package:id/name, so the message
    // names the missing view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
