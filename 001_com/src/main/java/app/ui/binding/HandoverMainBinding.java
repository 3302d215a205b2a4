/*
 * Binds the handover_main_view layout, exposing its create button, fragment container view and
 * recycler view as typed fields. inflate builds the view tree and passes it to bind; bind finds
 * all three children in order and throws on the first one missing, so a returned binding has every
 * field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

import com.fs.activities.R;
import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class HandoverMainBinding implements ViewBinding {
   /**
    * The layout's top view, cast to ConstraintLayout in bind.
    */
   @NonNull
   private final ConstraintLayout rootView;

   @NonNull
   public final MaterialButton createHandoverProtocol;

   @NonNull
   public final FragmentContainerView fragmentContainerView;

   @NonNull
   public final RecyclerView handoverRecyclerView;

   /**
    * Private so that instances come only from bind.
    */
   private HandoverMainBinding(@NonNull ConstraintLayout rootView,
       @NonNull MaterialButton createHandoverProtocol,
       @NonNull FragmentContainerView fragmentContainerView,
       @NonNull RecyclerView handoverRecyclerView) {
     this.rootView = rootView;
     this.createHandoverProtocol = createHandoverProtocol;
     this.fragmentContainerView = fragmentContainerView;
     this.handoverRecyclerView = handoverRecyclerView;
   }

   @Override
   @NonNull
   public ConstraintLayout getRoot() {
     return rootView;
   }

   @NonNull
   public static HandoverMainBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // Attaching is never left to the inflater; the root is added to the parent below only when
     // asked, and the parent must then be non-null.
     View root = inflater.inflate(R.layout.handover_main_view, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static HandoverMainBinding bind(@NonNull View rootView) {
     // Each required child is looked up in turn; the first missing one breaks out to the error below.
     int id;
     missingId: {
       id = R.id.createHandoverProtocol;
       MaterialButton createHandoverProtocol = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
       if (createHandoverProtocol == null) {
         break missingId;
       }

       id = R.id.fragmentContainerView;
       // The fragment container view is required too, so a layout without it fails bind even if no
       // fragment is ever placed in it.
       FragmentContainerView fragmentContainerView = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
       if (fragmentContainerView == null) {
         break missingId;
       }

       id = R.id.handoverRecyclerView;
       RecyclerView handoverRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
       if (handoverRecyclerView == null) {
         break missingId;
       }

       // Throws ClassCastException if the layout's top view is not a ConstraintLayout.
       return new HandoverMainBinding((ConstraintLayout) rootView, createHandoverProtocol,
           fragmentContainerView, handoverRecyclerView);
     }
     // id holds the id of the first view that was not found; getResourceName turns it into a
     // package:id/name string for the message.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
