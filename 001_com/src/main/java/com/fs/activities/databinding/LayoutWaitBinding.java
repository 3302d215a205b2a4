/*
 * Binds the wait layout. inflate loads layout_wait, and bind finds the progress bar under a
 * LinearLayout root. It exposes that root a second time as InProgress, so callers can work with
 * the whole block through that field. Only the progress bar is looked up by id.
 */
package com.fs.activities.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.activities.R;

public final class LayoutWaitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * InProgress is the root LinearLayout itself, the same object as rootView.
   */
  @NonNull
  public final LinearLayout InProgress;

  @NonNull
  public final ProgressBar pbHeaderProgress;

  private LayoutWaitBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout InProgress,
      @NonNull ProgressBar pbHeaderProgress) {
    this.rootView = rootView;
    this.InProgress = InProgress;
    this.pbHeaderProgress = pbHeaderProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWaitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWaitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params. The addView below attaches the root and requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_wait, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWaitBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // This is a plain cast of the root and runs before any lookup. If the root is not a
      // LinearLayout, ClassCastException is thrown before the progress bar is checked.
      LinearLayout InProgress = (LinearLayout) rootView;

      id = R.id.pbHeaderProgress;
      ProgressBar pbHeaderProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbHeaderProgress == null) {
        break missingId;
      }

      return new LayoutWaitBinding((LinearLayout) rootView, InProgress, pbHeaderProgress);
    }
    // Only one lookup can fail here, so the message always names pbHeaderProgress.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
