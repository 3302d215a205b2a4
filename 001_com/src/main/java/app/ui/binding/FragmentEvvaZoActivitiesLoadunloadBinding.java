/*
 * Gives typed access to the container-number and seal-number inputs of the
 * fragment_tms_nav_activities_loadunload2 layout, each as an edit text plus its surrounding
 * TextInputLayout. inflate creates the view tree and passes it to bind, which checks that all four
 * children exist before building the binding, so no public field is ever null. The root is a
 * LinearLayout and is reached through getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fs.activities.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentEvvaZoActivitiesLoadunloadBinding implements ViewBinding {
   /**
    * The layout's top view, cast to LinearLayout in bind.
    */
   @NonNull
   private final LinearLayout rootView;

   @NonNull
   public final TextInputEditText txtContainerNumber;

   @NonNull
   public final TextInputLayout txtContainerNumberLayout;

   @NonNull
   public final TextInputEditText txtSealNumber;

   @NonNull
   public final TextInputLayout txtSealNumberLayout;

   /**
    * Private so that a binding can only be built by bind once all four inputs have been found.
    */
   private FragmentEvvaZoActivitiesLoadunloadBinding(@NonNull LinearLayout rootView,
       @NonNull TextInputEditText txtContainerNumber,
       @NonNull TextInputLayout txtContainerNumberLayout,
       @NonNull TextInputEditText txtSealNumber, @NonNull TextInputLayout txtSealNumberLayout) {
     this.rootView = rootView;
     this.txtContainerNumber = txtContainerNumber;
     this.txtContainerNumberLayout = txtContainerNumberLayout;
     this.txtSealNumber = txtSealNumber;
     this.txtSealNumberLayout = txtSealNumberLayout;
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
     return rootView;
   }

   @NonNull
   public static FragmentEvvaZoActivitiesLoadunloadBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // Inflates with attachToParent false so the optional addView below is the only place the root
     // is attached; the parent must be non-null when attachToParent is true.
     View root = inflater.inflate(R.layout.fragment_tms_nav_activities_loadunload2, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static FragmentEvvaZoActivitiesLoadunloadBinding bind(@NonNull View rootView) {
     // Each required child is looked up in turn; the first missing one breaks out to the error below.
     int id;
     missingId: {
       // Lookups run in a fixed order and stop at the first gap: if txtContainerNumber and
       // txtContainerNumberLayout are found but txtSealNumber is not, the error names
       // txtSealNumber and txtSealNumberLayout is never checked.
       id = R.id.txtContainerNumber;
       TextInputEditText txtContainerNumber = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
       if (txtContainerNumber == null) {
         break missingId;
       }

       // The edit text and its TextInputLayout are bound separately, so each needs its own id in
       // the layout, and a missing wrapper fails bind even when the edit text is present.
       id = R.id.txtContainerNumberLayout;
       TextInputLayout txtContainerNumberLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
       if (txtContainerNumberLayout == null) {
         break missingId;
       }

       id = R.id.txtSealNumber;
       TextInputEditText txtSealNumber = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
       if (txtSealNumber == null) {
         break missingId;
       }

       id = R.id.txtSealNumberLayout;
       TextInputLayout txtSealNumberLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
       if (txtSealNumberLayout == null) {
         break missingId;
       }

       // Throws ClassCastException if the layout's top view is not a LinearLayout.
       return new FragmentEvvaZoActivitiesLoadunloadBinding((LinearLayout) rootView,
           txtContainerNumber, txtContainerNumberLayout, txtSealNumber, txtSealNumberLayout);
     }
     // Only reached after a failed lookup; id then names the first missing view, and
     // getResourceName gives its package:id/name form.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
