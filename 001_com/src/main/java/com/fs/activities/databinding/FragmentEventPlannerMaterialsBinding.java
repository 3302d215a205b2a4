/*
 * Binds the fragment_event_planner_materials layout, whose RelativeLayout root holds a no-data
 * text and a recycler view, into one object. Callers get it from inflate, which inflates the
 * layout, optionally adds it to a parent and then runs bind, or from bind on an existing view.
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

public final class FragmentEventPlannerMaterialsBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the given view to RelativeLayout, so bind fails with
   * ClassCastException when the view passed is of another type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView noDataText;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentEventPlannerMaterialsBinding(@NonNull RelativeLayout rootView,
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
  public static FragmentEventPlannerMaterialsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEventPlannerMaterialsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_event_planner_materials, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEventPlannerMaterialsBinding bind(@NonNull View rootView) {
    int id;
    // Leaving the labeled block skips the constructor and falls through to the throw; the order of
    // lookups decides which id is reported when more than one is missing, here no_data_text before
    // recycler_view.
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

      return new FragmentEventPlannerMaterialsBinding((RelativeLayout) rootView, noDataText,
          recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
