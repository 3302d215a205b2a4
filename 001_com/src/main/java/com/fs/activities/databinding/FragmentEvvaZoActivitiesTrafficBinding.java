/*
 * Binds a LinearLayout-rooted layout holding two radio buttons, driveRb and trafficRb. inflate
 * builds the tree and optionally attaches it, then bind finds both buttons by ID and keeps them in
 * final fields. If either is missing, bind throws with that view's resource name, so no
 * half-filled instance is ever returned.
 */
package com.fs.activities.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.activities.R;

public final class FragmentEvvaZoActivitiesTrafficBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton driveRb;

  @NonNull
  public final RadioButton trafficRb;

  private FragmentEvvaZoActivitiesTrafficBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton driveRb, @NonNull RadioButton trafficRb) {
    this.rootView = rootView;
    this.driveRb = driveRb;
    this.trafficRb = trafficRb;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEvvaZoActivitiesTrafficBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since addView is called on it.
   */
  @NonNull
  public static FragmentEvvaZoActivitiesTrafficBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes the root's LayoutParams, but attach stays off so bind receives this
    // layout's root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_tms_nav_activities_traffic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEvvaZoActivitiesTrafficBinding bind(@NonNull View rootView) {
    // Any missing view breaks out so its resource name can be reported.
    int id;
    missingId: {
      // The search is limited to views below this root, so another tree that uses the same driveRb
      // ID does not affect the result.
      id = R.id.driveRb;
      RadioButton driveRb = ViewBindings.findChildViewById(rootView, id);
      if (driveRb == null) {
        break missingId;
      }

      id = R.id.trafficRb;
      RadioButton trafficRb = ViewBindings.findChildViewById(rootView, id);
      if (trafficRb == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root is not a LinearLayout.
      return new FragmentEvvaZoActivitiesTrafficBinding((LinearLayout) rootView, driveRb, trafficRb);
    }
    // Converts the numeric ID that failed into its package:type/entry resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
