/*
 * Holds typed references to the four child views of the work_time_advice layout, whose root is a
 * ConstraintLayout: three TextViews and one ImageView. Both inflate overloads inflate that layout
 * without attaching it and add the root to parent only when asked. They then hand the root to
 * bind, which looks up each view by id and throws, naming the first id that is missing.
 */
package com.fs.activities.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.activities.R;

public final class WorkTimeAdviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView workTimeAdviceDriver;

  @NonNull
  public final TextView workTimeAdviceDriverName;

  @NonNull
  public final TextView workTimeAdviceMessage;

  @NonNull
  public final ImageView workTimeHstatIcon;

  private WorkTimeAdviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView workTimeAdviceDriver, @NonNull TextView workTimeAdviceDriverName,
      @NonNull TextView workTimeAdviceMessage, @NonNull ImageView workTimeHstatIcon) {
    this.rootView = rootView;
    this.workTimeAdviceDriver = workTimeAdviceDriver;
    this.workTimeAdviceDriverName = workTimeAdviceDriverName;
    this.workTimeAdviceMessage = workTimeAdviceMessage;
    this.workTimeHstatIcon = workTimeHstatIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkTimeAdviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkTimeAdviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root that bind casts to
    // ConstraintLayout. parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.work_time_advice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkTimeAdviceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that was not found.
    int id;
    missingId: {
      id = R.id.workTimeAdviceDriver;
      TextView workTimeAdviceDriver = ViewBindings.findChildViewById(rootView, id);
      if (workTimeAdviceDriver == null) {
        break missingId;
      }

      id = R.id.workTimeAdviceDriverName;
      TextView workTimeAdviceDriverName = ViewBindings.findChildViewById(rootView, id);
      if (workTimeAdviceDriverName == null) {
        break missingId;
      }

      id = R.id.workTimeAdviceMessage;
      TextView workTimeAdviceMessage = ViewBindings.findChildViewById(rootView, id);
      if (workTimeAdviceMessage == null) {
        break missingId;
      }

      // The lookup id is spelled with underscores while the field uses camel case, so a search for
      // the id name finds this line but not the field.
      id = R.id.work_time_hstat_icon;
      ImageView workTimeHstatIcon = ViewBindings.findChildViewById(rootView, id);
      if (workTimeHstatIcon == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed. The cast then throws a ClassCastException if
      // the root is not a ConstraintLayout.
      return new WorkTimeAdviceBinding((ConstraintLayout) rootView, workTimeAdviceDriver,
          workTimeAdviceDriverName, workTimeAdviceMessage, workTimeHstatIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
