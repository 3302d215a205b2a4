/*
 * Collects the thirteen required views of the handover_photo_scenario_view layout under a
 * ConstraintLayout root. These are buttons, titles, a scroll view, image buttons and an image, a
 * progress layout, a PhotoGallery, a PhotoView and a nested ConstraintLayout. The inflate
 * overloads create the tree and hand it to bind, which walks the IDs in a fixed order. bind stops
 * at the first ID it cannot find and throws a NullPointerException naming it; only when all
 * thirteen resolve does it call the private constructor. The resulting instance is a plain holder
 * of final references for the caller to wire up.
 */
package com.fs.activities.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.activities.R;
import com.fs.widgets.PhotoGallery;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.material.button.MaterialButton;

public final class HandoverPhotoScenarioViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is final and is assigned once by the constructor. bind reaches the
   * constructor only after every lookup returned non-null, so no field of a built instance is
   * null.
   */
  @NonNull
  public final MaterialButton btnGo;

  @NonNull
  public final MaterialButton btnPhotoAdd;

  @NonNull
  public final MaterialButton btnPhotoCancel;

  @NonNull
  public final TextView dpTakePhotoTitle;

  @NonNull
  public final PhotoGallery flexPhotoContainer;

  @NonNull
  public final TextView handoverGeneralVehicleTitle;

  @NonNull
  public final ScrollView handoverScrollView;

  @NonNull
  public final ImageButton handoverTakePhoto;

  @NonNull
  public final ImageButton handoverTakePreviousPhoto;

  @NonNull
  public final ImageView handoverVehicleInstructionPhoto;

  @NonNull
  public final LinearLayout photoScenarioProgressView;

  @NonNull
  public final PhotoView photoView;

  /**
   * A ConstraintLayout found by ID under the root, kept apart from rootView, which is the
   * top-level ConstraintLayout that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout previousPhotoLayout;

  /**
   * Private, so the only route to an instance is bind, directly or through inflate, and bind
   * guarantees every argument was found.
   */
  private HandoverPhotoScenarioViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnGo, @NonNull MaterialButton btnPhotoAdd,
      @NonNull MaterialButton btnPhotoCancel, @NonNull TextView dpTakePhotoTitle,
      @NonNull PhotoGallery flexPhotoContainer, @NonNull TextView handoverGeneralVehicleTitle,
      @NonNull ScrollView handoverScrollView, @NonNull ImageButton handoverTakePhoto,
      @NonNull ImageButton handoverTakePreviousPhoto,
      @NonNull ImageView handoverVehicleInstructionPhoto,
      @NonNull LinearLayout photoScenarioProgressView, @NonNull PhotoView photoView,
      @NonNull ConstraintLayout previousPhotoLayout) {
    this.rootView = rootView;
    this.btnGo = btnGo;
    this.btnPhotoAdd = btnPhotoAdd;
    this.btnPhotoCancel = btnPhotoCancel;
    this.dpTakePhotoTitle = dpTakePhotoTitle;
    this.flexPhotoContainer = flexPhotoContainer;
    this.handoverGeneralVehicleTitle = handoverGeneralVehicleTitle;
    this.handoverScrollView = handoverScrollView;
    this.handoverTakePhoto = handoverTakePhoto;
    this.handoverTakePreviousPhoto = handoverTakePreviousPhoto;
    this.handoverVehicleInstructionPhoto = handoverVehicleInstructionPhoto;
    this.photoScenarioProgressView = photoScenarioProgressView;
    this.photoView = photoView;
    this.previousPhotoLayout = previousPhotoLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HandoverPhotoScenarioViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated with attachToRoot false so that a given parent still provides layout
   * params. The root is then added by hand only when attachToParent is true, which makes a
   * non-null parent a requirement in that case.
   */
  @NonNull
  public static HandoverPhotoScenarioViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.handover_photo_scenario_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves views in the order of the fields. Of the 13 checks, a layout missing both photoView
   * and btnGo reports btnGo, because the block is left at the first failure.
   */
  @NonNull
  public static HandoverPhotoScenarioViewBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its ID still in "id".
    int id;
    missingId: {
      id = R.id.btnGo;
      MaterialButton btnGo = ViewBindings.findChildViewById(rootView, id);
      if (btnGo == null) {
        break missingId;
      }

      id = R.id.btnPhotoAdd;
      MaterialButton btnPhotoAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnPhotoAdd == null) {
        break missingId;
      }

      id = R.id.btnPhotoCancel;
      MaterialButton btnPhotoCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnPhotoCancel == null) {
        break missingId;
      }

      id = R.id.dpTakePhotoTitle;
      TextView dpTakePhotoTitle = ViewBindings.findChildViewById(rootView, id);
      if (dpTakePhotoTitle == null) {
        break missingId;
      }

      id = R.id.flexPhotoContainer;
      // findChildViewById is generic, so its result is cast to PhotoGallery on assignment. A view
      // with this ID but of another class throws ClassCastException instead of reaching the null
      // check.
      PhotoGallery flexPhotoContainer = ViewBindings.findChildViewById(rootView, id);
      if (flexPhotoContainer == null) {
        break missingId;
      }

      id = R.id.handoverGeneralVehicleTitle;
      TextView handoverGeneralVehicleTitle = ViewBindings.findChildViewById(rootView, id);
      if (handoverGeneralVehicleTitle == null) {
        break missingId;
      }

      id = R.id.handoverScrollView;
      ScrollView handoverScrollView = ViewBindings.findChildViewById(rootView, id);
      if (handoverScrollView == null) {
        break missingId;
      }

      id = R.id.handoverTakePhoto;
      ImageButton handoverTakePhoto = ViewBindings.findChildViewById(rootView, id);
      if (handoverTakePhoto == null) {
        break missingId;
      }

      id = R.id.handoverTakePreviousPhoto;
      ImageButton handoverTakePreviousPhoto = ViewBindings.findChildViewById(rootView, id);
      if (handoverTakePreviousPhoto == null) {
        break missingId;
      }

      id = R.id.handoverVehicleInstructionPhoto;
      ImageView handoverVehicleInstructionPhoto = ViewBindings.findChildViewById(rootView, id);
      if (handoverVehicleInstructionPhoto == null) {
        break missingId;
      }

      id = R.id.photoScenarioProgressView;
      LinearLayout photoScenarioProgressView = ViewBindings.findChildViewById(rootView, id);
      if (photoScenarioProgressView == null) {
        break missingId;
      }

      id = R.id.photoView;
      PhotoView photoView = ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      id = R.id.previousPhotoLayout;
      ConstraintLayout previousPhotoLayout = ViewBindings.findChildViewById(rootView, id);
      if (previousPhotoLayout == null) {
        break missingId;
      }

      // Casting the root assumes the layout's top element is a ConstraintLayout; any other root
      // class fails here with ClassCastException.
      return new HandoverPhotoScenarioViewBinding((ConstraintLayout) rootView, btnGo, btnPhotoAdd,
          btnPhotoCancel, dpTakePhotoTitle, flexPhotoContainer, handoverGeneralVehicleTitle,
          handoverScrollView, handoverTakePhoto, handoverTakePreviousPhoto,
          handoverVehicleInstructionPhoto, photoScenarioProgressView, photoView,
          previousPhotoLayout);
    }
    // The int ID left in id is turned into its full resource name, so the message reads as a name
    // in package:id/entry form rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
