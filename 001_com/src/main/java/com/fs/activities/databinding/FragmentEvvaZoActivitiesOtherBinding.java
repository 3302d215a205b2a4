/*
 * Binds the "other" activity layout, R.layout.fragment_tms_nav_activities_other, to a title
 * TextView and a comments input with its TextInputLayout. inflate produces the tree and hands it
 * to bind. bind confirms each child exists before the private constructor stores them, and getRoot
 * returns the LinearLayout root.
 */
package com.fs.activities.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.activities.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentEvvaZoActivitiesOtherBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText txtComments;

  @NonNull
  public final TextInputLayout txtCommentsLayout;

  @NonNull
  public final TextView txtTitle;

  /**
   * Only bind calls this, so each field is set from a lookup that already passed its null check.
   */
  private FragmentEvvaZoActivitiesOtherBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText txtComments, @NonNull TextInputLayout txtCommentsLayout,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.txtComments = txtComments;
    this.txtCommentsLayout = txtCommentsLayout;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEvvaZoActivitiesOtherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEvvaZoActivitiesOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns this layout's root because attachToParent is passed as false.
    View root = inflater.inflate(R.layout.fragment_tms_nav_activities_other, parent, false);
    // addView is called directly on the parent, which therefore must be non-null whenever this
    // flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEvvaZoActivitiesOtherBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // Tried first, so txtComments is named in the error even when txtTitle is also missing.
      id = R.id.txtComments;
      TextInputEditText txtComments = ViewBindings.findChildViewById(rootView, id);
      if (txtComments == null) {
        break missingId;
      }

      id = R.id.txtCommentsLayout;
      TextInputLayout txtCommentsLayout = ViewBindings.findChildViewById(rootView, id);
      if (txtCommentsLayout == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a LinearLayout.
      return new FragmentEvvaZoActivitiesOtherBinding((LinearLayout) rootView, txtComments,
          txtCommentsLayout, txtTitle);
    }
    // id still holds the lookup that failed, for example R.id.txtTitle when only the title is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
