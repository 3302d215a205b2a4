/*
 * Binds the protocol_base_scenario_view layout, a ConstraintLayout root with a Material TabLayout
 * and a ViewPager2. bind looks up the tab layout first and the pager second, throwing a
 * NullPointerException that names whichever is missing first; otherwise it returns a binding
 * holding both. The binding only holds references, and nothing here connects the tabs to the
 * pager.
 */
package com.fs.activities.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.fs.activities.R;
import com.google.android.material.tabs.TabLayout;

public final class ProtocolBaseScenarioViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TabLayout pagerTabLayout;

  @NonNull
  public final ViewPager2 protocolPager;

  private ProtocolBaseScenarioViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TabLayout pagerTabLayout, @NonNull ViewPager2 protocolPager) {
    this.rootView = rootView;
    this.pagerTabLayout = pagerTabLayout;
    this.protocolPager = protocolPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProtocolBaseScenarioViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProtocolBaseScenarioViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the ConstraintLayout itself, which bind casts;
    // inflating with true would return the parent instead.
    View root = inflater.inflate(R.layout.protocol_base_scenario_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProtocolBaseScenarioViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.pagerTabLayout;
      TabLayout pagerTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (pagerTabLayout == null) {
        break missingId;
      }

      id = R.id.protocolPager;
      // findChildViewById returns a generic type inferred from the assignment, so no explicit cast
      // to ViewPager2 is written; a view of another type would throw ClassCastException at this
      // assignment.
      ViewPager2 protocolPager = ViewBindings.findChildViewById(rootView, id);
      if (protocolPager == null) {
        break missingId;
      }

      return new ProtocolBaseScenarioViewBinding((ConstraintLayout) rootView, pagerTabLayout,
          protocolPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
