/*
 * Exposes the views of a handover_scenario_row layout under a ConstraintLayout root. These are a
 * CheckBox, a Guideline and eight TextViews: the number, date, status and vehicle, plus the
 * transferor and transferee values with their titles. inflate produces the tree and calls bind,
 * which resolves the ten IDs in a fixed order. bind returns an instance only when all ten are
 * present; otherwise it throws a NullPointerException carrying the resource name of the first
 * missing one. The instance just holds the references for the caller to fill in.
 */
package com.fs.activities.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.activities.R;

public final class HandoverScenarioRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox handoverCheckBox;

  @NonNull
  public final TextView handoverDate;

  @NonNull
  public final TextView handoverNumber;

  @NonNull
  public final TextView handoverStatus;

  @NonNull
  public final TextView handoverTransferee;

  @NonNull
  public final TextView handoverTransfereeTitle;

  @NonNull
  public final TextView handoverTransferor;

  @NonNull
  public final TextView handoverTransferorTitle;

  @NonNull
  public final TextView handoverVehicle;

  /**
   * Guideline is a View subclass even though it draws nothing. It is looked up and null-checked
   * like the visible children, and a layout without it fails bind.
   */
  @NonNull
  public final Guideline protocolRowGuideline;

  /**
   * Private: instances come only from bind, which passes views it has already found, so every
   * final field is non-null once constructed.
   */
  private HandoverScenarioRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox handoverCheckBox, @NonNull TextView handoverDate,
      @NonNull TextView handoverNumber, @NonNull TextView handoverStatus,
      @NonNull TextView handoverTransferee, @NonNull TextView handoverTransfereeTitle,
      @NonNull TextView handoverTransferor, @NonNull TextView handoverTransferorTitle,
      @NonNull TextView handoverVehicle, @NonNull Guideline protocolRowGuideline) {
    this.rootView = rootView;
    this.handoverCheckBox = handoverCheckBox;
    this.handoverDate = handoverDate;
    this.handoverNumber = handoverNumber;
    this.handoverStatus = handoverStatus;
    this.handoverTransferee = handoverTransferee;
    this.handoverTransfereeTitle = handoverTransfereeTitle;
    this.handoverTransferor = handoverTransferor;
    this.handoverTransferorTitle = handoverTransferorTitle;
    this.handoverVehicle = handoverVehicle;
    this.protocolRowGuideline = protocolRowGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HandoverScenarioRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so the root still receives a given parent's layout params,
   * then attaches it manually only when asked. Passing attachToParent as true requires a non-null
   * parent.
   */
  @NonNull
  public static HandoverScenarioRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.handover_scenario_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups follow the field order. For a row layout missing both handoverStatus and
   * handoverVehicle, the block exits at handoverStatus, and that is the ID reported.
   */
  @NonNull
  public static HandoverScenarioRowBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its ID still in "id".
    int id;
    missingId: {
      id = R.id.handoverCheckBox;
      CheckBox handoverCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (handoverCheckBox == null) {
        break missingId;
      }

      id = R.id.handoverDate;
      TextView handoverDate = ViewBindings.findChildViewById(rootView, id);
      if (handoverDate == null) {
        break missingId;
      }

      id = R.id.handoverNumber;
      TextView handoverNumber = ViewBindings.findChildViewById(rootView, id);
      if (handoverNumber == null) {
        break missingId;
      }

      id = R.id.handoverStatus;
      TextView handoverStatus = ViewBindings.findChildViewById(rootView, id);
      if (handoverStatus == null) {
        break missingId;
      }

      id = R.id.handoverTransferee;
      TextView handoverTransferee = ViewBindings.findChildViewById(rootView, id);
      if (handoverTransferee == null) {
        break missingId;
      }

      id = R.id.handoverTransfereeTitle;
      TextView handoverTransfereeTitle = ViewBindings.findChildViewById(rootView, id);
      if (handoverTransfereeTitle == null) {
        break missingId;
      }

      id = R.id.handoverTransferor;
      TextView handoverTransferor = ViewBindings.findChildViewById(rootView, id);
      if (handoverTransferor == null) {
        break missingId;
      }

      id = R.id.handoverTransferorTitle;
      TextView handoverTransferorTitle = ViewBindings.findChildViewById(rootView, id);
      if (handoverTransferorTitle == null) {
        break missingId;
      }

      id = R.id.handoverVehicle;
      TextView handoverVehicle = ViewBindings.findChildViewById(rootView, id);
      if (handoverVehicle == null) {
        break missingId;
      }

      id = R.id.protocolRowGuideline;
      Guideline protocolRowGuideline = ViewBindings.findChildViewById(rootView, id);
      if (protocolRowGuideline == null) {
        break missingId;
      }

      // The root cast assumes the row layout's top element is a ConstraintLayout; otherwise a
      // ClassCastException is thrown here.
      return new HandoverScenarioRowBinding((ConstraintLayout) rootView, handoverCheckBox,
          handoverDate, handoverNumber, handoverStatus, handoverTransferee, handoverTransfereeTitle,
          handoverTransferor, handoverTransferorTitle, handoverVehicle, protocolRowGuideline);
    }
    // Converts the int ID into its full resource name so the exception names the view instead of
    // giving a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
