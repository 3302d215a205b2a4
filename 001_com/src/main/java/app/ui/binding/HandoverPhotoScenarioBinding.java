/*
 * Collects fourteen views under a ConstraintLayout root, among them Material buttons, a
 * PhotoGallery, a ScrollView, image buttons, an ImageView, a LinearLayout, a PhotoView and a
 * nested ConstraintLayout. inflate builds the tree, optionally adds it to a parent, then calls
 * bind, which resolves every view by id in a fixed order. Thirteen views are required.
 * instructionPhotoWrapper is optional and may be null when the inflated tree lacks it. A missing
 * required view aborts binding with an exception naming its resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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

public final class HandoverPhotoScenarioBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnGo;

  @NonNull
  public final MaterialButton btnPhotoAdd;

  @NonNull
  public final MaterialButton btnPhotoCancel;

  @NonNull
  public final TextView dpTakePhotoTitle;

  /**
   * Typed as the PhotoGallery widget, so the view with id flexPhotoContainer must be that class or
   * a subclass; otherwise the assignment in bind fails with ClassCastException.
   */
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

  /**
   * The only nullable field. bind stores whatever the lookup returns, including null, so callers
   * must check it before use.
   */
  @Nullable
  public final FrameLayout instructionPhotoWrapper;

  @NonNull
  public final LinearLayout photoScenarioProgressView;

  /**
   * PhotoView is the widely used library view that adds pinch and double-tap zoom to an ImageView.
   */
  @NonNull
  public final PhotoView photoView;

  @NonNull
  public final ConstraintLayout previousPhotoLayout;

  private HandoverPhotoScenarioBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnGo, @NonNull MaterialButton btnPhotoAdd,
      @NonNull MaterialButton btnPhotoCancel, @NonNull TextView dpTakePhotoTitle,
      @NonNull PhotoGallery flexPhotoContainer, @NonNull TextView handoverGeneralVehicleTitle,
      @NonNull ScrollView handoverScrollView, @NonNull ImageButton handoverTakePhoto,
      @NonNull ImageButton handoverTakePreviousPhoto,
      @NonNull ImageView handoverVehicleInstructionPhoto,
      @Nullable FrameLayout instructionPhotoWrapper,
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
    this.instructionPhotoWrapper = instructionPhotoWrapper;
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
  public static HandoverPhotoScenarioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false still uses parent for layout params. addView runs only when
    // attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.handover_photo_scenario_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HandoverPhotoScenarioBinding bind(@NonNull View rootView) {
    // id is updated before each required lookup and read only after a break, so the exception
    // always names the view that was not found.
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

      // No null check and no id assignment here. A missing wrapper just leaves the field null, and
      // the next required lookup overwrites id anyway, so error messages stay correct.
      FrameLayout instructionPhotoWrapper = ViewBindings.findChildViewById(rootView,
          R.id.instructionPhotoWrapper);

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

      // Reached only when all thirteen required views were found. The root cast throws
      // ClassCastException if the tree's root is not a ConstraintLayout.
      return new HandoverPhotoScenarioBinding((ConstraintLayout) rootView, btnGo, btnPhotoAdd,
          btnPhotoCancel, dpTakePhotoTitle, flexPhotoContainer, handoverGeneralVehicleTitle,
          handoverScrollView, handoverTakePhoto, handoverTakePreviousPhoto,
          handoverVehicleInstructionPhoto, instructionPhotoWrapper, photoScenarioProgressView,
          photoView, previousPhotoLayout);
    }
    // Example: if btnGo and btnPhotoAdd resolve but btnPhotoCancel does not, id equals
    // R.id.btnPhotoCancel here and the message ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
