/*
 * Binds the base_scenario layout, whose LinearLayout root must contain a ViewPager2 under
 * R.id.pager and a TabLayout under R.id.pager_tab_layout. inflate creates the tree and delegates
 * to bind, which looks up the pager first, then the tabs, and throws if either is absent. The
 * class only hands out references and does not connect the tabs to the pager.
 */
package app.ui.binding;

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

   @NonNull
   public final ViewPager2 pager;

   @NonNull
   public final TabLayout pagerTabs;

   private BaseScenarioBinding(@NonNull LinearLayout rootView, @NonNull ViewPager2 pager,
       @NonNull TabLayout pagerTabs) {
     this.rootView = rootView;
     this.pager = pager;
     this.pagerTabs = pagerTabs;
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
     return rootView;
   }

   @NonNull
   public static BaseScenarioBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // With attachToRoot false the call returns the layout root, which bind needs, while the
     // parent still supplies layout parameters.
     View root = inflater.inflate(R.layout.base_scenario, parent, false);
     // A true attachToParent requires a non-null parent.
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static BaseScenarioBinding bind(@NonNull View rootView) {
     // Leaves the block with the id of the first missing required view.
     int id;
     // If both views are missing, only R.id.pager is reported, because it is checked first and the
     // break happens there.
     missingId: {
       id = R.id.pager;
       ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
       if (pager == null) {
         break missingId;
       }

       id = R.id.pager_tab_layout;
       TabLayout pagerTabs = ViewBindings.findChildViewById(rootView, id);
       if (pagerTabs == null) {
         break missingId;
       }

       // A root of any type other than LinearLayout makes this cast throw ClassCastException.
       return new BaseScenarioBinding((LinearLayout) rootView, pager, pagerTabs);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
