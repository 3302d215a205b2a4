/*
 * Binds the fragment_event_planner_vehicles layout into an object exposing its RelativeLayout
 * root, no-data text and recycler view. The inflate overloads inflate the layout and call bind;
 * bind checks both children and either constructs the binding or throws with the resource name of
 * the missing one.
 */
package com.fs.activities.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.activities.R;

public final class FragmentEventPlannerVehiclesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView noDataText;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentEventPlannerVehiclesBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView noDataText, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.noDataText = noDataText;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEventPlannerVehiclesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root receives no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEventPlannerVehiclesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_event_planner_vehicles, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEventPlannerVehiclesBinding bind(@NonNull View rootView) {
    int id;
    // The lookups search only under rootView; when one returns null, id still holds that view's id
    // for the error message below.
    missingId: {
      id = R.id.no_data_text;
      TextView noDataText = ViewBindings.findChildViewById(rootView, id);
      if (noDataText == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new FragmentEventPlannerVehiclesBinding((RelativeLayout) rootView, noDataText,
          recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
