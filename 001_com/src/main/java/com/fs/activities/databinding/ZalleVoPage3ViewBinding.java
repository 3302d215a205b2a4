/*
 * Wraps the views of the dp_scenario_page_3_view layout, whose root is a ScrollView holding an
 * edit field, scan and photo buttons with labels, a photo gallery, an instruction image and a
 * button. inflate creates the tree and defers to bind. bind looks up ten ids in a fixed order and
 * builds the object only when all are found. The scroll view field is the root itself, so that
 * view is cast rather than searched for. The first id that is not found is reported through a
 * NullPointerException.
 */
package com.fs.activities.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.activities.R;
import com.fs.common.view.EditTextExt;
import com.fs.widgets.PhotoGallery;
import com.google.android.material.button.MaterialButton;

/**
 * Unlike the other pages, the root here is a ScrollView, and getRoot returns that type.
 */
public final class ZalleVoPage3ViewBinding implements ViewBinding {
  /**
   * The same object as handoverScrollView: bind passes the one cast root into both fields.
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

  /**
   * Found with the same generic lookup as the platform widgets; if the view under this id is not a
   * PhotoGallery, the assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final PhotoGallery flexPhotoContainer;

  @NonNull
  public final TextView handoverGeneralVehicleTitle;

  /**
   * Not looked up by id; bind fills it with the root view.
   */
  @NonNull
  public final ScrollView handoverScrollView;

  @NonNull
  public final ImageView handoverVehicleInstructionPhoto;

  private ZalleVoPage3ViewBinding(@NonNull ScrollView rootView, @NonNull MaterialButton btnGo,
      @NonNull EditTextExt dpGeneralVehicleEdit, @NonNull TextView dpGeneralVehicleTitle2,
      @NonNull ImageButton dpScanDocument, @NonNull TextView dpScanDocumentTitle,
      @NonNull ImageButton dpTakePhoto, @NonNull TextView dpTakePhotoTitle,
      @NonNull PhotoGallery flexPhotoContainer, @NonNull TextView handoverGeneralVehicleTitle,
      @NonNull ScrollView handoverScrollView,
      @NonNull ImageView handoverVehicleInstructionPhoto) {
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
    this.handoverScrollView = handoverScrollView;
    this.handoverVehicleInstructionPhoto = handoverVehicleInstructionPhoto;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ZalleVoPage3ViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent given, the root stays detached and has no layout params until the caller adds
    // it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZalleVoPage3ViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the ScrollView itself, while a given parent
    // still shapes its layout params.
    View root = inflater.inflate(R.layout.dp_scenario_page_3_view, parent, false);
    // parent must be non-null when this flag is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZalleVoPage3ViewBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id and report it.
    int id;
    // Before each search, id is set to the view being looked for, so a break carries the failing
    // id out of the block to the report below it.
    missingId: {
      id = R.id.btnGo;
      MaterialButton btnGo = ViewBindings.findChildViewById(rootView, id);
      if (btnGo == null) {
        break missingId;
      }

      id = R.id.dpGeneralVehicleEdit;
      // findChildViewById searches only below rootView and yields null when the id is absent.
      EditTextExt dpGeneralVehicleEdit = ViewBindings.findChildViewById(rootView, id);
      if (dpGeneralVehicleEdit == null) {
        break missingId;
      }

      id = R.id.dpGeneralVehicleTitle2;
      TextView dpGeneralVehicleTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (dpGeneralVehicleTitle2 == null) {
        break missingId;
      }

      id = R.id.dpScanDocument;
      ImageButton dpScanDocument = ViewBindings.findChildViewById(rootView, id);
      if (dpScanDocument == null) {
        break missingId;
      }

      id = R.id.dpScanDocumentTitle;
      TextView dpScanDocumentTitle = ViewBindings.findChildViewById(rootView, id);
      if (dpScanDocumentTitle == null) {
        break missingId;
      }

      id = R.id.dpTakePhoto;
      ImageButton dpTakePhoto = ViewBindings.findChildViewById(rootView, id);
      if (dpTakePhoto == null) {
        break missingId;
      }

      id = R.id.dpTakePhotoTitle;
      TextView dpTakePhotoTitle = ViewBindings.findChildViewById(rootView, id);
      if (dpTakePhotoTitle == null) {
        break missingId;
      }

      id = R.id.flexPhotoContainer;
      PhotoGallery flexPhotoContainer = ViewBindings.findChildViewById(rootView, id);
      if (flexPhotoContainer == null) {
        break missingId;
      }

      id = R.id.handoverGeneralVehicleTitle;
      TextView handoverGeneralVehicleTitle = ViewBindings.findChildViewById(rootView, id);
      if (handoverGeneralVehicleTitle == null) {
        break missingId;
      }

      // The scroll view is the root, not a child, so it is cast instead of searched for. This cast
      // runs before the last lookup, so a root that is not a ScrollView throws a
      // ClassCastException even if handoverVehicleInstructionPhoto is also missing.
      ScrollView handoverScrollView = (ScrollView) rootView;

      id = R.id.handoverVehicleInstructionPhoto;
      ImageView handoverVehicleInstructionPhoto = ViewBindings.findChildViewById(rootView, id);
      if (handoverVehicleInstructionPhoto == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed. The root is passed twice, once as rootView and
      // once as handoverScrollView.
      return new ZalleVoPage3ViewBinding((ScrollView) rootView, btnGo, dpGeneralVehicleEdit,
          dpGeneralVehicleTitle2, dpScanDocument, dpScanDocumentTitle, dpTakePhoto,
          dpTakePhotoTitle, flexPhotoContainer, handoverGeneralVehicleTitle, handoverScrollView,
          handoverVehicleInstructionPhoto);
    }
    // Example: if every view is present except handoverVehicleInstructionPhoto, id holds that id
    // here and the message ends with a name of the form
    // package:id/handoverVehicleInstructionPhoto.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
