/*
 * Binds the fragment_single_event_planner layout, whose RelativeLayout root holds a status-order
 * button, a ViewPager and a TabLayout, to typed fields. The inflate overloads create the tree and
 * pass it to bind. bind finds the three children in order and throws a NullPointerException naming
 * the first missing id instead of returning a partial binding.
 */
package com.fs.activities.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.fs.activities.R;
import com.google.android.material.tabs.TabLayout;

public final class FragmentSingleEventPlannerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnChangeStatusOrder;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final TabLayout tabLayout;

  private FragmentSingleEventPlannerBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnChangeStatusOrder, @NonNull ViewPager pager,
      @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.btnChangeStatusOrder = btnChangeStatusOrder;
    this.pager = pager;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSingleEventPlannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSingleEventPlannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the layout root, not the parent, comes back. parent.addView then
    // attaches it when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_single_event_planner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSingleEventPlannerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup. If pager is absent, the block breaks with id = R.id.pager and
    // tabLayout is never searched.
    missingId: {
      id = R.id.btnChangeStatusOrder;
      Button btnChangeStatusOrder = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeStatusOrder == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after all three views were found, so a missing child is
      // reported first.
      return new FragmentSingleEventPlannerBinding((RelativeLayout) rootView, btnChangeStatusOrder,
          pager, tabLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
