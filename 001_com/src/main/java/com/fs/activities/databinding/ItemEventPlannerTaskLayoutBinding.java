/*
 * Binds the task list item. inflate loads item_event_planner_task_layout, and bind collects the
 * start/stop button, the status image and the text view. It also keeps the root ConstraintLayout,
 * which it exposes a second time as taskContainer. The lookups go button, then image, then text.
 * The first one that returns null ends the block, and its id is reported in the thrown exception.
 */
package com.fs.activities.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.activities.R;

public final class ItemEventPlannerTaskLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonStartStop;

  /**
   * taskContainer refers to the same object as rootView.
   */
  @NonNull
  public final ConstraintLayout taskContainer;

  @NonNull
  public final ImageView taskStatusImage;

  @NonNull
  public final TextView textTv;

  private ItemEventPlannerTaskLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonStartStop, @NonNull ConstraintLayout taskContainer,
      @NonNull ImageView taskStatusImage, @NonNull TextView textTv) {
    this.rootView = rootView;
    this.buttonStartStop = buttonStartStop;
    this.taskContainer = taskContainer;
    this.taskStatusImage = taskStatusImage;
    this.textTv = textTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEventPlannerTaskLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEventPlannerTaskLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attachment is the explicit addView, which requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_event_planner_task_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEventPlannerTaskLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.buttonStartStop;
      Button buttonStartStop = ViewBindings.findChildViewById(rootView, id);
      if (buttonStartStop == null) {
        break missingId;
      }

      // The container is the root itself, so it is taken by casting rootView instead of being
      // looked up by id. No missing-view check is needed for it.
      ConstraintLayout taskContainer = (ConstraintLayout) rootView;

      id = R.id.taskStatusImage;
      ImageView taskStatusImage = ViewBindings.findChildViewById(rootView, id);
      if (taskStatusImage == null) {
        break missingId;
      }

      id = R.id.text_Tv;
      TextView textTv = ViewBindings.findChildViewById(rootView, id);
      if (textTv == null) {
        break missingId;
      }

      return new ItemEventPlannerTaskLayoutBinding((ConstraintLayout) rootView, buttonStartStop,
          taskContainer, taskStatusImage, textTv);
    }
    // For example, if buttonStartStop is found but taskStatusImage is not, id still holds
    // R.id.taskStatusImage here, and the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
