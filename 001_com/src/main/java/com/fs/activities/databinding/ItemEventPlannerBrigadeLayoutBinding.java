/*
 * Holds references to the views of the brigade list item. inflate reads
 * item_event_planner_brigade_layout and passes the new tree to bind. bind finds the accept and
 * delegate buttons and the text view under the ConstraintLayout root, and stores them in final
 * fields. The three lookups run in a fixed order and stop at the first miss, so a layout lacking
 * several of these views reports only the earliest one.
 */
package com.fs.activities.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.activities.R;

public final class ItemEventPlannerBrigadeLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonBrigadeAccept;

  @NonNull
  public final Button buttonBrigadeDelegate;

  @NonNull
  public final TextView textTv;

  private ItemEventPlannerBrigadeLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonBrigadeAccept, @NonNull Button buttonBrigadeDelegate,
      @NonNull TextView textTv) {
    this.rootView = rootView;
    this.buttonBrigadeAccept = buttonBrigadeAccept;
    this.buttonBrigadeDelegate = buttonBrigadeDelegate;
    this.textTv = textTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEventPlannerBrigadeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is left detached and gets no parent layout params; the caller owns adding it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEventPlannerBrigadeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to resolve layout params. Attachment happens in the addView below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_event_planner_brigade_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEventPlannerBrigadeLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.buttonBrigadeAccept;
      Button buttonBrigadeAccept = ViewBindings.findChildViewById(rootView, id);
      if (buttonBrigadeAccept == null) {
        break missingId;
      }

      id = R.id.buttonBrigadeDelegate;
      Button buttonBrigadeDelegate = ViewBindings.findChildViewById(rootView, id);
      if (buttonBrigadeDelegate == null) {
        break missingId;
      }

      // The id looked up here is text_Tv, the same id name the other planner item layouts use for
      // their text view.
      id = R.id.text_Tv;
      TextView textTv = ViewBindings.findChildViewById(rootView, id);
      if (textTv == null) {
        break missingId;
      }

      return new ItemEventPlannerBrigadeLayoutBinding((ConstraintLayout) rootView,
          buttonBrigadeAccept, buttonBrigadeDelegate, textTv);
    }
    // getResourceName turns the int id into its full resource name for the message. For example, a
    // missing delegate button is reported as buttonBrigadeDelegate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
