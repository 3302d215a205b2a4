/*
 * Holds typed references to five image buttons laid out by event_photo_action_view. Unlike the
 * other bindings here, inflate attaches the layout straight into the given parent and then binds
 * against that parent. The parent itself therefore becomes the root, and the buttons are found
 * among its descendants. bind tries the button IDs in a fixed order and stops at the first one
 * that is absent.
 */
package com.fs.activities.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.activities.R;

public final class EventPhotoActionViewBinding implements ViewBinding {
  /**
   * The view passed to bind; when created through inflate this is the parent container, not a view
   * from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageButton imgBtnDelete;

  @NonNull
  public final ImageButton imgBtnPickPhoto;

  @NonNull
  public final ImageButton imgBtnScanDocument;

  @NonNull
  public final ImageButton imgBtnSelectAll;

  @NonNull
  public final ImageButton imgBtnTakePhoto;

  private EventPhotoActionViewBinding(@NonNull View rootView,
      @NonNull ImageButton imgBtnDelete, @NonNull ImageButton imgBtnPickPhoto,
      @NonNull ImageButton imgBtnScanDocument, @NonNull ImageButton imgBtnSelectAll,
      @NonNull ImageButton imgBtnTakePhoto) {
    this.rootView = rootView;
    this.imgBtnDelete = imgBtnDelete;
    this.imgBtnPickPhoto = imgBtnPickPhoto;
    this.imgBtnScanDocument = imgBtnScanDocument;
    this.imgBtnSelectAll = imgBtnSelectAll;
    this.imgBtnTakePhoto = imgBtnTakePhoto;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EventPhotoActionViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The only inflate form attaches to parent and bind then searches it, so a null parent is
    // rejected up front.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.event_photo_action_view, parent);
    return bind(parent);
  }

  @NonNull
  public static EventPhotoActionViewBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID of the lookup just tried, so a break leaves the missing view's ID set
    // for the error message after the block.
    missingId: {
      id = R.id.imgBtnDelete;
      ImageButton imgBtnDelete = ViewBindings.findChildViewById(rootView, id);
      if (imgBtnDelete == null) {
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

      id = R.id.imgBtnSelectAll;
      ImageButton imgBtnSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (imgBtnSelectAll == null) {
        break missingId;
      }

      id = R.id.imgBtnTakePhoto;
      ImageButton imgBtnTakePhoto = ViewBindings.findChildViewById(rootView, id);
      if (imgBtnTakePhoto == null) {
        break missingId;
      }

      return new EventPhotoActionViewBinding(rootView, imgBtnDelete, imgBtnPickPhoto,
          imgBtnScanDocument, imgBtnSelectAll, imgBtnTakePhoto);
    }
    // Only the first missing ID in lookup order is reported; e.g. if both imgBtnSelectAll and
    // imgBtnTakePhoto are absent, the message names imgBtnSelectAll's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
