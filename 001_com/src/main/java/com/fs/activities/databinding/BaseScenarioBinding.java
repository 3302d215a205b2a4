/*
 * Binds the base scenario layout to a ViewPager2 and a TabLayout under a LinearLayout root.
 * inflate builds the tree from the layout resource and passes it to bind. bind looks up the pager
 * first, then the tabs, and throws naming the first one missing. A returned holder therefore
 * always carries both views.
 */
package com.fs.activities.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.fs.activities.R;
import com.google.android.material.tabs.TabLayout;

public final class BaseScenarioBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Held as ViewPager2, so callers reach the pager's own API without a cast.
   */
  @NonNull
  public final ViewPager2 pager;

  /**
   * Found by its own id, apart from the pager.
   */
  @NonNull
  public final TabLayout pagerTabLayout;

  private BaseScenarioBinding(@NonNull LinearLayout rootView, @NonNull ViewPager2 pager,
      @NonNull TabLayout pagerTabLayout) {
    this.rootView = rootView;
    this.pager = pager;
    this.pagerTabLayout = pagerTabLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseScenarioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseScenarioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added by hand afterwards only when attachToParent is true, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.base_scenario, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseScenarioBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.pager_tab_layout;
      TabLayout pagerTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (pagerTabLayout == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayout.
      return new BaseScenarioBinding((LinearLayout) rootView, pager, pagerTabLayout);
    }
    // If both views are missing, only the pager's id is reported, since its lookup runs first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
