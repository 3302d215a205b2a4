/*
 * Binds a photo section item. inflate loads item_photo_section, and bind finds a PhotoGallery and
 * a header text view under a ConstraintLayout root, then stores both in final fields. The gallery
 * is checked first, so if both views are missing, only the gallery's id is reported.
 */
package com.fs.activities.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.activities.R;
import com.fs.widgets.PhotoGallery;

public final class ItemPhotoSectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The view under this id must be a PhotoGallery, because the generic lookup result is cast to
   * that type when it is assigned.
   */
  @NonNull
  public final PhotoGallery flexPhotoContainer;

  @NonNull
  public final TextView textHeader;

  private ItemPhotoSectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull PhotoGallery flexPhotoContainer, @NonNull TextView textHeader) {
    this.rootView = rootView;
    this.flexPhotoContainer = flexPhotoContainer;
    this.textHeader = textHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPhotoSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPhotoSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; the addView below needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_photo_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPhotoSectionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.flexPhotoContainer;
      PhotoGallery flexPhotoContainer = ViewBindings.findChildViewById(rootView, id);
      if (flexPhotoContainer == null) {
        break missingId;
      }

      id = R.id.textHeader;
      TextView textHeader = ViewBindings.findChildViewById(rootView, id);
      if (textHeader == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ItemPhotoSectionBinding((ConstraintLayout) rootView, flexPhotoContainer,
          textHeader);
    }
    // If the gallery is present but the header is not, id is R.id.textHeader at this point, and
    // the message names textHeader.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
