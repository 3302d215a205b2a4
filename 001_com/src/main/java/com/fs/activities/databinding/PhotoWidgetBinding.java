/*
 * Binds the photo_widget layout: a LinearLayout root holding a PhotoGallery, three ImageButtons, a
 * CheckBox and a title TextView. The inflate overloads create the view and hand it to bind, which
 * resolves every child by ID in a fixed order and fails on the first one that is absent. So a
 * constructed binding never holds a null field.
 */
package com.fs.activities.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.activities.R;
import com.fs.widgets.PhotoGallery;

public final class PhotoWidgetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PhotoGallery flexPhotoContainer;

  @NonNull
  public final ImageButton imgBtnPickPhoto;

  @NonNull
  public final ImageButton imgBtnScanDocument;

  @NonNull
  public final ImageButton imgBtnTakePhoto;

  @NonNull
  public final CheckBox photoCheckBox;

  @NonNull
  public final TextView takePhotoTitle;

  private PhotoWidgetBinding(@NonNull LinearLayout rootView,
      @NonNull PhotoGallery flexPhotoContainer, @NonNull ImageButton imgBtnPickPhoto,
      @NonNull ImageButton imgBtnScanDocument, @NonNull ImageButton imgBtnTakePhoto,
      @NonNull CheckBox photoCheckBox, @NonNull TextView takePhotoTitle) {
    this.rootView = rootView;
    this.flexPhotoContainer = flexPhotoContainer;
    this.imgBtnPickPhoto = imgBtnPickPhoto;
    this.imgBtnScanDocument = imgBtnScanDocument;
    this.imgBtnTakePhoto = imgBtnTakePhoto;
    this.photoCheckBox = photoCheckBox;
    this.takePhotoTitle = takePhotoTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.photo_widget, parent, false);
    // Attachment happens only after inflation with attach set to false, so the value passed to
    // bind is the inflated layout itself rather than the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoWidgetBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that, after a break, it still holds the ID of
    // the lookup that came back null and can be named in the exception.
    int id;
    missingId: {
      id = R.id.flexPhotoContainer;
      PhotoGallery flexPhotoContainer = ViewBindings.findChildViewById(rootView, id);
      if (flexPhotoContainer == null) {
        break missingId;
      }

      id = R.id.imgBtnPickPhoto;
      ImageButton imgBtnPickPhoto = ViewBindings.findChildViewById(rootView, id);
      if (imgBtnPickPhoto == null) {
        break missingId;
      }

      id = R.id.imgBtnScanDocument;
      ImageButton imgBtnScanDocument = ViewBindings.findChildViewById(rootView, id);
      if (imgBtnScanDocument == null) {
        break missingId;
      }

      id = R.id.imgBtnTakePhoto;
      ImageButton imgBtnTakePhoto = ViewBindings.findChildViewById(rootView, id);
      if (imgBtnTakePhoto == null) {
        break missingId;
      }

      id = R.id.photoCheckBox;
      CheckBox photoCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (photoCheckBox == null) {
        break missingId;
      }

      // Checked last: if both imgBtnScanDocument and this view were absent, the break after
      // imgBtnScanDocument leaves id at that value, and only its name reaches the message.
      id = R.id.take_photo_title;
      TextView takePhotoTitle = ViewBindings.findChildViewById(rootView, id);
      if (takePhotoTitle == null) {
        break missingId;
      }

      return new PhotoWidgetBinding((LinearLayout) rootView, flexPhotoContainer, imgBtnPickPhoto,
          imgBtnScanDocument, imgBtnTakePhoto, photoCheckBox, takePhotoTitle);
    }
    // getResourceName turns the stored int into its full resource name for the message; for
    // example, a missing photoCheckBox yields text ending in id/photoCheckBox.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
