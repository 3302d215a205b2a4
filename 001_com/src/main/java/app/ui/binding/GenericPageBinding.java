/*
 * Binds generic_page_container: a ScrollView root holding a MaterialButton and a FrameLayout.
 * inflate builds the tree and hands its root to bind. bind resolves the button first and the
 * container second, and throws with the name of the first id it does not find. The class places
 * nothing inside the FrameLayout; it only exposes it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.activities.R;
import com.google.android.material.button.MaterialButton;

public final class GenericPageBinding implements ViewBinding {
   @NonNull
   private final ScrollView rootView;

   @NonNull
   public final MaterialButton goButton;

   @NonNull
   public final FrameLayout pageContainer;

   private GenericPageBinding(@NonNull ScrollView rootView, @NonNull MaterialButton goButton,
       @NonNull FrameLayout pageContainer) {
     this.rootView = rootView;
     this.goButton = goButton;
     this.pageContainer = pageContainer;
   }

   @Override
   @NonNull
   public ScrollView getRoot() {
     return rootView;
   }

   @NonNull
   public static GenericPageBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // The parent is used for layout parameters only; attaching here would make inflate return the
     // parent instead of the root that bind requires.
     View root = inflater.inflate(R.layout.generic_page_container, parent, false);
     // A true attachToParent needs a non-null parent.
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static GenericPageBinding bind(@NonNull View rootView) {
     // Leaves the block with the id of the first missing required view.
     int id;
     // If btnGo and page_container are both missing, only btnGo is reported, since the block is
     // left at the first failed lookup.
     missingId: {
       id = R.id.btnGo;
       MaterialButton goButton = ViewBindings.findChildViewById(rootView, id);
       if (goButton == null) {
         break missingId;
       }

       id = R.id.page_container;
       FrameLayout pageContainer = ViewBindings.findChildViewById(rootView, id);
       if (pageContainer == null) {
         break missingId;
       }

       // A root that is not a ScrollView passes the id checks but fails this cast with
       // ClassCastException.
       return new GenericPageBinding((ScrollView) rootView, goButton, pageContainer);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
