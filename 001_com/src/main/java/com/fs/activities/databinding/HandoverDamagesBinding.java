/*
 * Binds the handover_damages layout: a ConstraintLayout root with eight buttons, two linear
 * layouts, a relative layout, a main image view and a frame layout under the ID
 * fragment_container. Whether the view comes from inflate or from the caller, bind resolves all
 * thirteen children by ID, fails fast on the first one absent and wraps them in a binding whose
 * fields are never reassigned; getRoot returns the root it was given.
 */
package com.fs.activities.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.activities.R;

/**
 * Instances come only from bind through the private constructor, so holding one means every field
 * below is a non-null view.
 */
public final class HandoverDamagesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Field names are alphabetical and bind looks them up in the same order, so when several views
   * are missing the one reported is the alphabetically first.
   */
  @NonNull
  public final Button damagesAddButton;

  @NonNull
  public final LinearLayout damagesBottomMenu;

  @NonNull
  public final Button damagesCheckButton;

  @NonNull
  public final Button damagesFrontButton;

  @NonNull
  public final RelativeLayout damagesImageLayout;

  @NonNull
  public final Button damagesLoadingButton;

  /**
   * Its ID is camelCase, damagesMainImage, while most neighbours use snake_case IDs such as
   * damages_rear_button; both spellings map to the same camelCase field style, so the field name
   * does not show which form the XML uses.
   */
  @NonNull
  public final ImageView damagesMainImage;

  @NonNull
  public final Button damagesRearButton;

  @NonNull
  public final Button damagesReturnButton;

  @NonNull
  public final Button damagesSemitrailerButton;

  @NonNull
  public final LinearLayout damagesTopButtons;

  @NonNull
  public final Button damagesVehicleButton;

  /**
   * Looked up last, so its ID is the one reported only when all twelve earlier views exist.
   */
  @NonNull
  public final FrameLayout fragmentContainer;

  private HandoverDamagesBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button damagesAddButton, @NonNull LinearLayout damagesBottomMenu,
      @NonNull Button damagesCheckButton, @NonNull Button damagesFrontButton,
      @NonNull RelativeLayout damagesImageLayout, @NonNull Button damagesLoadingButton,
      @NonNull ImageView damagesMainImage, @NonNull Button damagesRearButton,
      @NonNull Button damagesReturnButton, @NonNull Button damagesSemitrailerButton,
      @NonNull LinearLayout damagesTopButtons, @NonNull Button damagesVehicleButton,
      @NonNull FrameLayout fragmentContainer) {
    this.rootView = rootView;
    this.damagesAddButton = damagesAddButton;
    this.damagesBottomMenu = damagesBottomMenu;
    this.damagesCheckButton = damagesCheckButton;
    this.damagesFrontButton = damagesFrontButton;
    this.damagesImageLayout = damagesImageLayout;
    this.damagesLoadingButton = damagesLoadingButton;
    this.damagesMainImage = damagesMainImage;
    this.damagesRearButton = damagesRearButton;
    this.damagesReturnButton = damagesReturnButton;
    this.damagesSemitrailerButton = damagesSemitrailerButton;
    this.damagesTopButtons = damagesTopButtons;
    this.damagesVehicleButton = damagesVehicleButton;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HandoverDamagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HandoverDamagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only shapes the root's layout parameters here; the inflater itself
    // never attaches, which leaves the addView below as the single place the view joins its
    // parent.
    View root = inflater.inflate(R.layout.handover_damages, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HandoverDamagesBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block to report its ID.
    int id;
    // For example, with a layout lacking both damages_check_button and damages_rear_button, the
    // add button and bottom menu are found, id is set to damages_check_button, that lookup returns
    // null and the break skips the other ten, so only the check button is reported.
    missingId: {
      id = R.id.damages_add_button;
      Button damagesAddButton = ViewBindings.findChildViewById(rootView, id);
      if (damagesAddButton == null) {
        break missingId;
      }

      id = R.id.damages_bottom_menu;
      LinearLayout damagesBottomMenu = ViewBindings.findChildViewById(rootView, id);
      if (damagesBottomMenu == null) {
        break missingId;
      }

      id = R.id.damages_check_button;
      Button damagesCheckButton = ViewBindings.findChildViewById(rootView, id);
      if (damagesCheckButton == null) {
        break missingId;
      }

      id = R.id.damages_front_button;
      Button damagesFrontButton = ViewBindings.findChildViewById(rootView, id);
      if (damagesFrontButton == null) {
        break missingId;
      }

      id = R.id.damages_image_layout;
      RelativeLayout damagesImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (damagesImageLayout == null) {
        break missingId;
      }

      id = R.id.damages_loading_button;
      Button damagesLoadingButton = ViewBindings.findChildViewById(rootView, id);
      if (damagesLoadingButton == null) {
        break missingId;
      }

      id = R.id.damagesMainImage;
      ImageView damagesMainImage = ViewBindings.findChildViewById(rootView, id);
      if (damagesMainImage == null) {
        break missingId;
      }

      id = R.id.damages_rear_button;
      Button damagesRearButton = ViewBindings.findChildViewById(rootView, id);
      if (damagesRearButton == null) {
        break missingId;
      }

      id = R.id.damages_return_button;
      Button damagesReturnButton = ViewBindings.findChildViewById(rootView, id);
      if (damagesReturnButton == null) {
        break missingId;
      }

      id = R.id.damages_semitrailer_button;
      Button damagesSemitrailerButton = ViewBindings.findChildViewById(rootView, id);
      if (damagesSemitrailerButton == null) {
        break missingId;
      }

      id = R.id.damages_top_buttons;
      LinearLayout damagesTopButtons = ViewBindings.findChildViewById(rootView, id);
      if (damagesTopButtons == null) {
        break missingId;
      }

      id = R.id.damages_vehicle_button;
      Button damagesVehicleButton = ViewBindings.findChildViewById(rootView, id);
      if (damagesVehicleButton == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; because the cast comes after the thirteen lookups, a
      // wrong root type with all children present ends in ClassCastException instead of the
      // missing-view exception.
      return new HandoverDamagesBinding((ConstraintLayout) rootView, damagesAddButton,
          damagesBottomMenu, damagesCheckButton, damagesFrontButton, damagesImageLayout,
          damagesLoadingButton, damagesMainImage, damagesRearButton, damagesReturnButton,
          damagesSemitrailerButton, damagesTopButtons, damagesVehicleButton, fragmentContainer);
    }
    // getResourceName yields the package:type/entry form, so the example above reports a name
    // ending in :id/damages_check_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
