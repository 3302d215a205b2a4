/*
 * Binds the single_worker_timework_layout, whose ConstraintLayout root holds three text views: a
 * worker name, a start date and a finish date. inflate builds the tree and, when asked, attaches
 * it to the parent before calling bind. bind resolves the three views by ID and fails with a
 * NullPointerException naming the first one it cannot find.
 */
package com.fs.activities.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.activities.R;

/**
 * The constructor is private and takes already resolved views, so every instance comes from bind
 * with all fields non-null.
 */
public final class SingleWorkerTimeworkLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView workerNameTextView;

  @NonNull
  public final TextView workerTimeWorkFinishDate;

  @NonNull
  public final TextView workerTimeWorkStartDate;

  private SingleWorkerTimeworkLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView workerNameTextView, @NonNull TextView workerTimeWorkFinishDate,
      @NonNull TextView workerTimeWorkStartDate) {
    this.rootView = rootView;
    this.workerNameTextView = workerNameTextView;
    this.workerTimeWorkFinishDate = workerTimeWorkFinishDate;
    this.workerTimeWorkStartDate = workerTimeWorkStartDate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleWorkerTimeworkLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SingleWorkerTimeworkLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.single_worker_timework_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleWorkerTimeworkLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.workerNameTextView;
      TextView workerNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (workerNameTextView == null) {
        break missingId;
      }

      // The finish date is looked up before the start date, so if both are absent the error names
      // workerTimeWorkFinishDate.
      id = R.id.workerTimeWorkFinishDate;
      TextView workerTimeWorkFinishDate = ViewBindings.findChildViewById(rootView, id);
      if (workerTimeWorkFinishDate == null) {
        break missingId;
      }

      id = R.id.workerTimeWorkStartDate;
      TextView workerTimeWorkStartDate = ViewBindings.findChildViewById(rootView, id);
      if (workerTimeWorkStartDate == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout means bind only accepts a root of that type. Any
      // other root type throws ClassCastException here, after all lookups have passed.
      return new SingleWorkerTimeworkLayoutBinding((ConstraintLayout) rootView, workerNameTextView,
          workerTimeWorkFinishDate, workerTimeWorkStartDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
