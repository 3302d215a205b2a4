/*
 * Holds typed references to the views in the handover_add_trailer_layout resource: a scroll-view
 * root, save and cancel buttons, a photo gallery with a take-photo button, a registration-number
 * field with its title, a screen title, five image views and five trailer-type labels. Both
 * inflate methods inflate the layout and then hand the root to bind, which callers can also use
 * directly on a view inflated elsewhere. bind resolves every child by ID in a fixed order and
 * either builds the binding or throws, so a returned instance exposes each view as a non-null
 * final field and the root through getRoot.
 */
package com.fs.activities.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

/**
 * The constructor is private, so bind is the only way to obtain an instance; every field is
 * assigned once, which ties each binding to the single view tree it was built from.
 */
public final class HandoverAddTrailerLayoutBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button damagesDetailsCancelButton;

  @NonNull
  public final Button damagesDetailsSaveButton;

  /**
   * The lookup result is cast to PhotoGallery on assignment, so a layout that puts another view
   * class under this ID fails inside bind with ClassCastException.
   */
  @NonNull
  public final PhotoGallery handoverAddTrailerFlexPhotoContainer;

  @NonNull
  public final ImageButton handoverAddTrailerTakePhoto;

  @NonNull
  public final TextView handoverAddTrailerTitle;

  @NonNull
  public final EditTextExt handoverRegistrationNumberEditText;

  @NonNull
  public final TextView handoverTrailerRegistrationTitle;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final TextView trailerType1;

  @NonNull
  public final TextView trailerType2;

  @NonNull
  public final TextView trailerType3;

  @NonNull
  public final TextView trailerType4;

  @NonNull
  public final TextView trailerType5;

  private HandoverAddTrailerLayoutBinding(@NonNull ScrollView rootView,
      @NonNull Button damagesDetailsCancelButton, @NonNull Button damagesDetailsSaveButton,
      @NonNull PhotoGallery handoverAddTrailerFlexPhotoContainer,
      @NonNull ImageButton handoverAddTrailerTakePhoto, @NonNull TextView handoverAddTrailerTitle,
      @NonNull EditTextExt handoverRegistrationNumberEditText,
      @NonNull TextView handoverTrailerRegistrationTitle, @NonNull ImageView imageView,
      @NonNull ImageView imageView2, @NonNull ImageView imageView3, @NonNull ImageView imageView4,
      @NonNull ImageView imageView5, @NonNull TextView trailerType1, @NonNull TextView trailerType2,
      @NonNull TextView trailerType3, @NonNull TextView trailerType4,
      @NonNull TextView trailerType5) {
    this.rootView = rootView;
    this.damagesDetailsCancelButton = damagesDetailsCancelButton;
    this.damagesDetailsSaveButton = damagesDetailsSaveButton;
    this.handoverAddTrailerFlexPhotoContainer = handoverAddTrailerFlexPhotoContainer;
    this.handoverAddTrailerTakePhoto = handoverAddTrailerTakePhoto;
    this.handoverAddTrailerTitle = handoverAddTrailerTitle;
    this.handoverRegistrationNumberEditText = handoverRegistrationNumberEditText;
    this.handoverTrailerRegistrationTitle = handoverTrailerRegistrationTitle;
    this.imageView = imageView;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.imageView4 = imageView4;
    this.imageView5 = imageView5;
    this.trailerType1 = trailerType1;
    this.trailerType2 = trailerType2;
    this.trailerType3 = trailerType3;
    this.trailerType4 = trailerType4;
    this.trailerType5 = trailerType5;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout attributes get no parameters from a container
   * and the view is attached nowhere; the caller must add getRoot() to a view tree.
   */
  @NonNull
  public static HandoverAddTrailerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HandoverAddTrailerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even when not attaching so the inflater can create layout parameters
    // for the root that suit that parent; attaching is done by the explicit addView below, never
    // by the inflater.
    View root = inflater.inflate(R.layout.handover_add_trailer_layout, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly; the
    // view is added before bind runs, so it stays attached even if bind then throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must itself be a ScrollView and must contain all seventeen IDs looked up below; the
   * lookups follow the alphabetical order of the field names.
   */
  @NonNull
  public static HandoverAddTrailerLayoutBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block to report its ID.
    int id;
    // id is declared outside the labelled block so that after a break it still holds the ID that
    // failed, and lookups stop at the first null, so later views are never checked. For example,
    // if only damages_details_save_button is absent, the cancel button is found, id becomes the
    // save button's ID, its lookup returns null and the remaining fifteen lookups are skipped.
    missingId: {
      id = R.id.damages_details_cancel_button;
      Button damagesDetailsCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (damagesDetailsCancelButton == null) {
        break missingId;
      }

      id = R.id.damages_details_save_button;
      Button damagesDetailsSaveButton = ViewBindings.findChildViewById(rootView, id);
      if (damagesDetailsSaveButton == null) {
        break missingId;
      }

      id = R.id.handoverAddTrailerFlexPhotoContainer;
      PhotoGallery handoverAddTrailerFlexPhotoContainer = ViewBindings.findChildViewById(rootView, id);
      if (handoverAddTrailerFlexPhotoContainer == null) {
        break missingId;
      }

      id = R.id.handoverAddTrailerTakePhoto;
      ImageButton handoverAddTrailerTakePhoto = ViewBindings.findChildViewById(rootView, id);
      if (handoverAddTrailerTakePhoto == null) {
        break missingId;
      }

      id = R.id.handoverAddTrailerTitle;
      TextView handoverAddTrailerTitle = ViewBindings.findChildViewById(rootView, id);
      if (handoverAddTrailerTitle == null) {
        break missingId;
      }

      id = R.id.handoverRegistrationNumberEditText;
      EditTextExt handoverRegistrationNumberEditText = ViewBindings.findChildViewById(rootView, id);
      if (handoverRegistrationNumberEditText == null) {
        break missingId;
      }

      id = R.id.handoverTrailerRegistrationTitle;
      TextView handoverTrailerRegistrationTitle = ViewBindings.findChildViewById(rootView, id);
      if (handoverTrailerRegistrationTitle == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.imageView4;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.imageView5;
      ImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.trailerType1;
      TextView trailerType1 = ViewBindings.findChildViewById(rootView, id);
      if (trailerType1 == null) {
        break missingId;
      }

      id = R.id.trailerType2;
      TextView trailerType2 = ViewBindings.findChildViewById(rootView, id);
      if (trailerType2 == null) {
        break missingId;
      }

      id = R.id.trailerType3;
      TextView trailerType3 = ViewBindings.findChildViewById(rootView, id);
      if (trailerType3 == null) {
        break missingId;
      }

      id = R.id.trailerType4;
      TextView trailerType4 = ViewBindings.findChildViewById(rootView, id);
      if (trailerType4 == null) {
        break missingId;
      }

      id = R.id.trailerType5;
      TextView trailerType5 = ViewBindings.findChildViewById(rootView, id);
      if (trailerType5 == null) {
        break missingId;
      }

      // The cast runs only after all seventeen lookups succeed, so a root of another type whose
      // children are all present fails here with ClassCastException, not with the missing-view
      // exception.
      return new HandoverAddTrailerLayoutBinding((ScrollView) rootView, damagesDetailsCancelButton,
          damagesDetailsSaveButton, handoverAddTrailerFlexPhotoContainer,
          handoverAddTrailerTakePhoto, handoverAddTrailerTitle, handoverRegistrationNumberEditText,
          handoverTrailerRegistrationTitle, imageView, imageView2, imageView3, imageView4, imageView5,
          trailerType1, trailerType2, trailerType3, trailerType4, trailerType5);
    }
    // getResourceName returns the full package:type/entry name, so in the example above the
    // message ends with :id/damages_details_save_button.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, at bind time, means a missing view is reported once and never surfaces later
    // as a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
