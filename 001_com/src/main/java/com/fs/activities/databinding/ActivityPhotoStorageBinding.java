/*
 * Binds the photo storage layout to typed references for a title, a photo gallery view, a return
 * button and a radio group with four section buttons. inflate builds the tree from the layout
 * resource and passes it to bind. bind looks up each required child by id in a fixed order and
 * stops at the first one missing. It then throws with that id's resource name, so a built instance
 * holds every view.
 */
package com.fs.activities.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.activities.R;
import com.fs.widgets.PhotoGallery;

public final class ActivityPhotoStorageBinding implements ViewBinding {
  /**
   * bind casts the root to ConstraintLayout, so the layout's top element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView handoverPhotoStorageTitle;

  /**
   * The gallery is looked up and held like the stock widgets, typed as the app's PhotoGallery
   * view.
   */
  @NonNull
  public final PhotoGallery photoGallery;

  @NonNull
  public final Button photoStorageReturnButton;

  @NonNull
  public final RadioButton radioCheck;

  @NonNull
  public final RadioButton radioDamage;

  @NonNull
  public final RadioButton radioGeneralCondition;

  /**
   * The group and its four radio buttons are separate fields, each found by its own id, so callers
   * can reach both the group and single buttons.
   */
  @NonNull
  public final RadioGroup radioGroupSections;

  @NonNull
  public final RadioButton radioTread;

  /**
   * Private; only bind calls it, once all eight lookups have succeeded.
   */
  private ActivityPhotoStorageBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView handoverPhotoStorageTitle, @NonNull PhotoGallery photoGallery,
      @NonNull Button photoStorageReturnButton, @NonNull RadioButton radioCheck,
      @NonNull RadioButton radioDamage, @NonNull RadioButton radioGeneralCondition,
      @NonNull RadioGroup radioGroupSections, @NonNull RadioButton radioTread) {
    this.rootView = rootView;
    this.handoverPhotoStorageTitle = handoverPhotoStorageTitle;
    this.photoGallery = photoGallery;
    this.photoStorageReturnButton = photoStorageReturnButton;
    this.radioCheck = radioCheck;
    this.radioDamage = radioDamage;
    this.radioGeneralCondition = radioGeneralCondition;
    this.radioGroupSections = radioGroupSections;
    this.radioTread = radioTread;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotoStorageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoStorageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to the parent by hand only when attachToParent is true, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_photo_storage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotoStorageBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Each failed lookup breaks out of this block; falling out of it means id names the missing
    // view.
    missingId: {
      id = R.id.handoverPhotoStorageTitle;
      TextView handoverPhotoStorageTitle = ViewBindings.findChildViewById(rootView, id);
      if (handoverPhotoStorageTitle == null) {
        break missingId;
      }

      id = R.id.photoGallery;
      PhotoGallery photoGallery = ViewBindings.findChildViewById(rootView, id);
      if (photoGallery == null) {
        break missingId;
      }

      // The resource id is in snake case while the field is camelCase, so renaming either side
      // means editing this lookup.
      id = R.id.photo_storage_return_button;
      Button photoStorageReturnButton = ViewBindings.findChildViewById(rootView, id);
      if (photoStorageReturnButton == null) {
        break missingId;
      }

      id = R.id.radioCheck;
      RadioButton radioCheck = ViewBindings.findChildViewById(rootView, id);
      if (radioCheck == null) {
        break missingId;
      }

      id = R.id.radioDamage;
      RadioButton radioDamage = ViewBindings.findChildViewById(rootView, id);
      if (radioDamage == null) {
        break missingId;
      }

      id = R.id.radioGeneralCondition;
      RadioButton radioGeneralCondition = ViewBindings.findChildViewById(rootView, id);
      if (radioGeneralCondition == null) {
        break missingId;
      }

      id = R.id.radioGroupSections;
      RadioGroup radioGroupSections = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupSections == null) {
        break missingId;
      }

      id = R.id.radioTread;
      RadioButton radioTread = ViewBindings.findChildViewById(rootView, id);
      if (radioTread == null) {
        break missingId;
      }

      // Reached only when none of the eight lookups broke out.
      return new ActivityPhotoStorageBinding((ConstraintLayout) rootView,
          handoverPhotoStorageTitle, photoGallery, photoStorageReturnButton, radioCheck, radioDamage,
          radioGeneralCondition, radioGroupSections, radioTread);
    }
    // For example, a missing radioTread leaves id at R.id.radioTread, and the message ends with
    // that entry's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
