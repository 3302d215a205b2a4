/*
 * Binds the time_field view tree and exposes its LinearLayout root, two EditText fields and a
 * TextView by ID. inflate creates the tree and hands it to bind, which can also be used on its own
 * for an already inflated view. The holder stores no text of its own; any input stays in the
 * EditText views it references.
 */
package com.fs.activities.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.activities.R;

public final class TimeFieldBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText hours;

  @NonNull
  public final EditText minutes;

  @NonNull
  public final TextView timeTitle;

  private TimeFieldBinding(@NonNull LinearLayout rootView, @NonNull EditText hours,
      @NonNull EditText minutes, @NonNull TextView timeTitle) {
    this.rootView = rootView;
    this.hours = hours;
    this.minutes = minutes;
    this.timeTitle = timeTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimeFieldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimeFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.time_field, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimeFieldBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // hours is checked first, then minutes, then time_title. The first absent view ends the block
    // with id naming it, so a layout lacking both minutes and time_title reports only minutes.
    missingId: {
      id = R.id.hours;
      EditText hours = ViewBindings.findChildViewById(rootView, id);
      if (hours == null) {
        break missingId;
      }

      id = R.id.minutes;
      EditText minutes = ViewBindings.findChildViewById(rootView, id);
      if (minutes == null) {
        break missingId;
      }

      id = R.id.time_title;
      TextView timeTitle = ViewBindings.findChildViewById(rootView, id);
      if (timeTitle == null) {
        break missingId;
      }

      // Reached only when all three children were found. The root must be a LinearLayout or this
      // cast throws ClassCastException.
      return new TimeFieldBinding((LinearLayout) rootView, hours, minutes, timeTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
