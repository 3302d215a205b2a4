/*
 * Gives typed access to the five TextViews of the row_adr layout, so a row can be filled without
 * repeated lookups. inflate builds the view tree and passes its root to bind. bind resolves each
 * required child by id in a fixed order, then either returns a holder with final fields or throws
 * a NullPointerException naming the first id it could not find.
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

public final class AdrRowBinding implements ViewBinding {
   @NonNull
   private final LinearLayout rootView;

   @NonNull
   public final TextView adrClassText;

   @NonNull
   public final TextView adrGroupText;

   @NonNull
   public final TextView adrMaterialText;

   @NonNull
   public final TextView adrPointText;

   @NonNull
   public final TextView adrUnrnrText;

   private AdrRowBinding(@NonNull LinearLayout rootView, @NonNull TextView adrClassText,
       @NonNull TextView adrGroupText, @NonNull TextView adrMaterialText,
       @NonNull TextView adrPointText, @NonNull TextView adrUnrnrText) {
     this.rootView = rootView;
     this.adrClassText = adrClassText;
     this.adrGroupText = adrGroupText;
     this.adrMaterialText = adrMaterialText;
     this.adrPointText = adrPointText;
     this.adrUnrnrText = adrUnrnrText;
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
     return rootView;
   }

   @NonNull
   public static AdrRowBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // The parent is passed so the root's layout parameters are resolved against it. Attaching is
     // still left to the next step, so that inflate returns the layout root itself, which is what
     // bind expects, and not the parent.
     View root = inflater.inflate(R.layout.row_adr, parent, false);
     // When attachToParent is true, parent must not be null, because addView is called on it
     // directly.
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static AdrRowBinding bind(@NonNull View rootView) {
     // Leaves the block with the id of the first missing required view.
     int id;
     // The label and the string declared after the block share the name missingId without
     // clashing, since Java keeps labels and variables apart. Each break skips the constructor
     // call below.
     missingId: {
       id = R.id.textViewAdrClass;
       TextView adrClassText = ViewBindings.findChildViewById(rootView, id);
       if (adrClassText == null) {
         break missingId;
       }

       id = R.id.textViewAdrGroup;
       TextView adrGroupText = ViewBindings.findChildViewById(rootView, id);
       if (adrGroupText == null) {
         break missingId;
       }

       id = R.id.textViewAdrMaterial;
       TextView adrMaterialText = ViewBindings.findChildViewById(rootView, id);
       if (adrMaterialText == null) {
         break missingId;
       }

       id = R.id.textViewAdrPoint;
       TextView adrPointText = ViewBindings.findChildViewById(rootView, id);
       if (adrPointText == null) {
         break missingId;
       }

       id = R.id.textViewAdrUnrnr;
       TextView adrUnrnrText = ViewBindings.findChildViewById(rootView, id);
       if (adrUnrnrText == null) {
         break missingId;
       }

       // This cast runs only after all five lookups succeed, so a root that is not a LinearLayout
       // fails with ClassCastException instead of the missing-view error.
       return new AdrRowBinding((LinearLayout) rootView, adrClassText, adrGroupText, adrMaterialText,
           adrPointText, adrUnrnrText);
     }
     // id still holds the last id that was tried, so if textViewAdrClass exists but
     // textViewAdrGroup does not, the message names textViewAdrGroup.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
