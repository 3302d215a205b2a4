/*
 * Binds confirmation_last_vehicle_fragment, which has two MaterialButtons and a TextView under a
 * LinearLayout root. inflate inflates the layout and delegates to bind. bind finds btnAccept,
 * btnChange and txtViewLastSelectedVehicle in that order, and throws a NullPointerException naming
 * the first one that is missing. Click listeners and the displayed text are not set here.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.activities.R;
import com.google.android.material.button.MaterialButton;

public final class LastVehicleBinding implements ViewBinding {
   @NonNull
   private final LinearLayout rootView;

   @NonNull
   public final MaterialButton acceptButton;

   @NonNull
   public final MaterialButton changeButton;

   @NonNull
   public final TextView lastSelectedVehicleText;

   /**
    * The constructor is private, so every instance comes from bind, and all three views have
    * already been checked for null there.
    */
   private LastVehicleBinding(@NonNull LinearLayout rootView,
       @NonNull MaterialButton acceptButton, @NonNull MaterialButton changeButton,
       @NonNull TextView lastSelectedVehicleText) {
     this.rootView = rootView;
     this.acceptButton = acceptButton;
     this.changeButton = changeButton;
     this.lastSelectedVehicleText = lastSelectedVehicleText;
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
     return rootView;
   }

   @NonNull
   public static LastVehicleBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // attachToRoot stays false so that the inflated root, not the parent, is passed to bind.
     View root = inflater.inflate(R.layout.confirmation_last_vehicle_fragment, parent, false);
     // parent must not be null when attachToParent is true.
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static LastVehicleBinding bind(@NonNull View rootView) {
     // Leaves the block with the id of the first missing required view.
     int id;
     // If only txtViewLastSelectedVehicle is absent, both buttons are found first and id ends as
     // R.id.txtViewLastSelectedVehicle, which is then named in the exception.
     missingId: {
       id = R.id.btnAccept;
       MaterialButton acceptButton = ViewBindings.findChildViewById(rootView, id);
       if (acceptButton == null) {
         break missingId;
       }

       id = R.id.btnChange;
       MaterialButton changeButton = ViewBindings.findChildViewById(rootView, id);
       if (changeButton == null) {
         break missingId;
       }

       id = R.id.txtViewLastSelectedVehicle;
       TextView lastSelectedVehicleText = ViewBindings.findChildViewById(rootView, id);
       if (lastSelectedVehicleText == null) {
         break missingId;
       }

       // This cast runs only after all three lookups succeed, and a root of another class throws
       // ClassCastException here.
       return new LastVehicleBinding((LinearLayout) rootView, acceptButton, changeButton,
           lastSelectedVehicleText);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
