/*
 * Binds the fragment_station_list layout, whose RelativeLayout root holds a route status button, a
 * progress bar and a RecyclerView, to typed fields. The inflate overloads create the tree and hand
 * it to bind. bind finds the three children in order and throws a NullPointerException naming the
 * first missing id rather than returning a partial binding.
 */
package com.fs.activities.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.activities.R;
import com.google.android.material.button.MaterialButton;

public final class FragmentStationListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton btnChangeStatusRoute;

  @NonNull
  public final ProgressBar fragmentProgressBar;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentStationListBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton btnChangeStatusRoute, @NonNull ProgressBar fragmentProgressBar,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.btnChangeStatusRoute = btnChangeStatusRoute;
    this.fragmentProgressBar = fragmentProgressBar;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStationListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStationListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the layout root is returned. When attachToParent is true the root is
    // added to parent, which must then be non-null.
    View root = inflater.inflate(R.layout.fragment_station_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStationListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.btnChangeStatusRoute;
      MaterialButton btnChangeStatusRoute = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeStatusRoute == null) {
        break missingId;
      }

      // Uses the same fragment_progress_bar id as the station details layout. The lookup searches
      // only beneath this rootView, so the two layouts do not interfere.
      id = R.id.fragment_progress_bar;
      ProgressBar fragmentProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (fragmentProgressBar == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded. The root must be a RelativeLayout for this
      // cast to pass.
      return new FragmentStationListBinding((RelativeLayout) rootView, btnChangeStatusRoute,
          fragmentProgressBar, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
