/*
 * Binds the fragment_finish_event_planner layout into one object that exposes its ScrollView root,
 * a button, three text views and two recycler views. Both inflate methods inflate the layout and
 * pass its root to bind. bind looks up the six children in a fixed order and throws for the first
 * one absent, so a binding object always has every field set.
 */
package com.fs.activities.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.activities.R;

public final class FragmentFinishEventPlannerBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind requires the view it is given to be a ScrollView because of the cast
   * when it builds the binding.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * These six fields are final and set once in the constructor from lookups that were checked for
   * null, so they can be used without null checks.
   */
  @NonNull
  public final Button btnFinishEventPlanner;

  @NonNull
  public final TextView enterTimeWorkTitle;

  @NonNull
  public final RecyclerView vehicleTimeListRecycler;

  @NonNull
  public final TextView vehicleTitleTv;

  @NonNull
  public final TextView workerTitleTv;

  @NonNull
  public final RecyclerView workersTimeListRecycler;

  private FragmentFinishEventPlannerBinding(@NonNull ScrollView rootView,
      @NonNull Button btnFinishEventPlanner, @NonNull TextView enterTimeWorkTitle,
      @NonNull RecyclerView vehicleTimeListRecycler, @NonNull TextView vehicleTitleTv,
      @NonNull TextView workerTitleTv, @NonNull RecyclerView workersTimeListRecycler) {
    this.rootView = rootView;
    this.btnFinishEventPlanner = btnFinishEventPlanner;
    this.enterTimeWorkTitle = enterTimeWorkTitle;
    this.vehicleTimeListRecycler = vehicleTimeListRecycler;
    this.vehicleTitleTv = vehicleTitleTv;
    this.workerTitleTv = workerTitleTv;
    this.workersTimeListRecycler = workersTimeListRecycler;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFinishEventPlannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFinishEventPlannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so it returns the layout root rather than the parent;
    // attachment, if asked for, happens through addView and then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_finish_event_planner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFinishEventPlannerBinding bind(@NonNull View rootView) {
    int id;
    // The six lookups run in the order of the constructor parameters; if both recyclers were
    // missing, only vehicleTimeListRecycler would be reported, since the break at its check
    // happens first.
    missingId: {
      id = R.id.btnFinishEventPlanner;
      Button btnFinishEventPlanner = ViewBindings.findChildViewById(rootView, id);
      if (btnFinishEventPlanner == null) {
        break missingId;
      }

      id = R.id.enterTimeWorkTitle;
      TextView enterTimeWorkTitle = ViewBindings.findChildViewById(rootView, id);
      if (enterTimeWorkTitle == null) {
        break missingId;
      }

      id = R.id.vehicleTimeListRecycler;
      RecyclerView vehicleTimeListRecycler = ViewBindings.findChildViewById(rootView, id);
      if (vehicleTimeListRecycler == null) {
        break missingId;
      }

      id = R.id.vehicleTitleTv;
      TextView vehicleTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (vehicleTitleTv == null) {
        break missingId;
      }

      id = R.id.workerTitleTv;
      TextView workerTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (workerTitleTv == null) {
        break missingId;
      }

      id = R.id.workersTimeListRecycler;
      RecyclerView workersTimeListRecycler = ViewBindings.findChildViewById(rootView, id);
      if (workersTimeListRecycler == null) {
        break missingId;
      }

      return new FragmentFinishEventPlannerBinding((ScrollView) rootView, btnFinishEventPlanner,
          enterTimeWorkTitle, vehicleTimeListRecycler, vehicleTitleTv, workerTitleTv,
          workersTimeListRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
