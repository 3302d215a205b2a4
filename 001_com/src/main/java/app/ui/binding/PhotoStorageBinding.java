/*
 * Binds activity_photo_storage. It collects a title TextView, a PhotoGallery, a return Button, a
 * RadioGroup and four RadioButtons, plus an optional ScrollView. Two inflate entry points exist: a
 * one-argument form with no parent, and the full form that the first one calls. Both end in bind,
 * which checks eight required ids in order and throws a NullPointerException naming the first
 * absent one. bind does not fail when photoGalleryScroll is missing. The root is kept as a plain
 * View, so no cast of it can fail.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.activities.R;
import com.fs.widgets.PhotoGallery;

public final class PhotoStorageBinding implements ViewBinding {
   /**
    * Typed as View, so getRoot gives callers no guarantee about the root's layout class.
    */
   @NonNull
   private final View rootView;

   @NonNull
   public final TextView storageTitle;

   @NonNull
   public final PhotoGallery photoGallery;

   /**
    * This field may be null; bind stores whatever the lookup returned, so callers must check it
    * before use.
    */
   @Nullable
   public final ScrollView photoGalleryScroll;

   @NonNull
   public final Button returnButton;

   @NonNull
   public final RadioButton checkRadio;

   @NonNull
   public final RadioButton damageRadio;

   @NonNull
   public final RadioButton generalConditionRadio;

   @NonNull
   public final RadioGroup sectionsGroup;

   @NonNull
   public final RadioButton treadRadio;

   /**
    * The constructor is private, so every instance comes from bind, where all fields except
    * photoGalleryScroll have been checked for null.
    */
   private PhotoStorageBinding(@NonNull View rootView, @NonNull TextView storageTitle,
       @NonNull PhotoGallery photoGallery, @Nullable ScrollView photoGalleryScroll,
       @NonNull Button returnButton, @NonNull RadioButton checkRadio,
       @NonNull RadioButton damageRadio, @NonNull RadioButton generalConditionRadio,
       @NonNull RadioGroup sectionsGroup, @NonNull RadioButton treadRadio) {
     this.rootView = rootView;
     this.storageTitle = storageTitle;
     this.photoGallery = photoGallery;
     this.photoGalleryScroll = photoGalleryScroll;
     this.returnButton = returnButton;
     this.checkRadio = checkRadio;
     this.damageRadio = damageRadio;
     this.generalConditionRadio = generalConditionRadio;
     this.sectionsGroup = sectionsGroup;
     this.treadRadio = treadRadio;
   }

   @Override
   @NonNull
   public View getRoot() {
     return rootView;
   }

   @NonNull
   public static PhotoStorageBinding inflate(@NonNull LayoutInflater inflater) {
     // With a null parent the root's layout parameters are not resolved against any container, and
     // because attachToParent is false, addView is never reached.
     return inflate(inflater, null, false);
   }

   @NonNull
   public static PhotoStorageBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // attachToRoot is false so that inflate returns the layout root that bind expects.
     View root = inflater.inflate(R.layout.activity_photo_storage, parent, false);
     // Only the three-argument form can reach this with a null parent, and that fails when
     // attachToParent is true.
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static PhotoStorageBinding bind(@NonNull View rootView) {
     // Leaves the block with the id of the first missing required view.
     int id;
     missingId: {
       id = R.id.handoverPhotoStorageTitle;
       TextView storageTitle = ViewBindings.findChildViewById(rootView, id);
       if (storageTitle == null) {
         break missingId;
       }

       id = R.id.photoGallery;
       PhotoGallery photoGallery = ViewBindings.findChildViewById(rootView, id);
       if (photoGallery == null) {
         break missingId;
       }

       // Not required; may be null.
       ScrollView photoGalleryScroll = ViewBindings.findChildViewById(rootView,
           R.id.photoGalleryScroll);

       // The optional lookup above left id unchanged, and it is reassigned here, so a missing
       // return button is reported under its own id.
       id = R.id.photo_storage_return_button;
       Button returnButton = ViewBindings.findChildViewById(rootView, id);
       if (returnButton == null) {
         break missingId;
       }

       id = R.id.radioCheck;
       RadioButton checkRadio = ViewBindings.findChildViewById(rootView, id);
       if (checkRadio == null) {
         break missingId;
       }

       id = R.id.radioDamage;
       RadioButton damageRadio = ViewBindings.findChildViewById(rootView, id);
       if (damageRadio == null) {
         break missingId;
       }

       id = R.id.radioGeneralCondition;
       RadioButton generalConditionRadio = ViewBindings.findChildViewById(rootView, id);
       if (generalConditionRadio == null) {
         break missingId;
       }

       id = R.id.radioGroupSections;
       RadioGroup sectionsGroup = ViewBindings.findChildViewById(rootView, id);
       if (sectionsGroup == null) {
         break missingId;
       }

       id = R.id.radioTread;
       RadioButton treadRadio = ViewBindings.findChildViewById(rootView, id);
       if (treadRadio == null) {
         break missingId;
       }

       // The cast to View cannot fail, so the id checks are the only way bind can reject a root.
       return new PhotoStorageBinding((View) rootView, storageTitle, photoGallery,
           photoGalleryScroll, returnButton, checkRadio, damageRadio, generalConditionRadio,
           sectionsGroup, treadRadio);
     }
     // getResourceName turns the integer id into its package:type/entry name for the exception
     // message.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
