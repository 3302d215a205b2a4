/*
 * Wraps one inflated image-with-delete layout. inflate builds the view tree from its layout
 * resource and hands it to bind, which finds the two image views and keeps them, with the
 * FrameLayout root, in final fields. Callers reach the views through the public fields and the
 * root through getRoot. bind can also wrap a tree that was inflated elsewhere, as long as that
 * tree holds both ids.
 */
package com.fs.activities.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.activities.R;

public final class ImageWithDeleteBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imgViewDelete;

  @NonNull
  public final ImageView imgViewThumbnail;

  private ImageWithDeleteBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView imgViewDelete, @NonNull ImageView imgViewThumbnail) {
    this.rootView = rootView;
    this.imgViewDelete = imgViewDelete;
    this.imgViewThumbnail = imgViewThumbnail;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageWithDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageWithDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params that suit it. Attaching is done by
    // the explicit addView below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.image_with_delete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageWithDeleteBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.imgViewDelete;
      ImageView imgViewDelete = ViewBindings.findChildViewById(rootView, id);
      if (imgViewDelete == null) {
        break missingId;
      }

      id = R.id.imgViewThumbnail;
      ImageView imgViewThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (imgViewThumbnail == null) {
        break missingId;
      }

      // The root view must be a FrameLayout, or this cast throws ClassCastException.
      return new ImageWithDeleteBinding((FrameLayout) rootView, imgViewDelete, imgViewThumbnail);
    }
    // id still holds the lookup that failed. So if the delete image is found but the thumbnail is
    // not, the message names imgViewThumbnail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
