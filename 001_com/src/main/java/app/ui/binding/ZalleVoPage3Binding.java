/*
 * Binds the dp_scenario_page_3_view layout, a ScrollView root holding a go button, an EditTextExt
 * input, two image buttons with their titles, a PhotoGallery, an instruction image and several
 * titles. inflate builds the tree and passes it to bind, which finds the ten required children in
 * order and throws on the first one missing. The scrollView field and getRoot return the same
 * ScrollView.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fs.activities.R;
import com.fs.common.view.EditTextExt;
import com.fs.widgets.PhotoGallery;
import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ZalleVoPage3Binding implements ViewBinding {
   /**
    * The page's top view; bind casts it to ScrollView.
    */
   @NonNull
   private final ScrollView rootView;

   @NonNull
   public final MaterialButton btnGo;

   @NonNull
   public final EditTextExt dpGeneralVehicleEdit;

   @NonNull
   public final TextView dpGeneralVehicleTitle2;

   @NonNull
   public final ImageButton dpScanDocument;

   @NonNull
   public final TextView dpScanDocumentTitle;

   @NonNull
   public final ImageButton dpTakePhoto;

   @NonNull
   public final TextView dpTakePhotoTitle;

   @NonNull
   public final PhotoGallery flexPhotoContainer;

   @NonNull
   public final TextView handoverGeneralVehicleTitle;

   /**
    * Filled with the root itself rather than a looked-up child, so it is the same object getRoot
    * returns.
    */
   @NonNull
   public final ScrollView scrollView;

   /**
    * Bound to the layout id handoverVehicleInstructionPhoto, not to an id matching this field
    * name.
    */
   @NonNull
   public final ImageView vehicleInstructionPhoto;

   /**
    * Private so that a binding exists only after bind has found every child.
    */
   private ZalleVoPage3Binding(@NonNull ScrollView rootView, @NonNull MaterialButton btnGo,
       @NonNull EditTextExt dpGeneralVehicleEdit, @NonNull TextView dpGeneralVehicleTitle2,
       @NonNull ImageButton dpScanDocument, @NonNull TextView dpScanDocumentTitle,
       @NonNull ImageButton dpTakePhoto, @NonNull TextView dpTakePhotoTitle,
       @NonNull PhotoGallery flexPhotoContainer, @NonNull TextView handoverGeneralVehicleTitle,
       @NonNull ScrollView scrollView, @NonNull ImageView vehicleInstructionPhoto) {
     this.rootView = rootView;
     this.btnGo = btnGo;
     this.dpGeneralVehicleEdit = dpGeneralVehicleEdit;
     this.dpGeneralVehicleTitle2 = dpGeneralVehicleTitle2;
     this.dpScanDocument = dpScanDocument;
     this.dpScanDocumentTitle = dpScanDocumentTitle;
     this.dpTakePhoto = dpTakePhoto;
     this.dpTakePhotoTitle = dpTakePhotoTitle;
     this.flexPhotoContainer = flexPhotoContainer;
     this.handoverGeneralVehicleTitle = handoverGeneralVehicleTitle;
     this.scrollView = scrollView;
     this.vehicleInstructionPhoto = vehicleInstructionPhoto;
   }

   @Override
   @NonNull
   public ScrollView getRoot() {
     return rootView;
   }

   @NonNull
   public static ZalleVoPage3Binding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // The parent gives the root its layout params; attaching happens only through the addView
     // below, which needs a non-null parent.
     View root = inflater.inflate(R.layout.dp_scenario_page_3_view, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static ZalleVoPage3Binding bind(@NonNull View rootView) {
     // Each required child is looked up in turn; the first missing one breaks out to the error below.
     int id;
     missingId: {
       // Lookups stop at the first gap: if btnGo and dpGeneralVehicleEdit are found but
       // dpGeneralVehicleTitle2 is missing, the error names dpGeneralVehicleTitle2 and no later
       // view is looked up.
       id = R.id.btnGo;
       MaterialButton btnGo = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
       if (btnGo == null) {
         break missingId;
       }

       id = R.id.dpGeneralVehicleEdit;
       // Cast to the custom EditTextExt from com.fs.common.view; a plain edit text under this id
       // throws ClassCastException.
       EditTextExt dpGeneralVehicleEdit = (EditTextExt) ViewBindings.findChildViewById(rootView, id);
       if (dpGeneralVehicleEdit == null) {
         break missingId;
       }

       id = R.id.dpGeneralVehicleTitle2;
       TextView dpGeneralVehicleTitle2 = (TextView) ViewBindings.findChildViewById(rootView, id);
       if (dpGeneralVehicleTitle2 == null) {
         break missingId;
       }

       id = R.id.dpScanDocument;
       ImageButton dpScanDocument = (ImageButton) ViewBindings.findChildViewById(rootView, id);
       if (dpScanDocument == null) {
         break missingId;
       }

       id = R.id.dpScanDocumentTitle;
       TextView dpScanDocumentTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
       if (dpScanDocumentTitle == null) {
         break missingId;
       }

       id = R.id.dpTakePhoto;
       ImageButton dpTakePhoto = (ImageButton) ViewBindings.findChildViewById(rootView, id);
       if (dpTakePhoto == null) {
         break missingId;
       }

       id = R.id.dpTakePhotoTitle;
       TextView dpTakePhotoTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
       if (dpTakePhotoTitle == null) {
         break missingId;
       }

       id = R.id.flexPhotoContainer;
       // Cast to the PhotoGallery from com.fs.widgets, so the view under this id must be that
       // class or a subclass.
       PhotoGallery flexPhotoContainer = (PhotoGallery) ViewBindings.findChildViewById(rootView, id);
       if (flexPhotoContainer == null) {
         break missingId;
       }

       id = R.id.handoverGeneralVehicleTitle;
       TextView handoverGeneralVehicleTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
       if (handoverGeneralVehicleTitle == null) {
         break missingId;
       }

       // The root is cast here with no lookup; a root that is not a ScrollView throws
       // ClassCastException before the last lookup runs.
       ScrollView scrollView = (ScrollView) rootView;

       // The id is handoverVehicleInstructionPhoto while the local and field are
       // vehicleInstructionPhoto; a missing view reports the id's name, not the field's.
       id = R.id.handoverVehicleInstructionPhoto;
       ImageView vehicleInstructionPhoto = (ImageView) ViewBindings.findChildViewById(rootView, id);
       if (vehicleInstructionPhoto == null) {
         break missingId;
       }

       // The root is passed both as rootView and as scrollView.
       return new ZalleVoPage3Binding((ScrollView) rootView, btnGo, dpGeneralVehicleEdit,
           dpGeneralVehicleTitle2, dpScanDocument, dpScanDocumentTitle, dpTakePhoto,
           dpTakePhotoTitle, flexPhotoContainer, handoverGeneralVehicleTitle, scrollView,
           vehicleInstructionPhoto);
     }
     // id holds the first id whose lookup returned null; getResourceName gives it in
     // package:id/name form for the message.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
