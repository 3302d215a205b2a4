/*
 * Wraps the view tree of the fragment_tms_nav_activities_list layout so callers reach its send
 * button, details container, fragment container and recycler view as typed final fields instead of
 * repeated id lookups. inflate builds the tree and hands it to bind, and bind can also be called
 * on a tree inflated elsewhere. bind finds every required child before the private constructor
 * runs, so a returned binding never holds a null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.fs.activities.R;
import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentEvvaZoActivitiesListBinding implements ViewBinding {
   /**
    * The layout's top view, cast to ConstraintLayout in bind and exposed only through getRoot.
    */
   @NonNull
   private final ConstraintLayout rootView;

   @NonNull
   public final MaterialButton btnSend;

   @NonNull
   public final ConstraintLayout detailsContainer;

   @NonNull
   public final FrameLayout fragmentContainer;

   @NonNull
   public final RecyclerView recyclerView;

   /**
    * Private so that instances come only from bind, after every child has been found.
    */
   private FragmentEvvaZoActivitiesListBinding(@NonNull ConstraintLayout rootView,
       @NonNull MaterialButton btnSend, @NonNull ConstraintLayout detailsContainer,
       @NonNull FrameLayout fragmentContainer, @NonNull RecyclerView recyclerView) {
     this.rootView = rootView;
     this.btnSend = btnSend;
     this.detailsContainer = detailsContainer;
     this.fragmentContainer = fragmentContainer;
     this.recyclerView = recyclerView;
   }

   @Override
   @NonNull
   public ConstraintLayout getRoot() {
     return rootView;
   }

   @NonNull
   public static FragmentEvvaZoActivitiesListBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // The parent is passed so the root's layout params are built for that parent, but attaching
     // is always deferred by passing false and done by addView below; when attachToParent is true
     // the parent must be non-null.
     View root = inflater.inflate(R.layout.fragment_tms_nav_activities_list, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static FragmentEvvaZoActivitiesListBinding bind(@NonNull View rootView) {
     // Each required child is looked up in turn; the first missing one breaks out to the error below.
     int id;
     missingId: {
       id = R.id.btnSend;
       // A view that exists under this id but is of another class fails this cast with
       // ClassCastException instead of reaching the missing-view error.
       MaterialButton btnSend = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
       if (btnSend == null) {
         break missingId;
       }

       id = R.id.detailsContainer;
       ConstraintLayout detailsContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
       if (detailsContainer == null) {
         break missingId;
       }

       id = R.id.fragmentContainer;
       FrameLayout fragmentContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
       if (fragmentContainer == null) {
         break missingId;
       }

       // The field is called recyclerView while the layout id is recycler_view, so renaming one
       // does not rename the other.
       id = R.id.recycler_view;
       RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
       if (recyclerView == null) {
         break missingId;
       }

       // Throws ClassCastException if the layout's top view is not a ConstraintLayout.
       return new FragmentEvvaZoActivitiesListBinding((ConstraintLayout) rootView, btnSend,
           detailsContainer, fragmentContainer, recyclerView);
     }
     // Reached only when a lookup failed, so id still holds the id of that first missing view;
     // getResourceName turns it into a readable name of the form package:id/btnSend for the
     // message.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
