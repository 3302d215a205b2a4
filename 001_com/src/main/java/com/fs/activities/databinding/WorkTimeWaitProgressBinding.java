/*
 * Holds typed references to the work_time_wait_progress layout: a TextView and a ProgressBar found
 * among the root's children, plus the ConstraintLayout root itself, exposed a second time as
 * workTimeWaitProgress. The inflate overloads inflate the layout detached, add it to parent only
 * when asked, and pass the root to bind, which throws if either child is missing.
 */
package com.fs.activities.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.activities.R;

public final class WorkTimeWaitProgressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView fullscreenTextView;

  @NonNull
  public final ProgressBar progressBar2;

  /**
   * The same object as rootView and getRoot(), not a separate child view.
   */
  @NonNull
  public final ConstraintLayout workTimeWaitProgress;

  private WorkTimeWaitProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView fullscreenTextView, @NonNull ProgressBar progressBar2,
      @NonNull ConstraintLayout workTimeWaitProgress) {
    this.rootView = rootView;
    this.fullscreenTextView = fullscreenTextView;
    this.progressBar2 = progressBar2;
    this.workTimeWaitProgress = workTimeWaitProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkTimeWaitProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkTimeWaitProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.work_time_wait_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkTimeWaitProgressBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that was not found.
    int id;
    missingId: {
      id = R.id.fullscreenTextView;
      TextView fullscreenTextView = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenTextView == null) {
        break missingId;
      }

      id = R.id.progressBar2;
      ProgressBar progressBar2 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar2 == null) {
        break missingId;
      }

      // No lookup is made for the root's own id, because findChildViewById searches only below the
      // root, so the root is cast instead. At this point id still holds progressBar2's id, but
      // nothing reads it afterwards.
      ConstraintLayout workTimeWaitProgress = (ConstraintLayout) rootView;

      return new WorkTimeWaitProgressBinding((ConstraintLayout) rootView, fullscreenTextView,
          progressBar2, workTimeWaitProgress);
    }
    // Only fullscreenTextView or progressBar2 can be named here, since the root itself needs no
    // lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
