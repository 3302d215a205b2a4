/*
 * Binds the single event planner screen to typed final fields. The screen is a RelativeLayout root
 * holding a status button, a ViewPager and a TabLayout. inflate builds the tree and passes it to
 * bind, which resolves the three children in order and throws on the first absent one. Callers
 * therefore either get all three views or an exception carrying the missing resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.fs.activities.R;
import com.google.android.material.tabs.TabLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentSingleEventPlannerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button changeStatusButton;

  /**
   * The pager and tabLayout come from the same tree, so callers can connect the tabs to the pager.
   * The binding itself does not link them.
   */
  @NonNull
  public final ViewPager pager;

  @NonNull
  public final TabLayout tabLayout;

  private FragmentSingleEventPlannerBinding(@NonNull RelativeLayout rootView,
      @NonNull Button changeStatusButton, @NonNull ViewPager pager, @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.changeStatusButton = changeStatusButton;
    this.pager = pager;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSingleEventPlannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_single_event_planner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSingleEventPlannerBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be named below.
    int id;
    // If btnChangeStatusOrder and pager are found but tabLayout is not, id is R.id.tabLayout at
    // the break. The exception message then names that ID rather than either earlier one.
    missingId: {
      id = R.id.btnChangeStatusOrder;
      Button changeStatusButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (changeStatusButton == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager pager = (ViewPager) ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      return new FragmentSingleEventPlannerBinding((RelativeLayout) rootView, changeStatusButton,
          pager, tabLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
