/*
 * Binds the progress_bar_dialog layout, a LinearLayout root with a ProgressBar and a message
 * TextView. bind resolves both children before building the binding, so a returned instance has
 * both fields non-null.
 */
package com.fs.activities.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.activities.R;

public final class ProgressBarDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar progressBarLoader;

  @NonNull
  public final TextView progressBarMessage;

  private ProgressBarDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar progressBarLoader, @NonNull TextView progressBarMessage) {
    this.rootView = rootView;
    this.progressBarLoader = progressBarLoader;
    this.progressBarMessage = progressBarMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressBarDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressBarDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; when attachToParent is true, the view is added
    // afterwards, so the value handed to bind is always the LinearLayout root.
    View root = inflater.inflate(R.layout.progress_bar_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressBarDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If progress_bar_loader is missing, id still holds its value at the break, and the
      // exception text names that ID even if progress_bar_message is missing too.
      id = R.id.progress_bar_loader;
      ProgressBar progressBarLoader = ViewBindings.findChildViewById(rootView, id);
      if (progressBarLoader == null) {
        break missingId;
      }

      id = R.id.progress_bar_message;
      TextView progressBarMessage = ViewBindings.findChildViewById(rootView, id);
      if (progressBarMessage == null) {
        break missingId;
      }

      return new ProgressBarDialogBinding((LinearLayout) rootView, progressBarLoader,
          progressBarMessage);
    }
    // The ID int is turned into its resource name only on failure, which keeps the lookup path
    // free of string work.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
