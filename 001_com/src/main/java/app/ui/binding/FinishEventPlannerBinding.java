/*
 * Binds the fragment_finish_event_planner layout: a ScrollView root holding a finish button, three
 * title TextViews and two RecyclerViews. inflate produces the tree and bind resolves the six
 * required children in a fixed order. bind then returns them in a holder with final fields, or
 * throws a NullPointerException naming the first id that is absent. No adapter or layout manager
 * is set on the two lists here.
 */
package app.ui.binding;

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

public final class FinishEventPlannerBinding implements ViewBinding {
   @NonNull
   private final ScrollView rootView;

   @NonNull
   public final Button finishButton;

   @NonNull
   public final TextView enterTimeTitle;

   @NonNull
   public final RecyclerView vehicleTimeList;

   @NonNull
   public final TextView vehicleTitle;

   @NonNull
   public final TextView workerTitle;

   @NonNull
   public final RecyclerView workersTimeList;

   /**
    * The constructor is private, so every instance comes from bind, and bind has already checked
    * each argument for null.
    */
   private FinishEventPlannerBinding(@NonNull ScrollView rootView, @NonNull Button finishButton,
       @NonNull TextView enterTimeTitle, @NonNull RecyclerView vehicleTimeList,
       @NonNull TextView vehicleTitle, @NonNull TextView workerTitle,
       @NonNull RecyclerView workersTimeList) {
     this.rootView = rootView;
     this.finishButton = finishButton;
     this.enterTimeTitle = enterTimeTitle;
     this.vehicleTimeList = vehicleTimeList;
     this.vehicleTitle = vehicleTitle;
     this.workerTitle = workerTitle;
     this.workersTimeList = workersTimeList;
   }

   @Override
   @NonNull
   public ScrollView getRoot() {
     return rootView;
   }

   @NonNull
   public static FinishEventPlannerBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // Inflating with attachToRoot false returns the layout root for bind, and the parent is still
     // used to build the root's layout parameters.
     View root = inflater.inflate(R.layout.fragment_finish_event_planner, parent, false);
     // Callers that pass true must also pass a non-null parent, since addView is invoked on it.
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static FinishEventPlannerBinding bind(@NonNull View rootView) {
     // Leaves the block with the id of the first missing required view.
     int id;
     // Say btnFinishEventPlanner is found but enterTimeWorkTitle is not. id then still holds
     // R.id.enterTimeWorkTitle when the block is left, so that is the id reported, and the four
     // later views are never looked up.
     missingId: {
       id = R.id.btnFinishEventPlanner;
       Button finishButton = ViewBindings.findChildViewById(rootView, id);
       if (finishButton == null) {
         break missingId;
       }

       id = R.id.enterTimeWorkTitle;
       TextView enterTimeTitle = ViewBindings.findChildViewById(rootView, id);
       if (enterTimeTitle == null) {
         break missingId;
       }

       id = R.id.vehicleTimeListRecycler;
       RecyclerView vehicleTimeList = ViewBindings.findChildViewById(rootView, id);
       if (vehicleTimeList == null) {
         break missingId;
       }

       id = R.id.vehicleTitleTv;
       TextView vehicleTitle = ViewBindings.findChildViewById(rootView, id);
       if (vehicleTitle == null) {
         break missingId;
       }

       id = R.id.workerTitleTv;
       TextView workerTitle = ViewBindings.findChildViewById(rootView, id);
       if (workerTitle == null) {
         break missingId;
       }

       id = R.id.workersTimeListRecycler;
       RecyclerView workersTimeList = ViewBindings.findChildViewById(rootView, id);
       if (workersTimeList == null) {
         break missingId;
       }

       // The root is cast only after every lookup succeeds, and a non-ScrollView root fails here
       // with ClassCastException.
       return new FinishEventPlannerBinding((ScrollView) rootView, finishButton, enterTimeTitle,
           vehicleTimeList, vehicleTitle, workerTitle, workersTimeList);
     }
     // getResourceName gives the full package:type/entry name, so the message identifies the
     // missing id by name instead of by its integer value.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
