/*
 * Binds fragment_login under a ScrollView root. The bound views are two MaterialButtons, two
 * TextInputEditTexts, two TextInputLayouts, two LinearLayouts, a TextView and a SwitchCompat.
 * inflate creates the view tree, and bind resolves ten children by id in a fixed order, throwing
 * on the first one that is missing. The root is reachable both through getRoot and through the
 * public scrollView field, which hold the same object. The class keeps references only and does no
 * input validation.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.activities.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class LoginBinding implements ViewBinding {
   @NonNull
   private final ScrollView rootView;

   @NonNull
   public final MaterialButton changeLanguageButton;

   @NonNull
   public final TextInputEditText loginEdit;

   @NonNull
   public final TextInputEditText passEdit;

   @NonNull
   public final LinearLayout gpsAutoLoginView;

   @NonNull
   public final MaterialButton loginButton;

   @NonNull
   public final LinearLayout loginView;

   @NonNull
   public final TextView loginWithUserPass;

   /**
    * This field holds the same instance as rootView; it is taken from the root by cast and never
    * looked up by id.
    */
   @NonNull
   public final ScrollView scrollView;

   @NonNull
   public final SwitchCompat stayLoggedSwitch;

   @NonNull
   public final TextInputLayout loginInputLayout;

   @NonNull
   public final TextInputLayout passInputLayout;

   private LoginBinding(@NonNull ScrollView rootView,
       @NonNull MaterialButton changeLanguageButton, @NonNull TextInputEditText loginEdit,
       @NonNull TextInputEditText passEdit, @NonNull LinearLayout gpsAutoLoginView,
       @NonNull MaterialButton loginButton, @NonNull LinearLayout loginView,
       @NonNull TextView loginWithUserPass, @NonNull ScrollView scrollView,
       @NonNull SwitchCompat stayLoggedSwitch, @NonNull TextInputLayout loginInputLayout,
       @NonNull TextInputLayout passInputLayout) {
     this.rootView = rootView;
     this.changeLanguageButton = changeLanguageButton;
     this.loginEdit = loginEdit;
     this.passEdit = passEdit;
     this.gpsAutoLoginView = gpsAutoLoginView;
     this.loginButton = loginButton;
     this.loginView = loginView;
     this.loginWithUserPass = loginWithUserPass;
     this.scrollView = scrollView;
     this.stayLoggedSwitch = stayLoggedSwitch;
     this.loginInputLayout = loginInputLayout;
     this.passInputLayout = passInputLayout;
   }

   @Override
   @NonNull
   public ScrollView getRoot() {
     return rootView;
   }

   @NonNull
   public static LoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     // With attachToRoot false the returned view is the layout root, which is what bind works on.
     View root = inflater.inflate(R.layout.fragment_login, parent, false);
     // When attachToParent is true, parent has to be non-null, because addView is called on it.
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static LoginBinding bind(@NonNull View rootView) {
     // Leaves the block with the id of the first missing required view.
     int id;
     // id is reassigned before each required lookup, so the exception always names the view whose
     // lookup returned null.
     missingId: {
       id = R.id.changeLanguageButton;
       MaterialButton changeLanguageButton = ViewBindings.findChildViewById(rootView, id);
       if (changeLanguageButton == null) {
         break missingId;
       }

       id = R.id.editTxtLogin;
       TextInputEditText loginEdit = ViewBindings.findChildViewById(rootView, id);
       if (loginEdit == null) {
         break missingId;
       }

       id = R.id.editTxtPass;
       TextInputEditText passEdit = ViewBindings.findChildViewById(rootView, id);
       if (passEdit == null) {
         break missingId;
       }

       id = R.id.gps_auto_login_view;
       LinearLayout gpsAutoLoginView = ViewBindings.findChildViewById(rootView, id);
       if (gpsAutoLoginView == null) {
         break missingId;
       }

       id = R.id.loginButton;
       MaterialButton loginButton = ViewBindings.findChildViewById(rootView, id);
       if (loginButton == null) {
         break missingId;
       }

       id = R.id.login_view;
       LinearLayout loginView = ViewBindings.findChildViewById(rootView, id);
       if (loginView == null) {
         break missingId;
       }

       id = R.id.login_with_user_pass;
       TextView loginWithUserPass = ViewBindings.findChildViewById(rootView, id);
       if (loginWithUserPass == null) {
         break missingId;
       }

       // The root is cast here and not searched for, because findChildViewById looks only among
       // the root's descendants. The cast runs before the last three lookups, so a non-ScrollView
       // root throws ClassCastException even when later ids are also missing.
       ScrollView scrollView = (ScrollView) rootView;

       id = R.id.switchStayLogged;
       SwitchCompat stayLoggedSwitch = ViewBindings.findChildViewById(rootView, id);
       if (stayLoggedSwitch == null) {
         break missingId;
       }

       // tilLogin and tilPass are found independently of editTxtLogin and editTxtPass. Nothing
       // here checks that each edit text sits inside a particular input layout.
       id = R.id.tilLogin;
       TextInputLayout loginInputLayout = ViewBindings.findChildViewById(rootView, id);
       if (loginInputLayout == null) {
         break missingId;
       }

       id = R.id.tilPass;
       TextInputLayout passInputLayout = ViewBindings.findChildViewById(rootView, id);
       if (passInputLayout == null) {
         break missingId;
       }

       // The first argument repeats the cast already stored in scrollView, so the private rootView
       // and the public scrollView end up pointing to the same view.
       return new LoginBinding((ScrollView) rootView, changeLanguageButton, loginEdit, passEdit,
           gpsAutoLoginView, loginButton, loginView, loginWithUserPass, scrollView,
           stayLoggedSwitch, loginInputLayout, passInputLayout);
     }
     // The reported name is the full resource name of the first id whose lookup failed, for
     // example one ending in id/switchStayLogged.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
