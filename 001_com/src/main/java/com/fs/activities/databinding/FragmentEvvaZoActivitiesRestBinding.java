/*
 * Binds a LinearLayout-rooted layout that holds four radio buttons. inflate builds the tree and
 * optionally attaches it to a parent, then bind finds breakRb, driveRb, restRb and shortRestRb by
 * ID and keeps them in final fields. No instance exists unless all four were found; otherwise bind
 * throws, naming the first missing ID.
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

public final class FragmentEvvaZoActivitiesRestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton breakRb;

  @NonNull
  public final RadioButton driveRb;

  @NonNull
  public final RadioButton restRb;

  @NonNull
  public final RadioButton shortRestRb;

  private FragmentEvvaZoActivitiesRestBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton breakRb, @NonNull RadioButton driveRb, @NonNull RadioButton restRb,
      @NonNull RadioButton shortRestRb) {
    this.rootView = rootView;
    this.breakRb = breakRb;
    this.driveRb = driveRb;
    this.restRb = restRb;
    this.shortRestRb = shortRestRb;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEvvaZoActivitiesRestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies LayoutParams during inflation, and attachment is done by addView, so
   * bind always gets the layout's own root; a true attachToParent needs a non-null parent.
   */
  @NonNull
  public static FragmentEvvaZoActivitiesRestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_tms_nav_activities_rest, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEvvaZoActivitiesRestBinding bind(@NonNull View rootView) {
    // Any missing view breaks out so its resource name can be reported.
    int id;
    // Lookups run in field order and stop at the first failure. For example, if driveRb and restRb
    // are both absent, breakRb passes, the block exits at driveRb, and only that ID is reported.
    missingId: {
      id = R.id.breakRb;
      RadioButton breakRb = ViewBindings.findChildViewById(rootView, id);
      if (breakRb == null) {
        break missingId;
      }

      id = R.id.driveRb;
      RadioButton driveRb = ViewBindings.findChildViewById(rootView, id);
      if (driveRb == null) {
        break missingId;
      }

      id = R.id.restRb;
      RadioButton restRb = ViewBindings.findChildViewById(rootView, id);
      if (restRb == null) {
        break missingId;
      }

      id = R.id.shortRestRb;
      RadioButton shortRestRb = ViewBindings.findChildViewById(rootView, id);
      if (shortRestRb == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new FragmentEvvaZoActivitiesRestBinding((LinearLayout) rootView, breakRb, driveRb,
          restRb, shortRestRb);
    }
    // Converts the failing numeric ID into its package:type/entry resource name so the message can
    // be read.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
