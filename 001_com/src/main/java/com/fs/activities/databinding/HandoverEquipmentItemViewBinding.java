/*
 * Binds a list-item layout to twelve child views found below a ConstraintLayout root. The child
 * views are a nested ConstraintLayout, seven text views for count, info and quantity, one
 * EditTextExt and two guidelines. inflate builds the view tree and passes its root to bind. bind
 * searches for each child by id in declaration order and stops at the first one it cannot find.
 * The result is either a binding with every field non-null or a NullPointerException that names
 * the missing view. Callers that reuse item views can call bind on an existing root instead of
 * inflating again, and the lookups then run once per bind call.
 */
package com.fs.activities.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.activities.R;
import com.fs.common.view.EditTextExt;

public final class HandoverEquipmentItemViewBinding implements ViewBinding {
  /**
   * The item's top view, returned by getRoot; it is not the same object as the constraintLayout
   * field below.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A second ConstraintLayout, found by id below the root; code that changes constraints must pick
   * between this one and getRoot deliberately.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final TextView handoverCountTitle;

  /**
   * handoverItemInfo1 to handoverItemInfo6 are six separate fields with no array or index, so a
   * seventh info line needs a new field, a constructor argument and a bind step.
   */
  @NonNull
  public final TextView handoverItemInfo1;

  @NonNull
  public final TextView handoverItemInfo2;

  @NonNull
  public final TextView handoverItemInfo3;

  @NonNull
  public final TextView handoverItemInfo4;

  @NonNull
  public final TextView handoverItemInfo5;

  @NonNull
  public final TextView handoverItemInfo6;

  @NonNull
  public final TextView handoverItemQuantity;

  /**
   * Typed as EditTextExt, so the view with this id must be that class or a subclass; a plain
   * EditText would fail with a ClassCastException during bind.
   */
  @NonNull
  public final EditTextExt handoverRealQuantity;

  @NonNull
  public final Guideline handoverScenarioGuideline;

  @NonNull
  public final Guideline handoverScenarioGuideline2;

  /**
   * Private; bind is the only caller, and it passes the twelve children in the same order the
   * fields are declared.
   */
  private HandoverEquipmentItemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull TextView handoverCountTitle,
      @NonNull TextView handoverItemInfo1, @NonNull TextView handoverItemInfo2,
      @NonNull TextView handoverItemInfo3, @NonNull TextView handoverItemInfo4,
      @NonNull TextView handoverItemInfo5, @NonNull TextView handoverItemInfo6,
      @NonNull TextView handoverItemQuantity, @NonNull EditTextExt handoverRealQuantity,
      @NonNull Guideline handoverScenarioGuideline, @NonNull Guideline handoverScenarioGuideline2) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.handoverCountTitle = handoverCountTitle;
    this.handoverItemInfo1 = handoverItemInfo1;
    this.handoverItemInfo2 = handoverItemInfo2;
    this.handoverItemInfo3 = handoverItemInfo3;
    this.handoverItemInfo4 = handoverItemInfo4;
    this.handoverItemInfo5 = handoverItemInfo5;
    this.handoverItemInfo6 = handoverItemInfo6;
    this.handoverItemQuantity = handoverItemQuantity;
    this.handoverRealQuantity = handoverRealQuantity;
    this.handoverScenarioGuideline = handoverScenarioGuideline;
    this.handoverScenarioGuideline2 = handoverScenarioGuideline2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HandoverEquipmentItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with a null parent and no attaching, leaving the caller
    // to add getRoot to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HandoverEquipmentItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by the next step rather than by the inflater; the parent only supplies
    // layout params, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.handover_equipment_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Returns the binding for the new root; if the layout lacks a required child, bind throws
    // after the root may already have been added to parent.
    return bind(root);
  }

  @NonNull
  public static HandoverEquipmentItemViewBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block gives every lookup one shared failure path: a null result breaks out with
    // id still set to the view that failed, and later lookups are skipped.
    missingId: {
      // Lookups run top to bottom, so when several views are missing the error always reports the
      // earliest one in this sequence.
      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.handoverCountTitle;
      TextView handoverCountTitle = ViewBindings.findChildViewById(rootView, id);
      if (handoverCountTitle == null) {
        break missingId;
      }

      id = R.id.handoverItemInfo1;
      TextView handoverItemInfo1 = ViewBindings.findChildViewById(rootView, id);
      if (handoverItemInfo1 == null) {
        break missingId;
      }

      id = R.id.handoverItemInfo2;
      TextView handoverItemInfo2 = ViewBindings.findChildViewById(rootView, id);
      if (handoverItemInfo2 == null) {
        break missingId;
      }

      id = R.id.handoverItemInfo3;
      TextView handoverItemInfo3 = ViewBindings.findChildViewById(rootView, id);
      if (handoverItemInfo3 == null) {
        break missingId;
      }

      id = R.id.handoverItemInfo4;
      TextView handoverItemInfo4 = ViewBindings.findChildViewById(rootView, id);
      if (handoverItemInfo4 == null) {
        break missingId;
      }

      id = R.id.handoverItemInfo5;
      TextView handoverItemInfo5 = ViewBindings.findChildViewById(rootView, id);
      if (handoverItemInfo5 == null) {
        break missingId;
      }

      id = R.id.handoverItemInfo6;
      TextView handoverItemInfo6 = ViewBindings.findChildViewById(rootView, id);
      if (handoverItemInfo6 == null) {
        break missingId;
      }

      id = R.id.handoverItemQuantity;
      TextView handoverItemQuantity = ViewBindings.findChildViewById(rootView, id);
      if (handoverItemQuantity == null) {
        break missingId;
      }

      id = R.id.handoverRealQuantity;
      // The result is assigned straight to an EditTextExt variable, so a view of another class
      // with this id throws a ClassCastException here, not the missing-view error.
      EditTextExt handoverRealQuantity = ViewBindings.findChildViewById(rootView, id);
      if (handoverRealQuantity == null) {
        break missingId;
      }

      id = R.id.handoverScenarioGuideline;
      Guideline handoverScenarioGuideline = ViewBindings.findChildViewById(rootView, id);
      if (handoverScenarioGuideline == null) {
        break missingId;
      }

      id = R.id.handoverScenarioGuideline2;
      Guideline handoverScenarioGuideline2 = ViewBindings.findChildViewById(rootView, id);
      if (handoverScenarioGuideline2 == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; the cast requires the layout's top view to
      // be a ConstraintLayout.
      return new HandoverEquipmentItemViewBinding((ConstraintLayout) rootView, constraintLayout,
          handoverCountTitle, handoverItemInfo1, handoverItemInfo2, handoverItemInfo3,
          handoverItemInfo4, handoverItemInfo5, handoverItemInfo6, handoverItemQuantity,
          handoverRealQuantity, handoverScenarioGuideline, handoverScenarioGuideline2);
    }
    // Turns the id left by the break into its resource name, so the message names the view instead
    // of showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
