/*
 * Gives typed access to the alert dialog layout: a RelativeLayout root with four text views for a
 * close control, the content, an alert count and a title. inflate creates the view tree and passes
 * it to bind. bind finds each text view by id and throws NullPointerException naming the first one
 * absent, so a returned binding never holds a null field.
 */
package com.fs.activities.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.activities.R;

public final class FragmentDialogAlertBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as a TextView, not a Button; bind accepts any TextView or subclass under this id.
   */
  @NonNull
  public final TextView closeButton;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView countOfAlerts;

  @NonNull
  public final TextView title;

  private FragmentDialogAlertBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView closeButton, @NonNull TextView content, @NonNull TextView countOfAlerts,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.content = content;
    this.countOfAlerts = countOfAlerts;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the parent only shapes layout parameters, and the explicit
    // addView below does the attaching. With attachToParent true, a null parent makes addView
    // throw.
    View root = inflater.inflate(R.layout.fragment_dialog_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogAlertBinding bind(@NonNull View rootView) {
    int id;
    // Setting id before each lookup means a break leaves it naming the view that was missing.
    // Later checks are skipped, so only the first gap in field order is reported.
    missingId: {
      id = R.id.close_button;
      TextView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.count_of_alerts;
      TextView countOfAlerts = ViewBindings.findChildViewById(rootView, id);
      if (countOfAlerts == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new FragmentDialogAlertBinding((RelativeLayout) rootView, closeButton, content,
          countOfAlerts, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
