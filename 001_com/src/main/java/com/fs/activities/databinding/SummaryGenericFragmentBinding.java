/*
 * Binds the summary_generic_fragment layout: a ScrollView root containing a send button, an alert
 * text view, a title text view, a progress bar and a LinearLayout table container. inflate
 * produces the tree and hands it to bind. bind resolves the five children in order and builds the
 * binding only when none is missing. getRoot gives back the ScrollView for placing on screen.
 */
package com.fs.activities.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.activities.R;
import com.google.android.material.button.MaterialButton;

public final class SummaryGenericFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * btnSend is typed as a Material Components MaterialButton, so the layout's btnSend view must be
   * that class or a subclass for the assignment in bind to succeed.
   */
  @NonNull
  public final MaterialButton btnSend;

  @NonNull
  public final TextView summaryAlert;

  @NonNull
  public final ProgressBar summaryProgressBar;

  @NonNull
  public final TextView summaryTitle;

  /**
   * Only the container itself is bound; any children it holds are not fields of this class.
   */
  @NonNull
  public final LinearLayout tableContainer;

  private SummaryGenericFragmentBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton btnSend, @NonNull TextView summaryAlert,
      @NonNull ProgressBar summaryProgressBar, @NonNull TextView summaryTitle,
      @NonNull LinearLayout tableContainer) {
    this.rootView = rootView;
    this.btnSend = btnSend;
    this.summaryAlert = summaryAlert;
    this.summaryProgressBar = summaryProgressBar;
    this.summaryTitle = summaryTitle;
    this.tableContainer = tableContainer;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SummaryGenericFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SummaryGenericFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.summary_generic_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SummaryGenericFragmentBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress, so the code after the labelled block can name the view
    // that was not found.
    int id;
    missingId: {
      id = R.id.btnSend;
      MaterialButton btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.summaryAlert;
      TextView summaryAlert = ViewBindings.findChildViewById(rootView, id);
      if (summaryAlert == null) {
        break missingId;
      }

      // This resource ID is snake case, summary_progress_bar, unlike its neighbours, and that name
      // is what the error message shows if the progress bar is absent.
      id = R.id.summary_progress_bar;
      ProgressBar summaryProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (summaryProgressBar == null) {
        break missingId;
      }

      id = R.id.summaryTitle;
      TextView summaryTitle = ViewBindings.findChildViewById(rootView, id);
      if (summaryTitle == null) {
        break missingId;
      }

      id = R.id.tableContainer;
      LinearLayout tableContainer = ViewBindings.findChildViewById(rootView, id);
      if (tableContainer == null) {
        break missingId;
      }

      return new SummaryGenericFragmentBinding((ScrollView) rootView, btnSend, summaryAlert,
          summaryProgressBar, summaryTitle, tableContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
