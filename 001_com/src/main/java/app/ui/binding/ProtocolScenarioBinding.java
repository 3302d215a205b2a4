/*
 * Binds protocol_base_scenario_view: a ConstraintLayout root holding a TabLayout and a ViewPager2.
 * inflate creates the tree and bind looks up the tabs first, then the pager, throwing a
 * NullPointerException that names the first missing id. Linking the tabs to the pager's pages is
 * not done by this class.
 */
package app.ui.binding;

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

public final class ProtocolScenarioBinding implements ViewBinding {
   @NonNull
   private final ConstraintLayout rootView;

   @NonNull
   public final TabLayout pagerTabs;

   @NonNull
   public final ViewPager2 protocolPager;

   private ProtocolScenarioBinding(@NonNull ConstraintLayout rootView,
       @NonNull TabLayout pagerTabs, @NonNull ViewPager2 protocolPager) {
     this.rootView = rootView;
     this.pagerTabs = pagerTabs;
     this.protocolPager = protocolPager;
   }

   @Override
   @NonNull
   public ConstraintLayout getRoot() {
     return rootView;
   }

   @NonNull
   public static ProtocolScenarioBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // The parent supplies layout parameters only; attaching is done afterwards so that bind
     // receives the layout root itself.
     View root = inflater.inflate(R.layout.protocol_base_scenario_view, parent, false);
     // When attachToParent is true, parent must be non-null.
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static ProtocolScenarioBinding bind(@NonNull View rootView) {
     // Leaves the block with the id of the first missing required view.
     int id;
     // The tabs are checked before the pager, so when both are absent, pagerTabLayout is the id
     // reported.
     missingId: {
       id = R.id.pagerTabLayout;
       TabLayout pagerTabs = ViewBindings.findChildViewById(rootView, id);
       if (pagerTabs == null) {
         break missingId;
       }

       id = R.id.protocolPager;
       ViewPager2 protocolPager = ViewBindings.findChildViewById(rootView, id);
       if (protocolPager == null) {
         break missingId;
       }

       // A root that is not a ConstraintLayout gets past both lookups and then fails this cast
       // with ClassCastException.
       return new ProtocolScenarioBinding((ConstraintLayout) rootView, pagerTabs, protocolPager);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
