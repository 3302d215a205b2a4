/*
 * Binds the handover_tire_item_view layout, whose root is a ConstraintLayout, to nineteen required
 * child views: text labels, yes/no RadioButtons with their RadioGroups, a CheckBox, a Guideline
 * and an EditTextExt. Callers either inflate the layout through one of the two inflate overloads,
 * which then call bind, or pass an already inflated root to bind directly. bind resolves the
 * children one by one by ID and stops at the first missing one, throwing with its resource name,
 * so a returned binding always has every field set. The class keeps no other state; each call
 * builds a new binding over the given views.
 */
package com.fs.activities.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.activities.R;
import com.fs.common.view.EditTextExt;

public final class HandoverTireItemViewBinding implements ViewBinding {
  /**
   * The root handed to bind; kept private and exposed through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The RadioButtons and their RadioGroups are held as separate fields, each found by its own ID,
   * so callers can reach a single button directly without going through its group.
   */
  @NonNull
  public final RadioButton handoverIsCorrectNoRadio;

  @NonNull
  public final RadioGroup handoverIsCorrectRadio;

  @NonNull
  public final TextView handoverIsCorrectTitle;

  @NonNull
  public final RadioButton handoverIsCorrectYesRadio;

  @NonNull
  public final RadioButton handoverIsReadyToGoNoRadio;

  @NonNull
  public final RadioButton handoverIsReadyToGoYesRadio;

  @NonNull
  public final CheckBox handoverItemCheckBox;

  @NonNull
  public final TextView handoverItemInfo1;

  @NonNull
  public final TextView handoverItemInfo2;

  @NonNull
  public final TextView handoverItemInfo3;

  @NonNull
  public final TextView handoverItemSerialNumber;

  @NonNull
  public final RadioGroup handoverReadyToGoRadio;

  @NonNull
  public final TextView handoverReadyToGoTitle;

  @NonNull
  public final Guideline handoverScenarioGuideline;

  @NonNull
  public final TextView handoverTireBrand;

  @NonNull
  public final TextView handoverTireModel;

  /**
   * Typed as the project's EditTextExt, so the view under this ID must be that class or a subclass
   * for bind to succeed.
   */
  @NonNull
  public final EditTextExt handoverTirePressureEditText;

  @NonNull
  public final TextView handoverTirePressureTitle;

  @NonNull
  public final TextView handoverTireSize;

  /**
   * Takes the root plus the nineteen children in the same order bind found them. It is private, so
   * no instance can exist with an unchecked field.
   */
  private HandoverTireItemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioButton handoverIsCorrectNoRadio, @NonNull RadioGroup handoverIsCorrectRadio,
      @NonNull TextView handoverIsCorrectTitle, @NonNull RadioButton handoverIsCorrectYesRadio,
      @NonNull RadioButton handoverIsReadyToGoNoRadio,
      @NonNull RadioButton handoverIsReadyToGoYesRadio, @NonNull CheckBox handoverItemCheckBox,
      @NonNull TextView handoverItemInfo1, @NonNull TextView handoverItemInfo2,
      @NonNull TextView handoverItemInfo3, @NonNull TextView handoverItemSerialNumber,
      @NonNull RadioGroup handoverReadyToGoRadio, @NonNull TextView handoverReadyToGoTitle,
      @NonNull Guideline handoverScenarioGuideline, @NonNull TextView handoverTireBrand,
      @NonNull TextView handoverTireModel,
      @NonNull EditTextExt handoverTirePressureEditText,
      @NonNull TextView handoverTirePressureTitle, @NonNull TextView handoverTireSize) {
    this.rootView = rootView;
    this.handoverIsCorrectNoRadio = handoverIsCorrectNoRadio;
    this.handoverIsCorrectRadio = handoverIsCorrectRadio;
    this.handoverIsCorrectTitle = handoverIsCorrectTitle;
    this.handoverIsCorrectYesRadio = handoverIsCorrectYesRadio;
    this.handoverIsReadyToGoNoRadio = handoverIsReadyToGoNoRadio;
    this.handoverIsReadyToGoYesRadio = handoverIsReadyToGoYesRadio;
    this.handoverItemCheckBox = handoverItemCheckBox;
    this.handoverItemInfo1 = handoverItemInfo1;
    this.handoverItemInfo2 = handoverItemInfo2;
    this.handoverItemInfo3 = handoverItemInfo3;
    this.handoverItemSerialNumber = handoverItemSerialNumber;
    this.handoverReadyToGoRadio = handoverReadyToGoRadio;
    this.handoverReadyToGoTitle = handoverReadyToGoTitle;
    this.handoverScenarioGuideline = handoverScenarioGuideline;
    this.handoverTireBrand = handoverTireBrand;
    this.handoverTireModel = handoverTireModel;
    this.handoverTirePressureEditText = handoverTirePressureEditText;
    this.handoverTirePressureTitle = handoverTirePressureTitle;
    this.handoverTireSize = handoverTireSize;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout given to bind; add it to a window or container to display
    // the bound views.
    return rootView;
  }

  @NonNull
  public static HandoverTireItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no LayoutParams from a container until it is added
    // to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HandoverTireItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater create LayoutParams for that parent
    // type while still returning the layout's own root. Attaching during inflation would return
    // the parent instead of the layout root.
    View root = inflater.inflate(R.layout.handover_tire_item_view, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HandoverTireItemViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID for the error message.
    int id;
    missingId: {
      // Lookups run in string order of the names. If handoverIsCorrectTitle and handoverTireSize
      // are both absent, only handoverIsCorrectTitle is reported, because the break leaves the
      // block at the first gap.
      id = R.id.handoverIsCorrectNoRadio;
      RadioButton handoverIsCorrectNoRadio = ViewBindings.findChildViewById(rootView, id);
      if (handoverIsCorrectNoRadio == null) {
        break missingId;
      }

      id = R.id.handoverIsCorrectRadio;
      RadioGroup handoverIsCorrectRadio = ViewBindings.findChildViewById(rootView, id);
      if (handoverIsCorrectRadio == null) {
        break missingId;
      }

      id = R.id.handoverIsCorrectTitle;
      TextView handoverIsCorrectTitle = ViewBindings.findChildViewById(rootView, id);
      if (handoverIsCorrectTitle == null) {
        break missingId;
      }

      id = R.id.handoverIsCorrectYesRadio;
      RadioButton handoverIsCorrectYesRadio = ViewBindings.findChildViewById(rootView, id);
      if (handoverIsCorrectYesRadio == null) {
        break missingId;
      }

      id = R.id.handoverIsReadyToGoNoRadio;
      RadioButton handoverIsReadyToGoNoRadio = ViewBindings.findChildViewById(rootView, id);
      if (handoverIsReadyToGoNoRadio == null) {
        break missingId;
      }

      id = R.id.handoverIsReadyToGoYesRadio;
      RadioButton handoverIsReadyToGoYesRadio = ViewBindings.findChildViewById(rootView, id);
      if (handoverIsReadyToGoYesRadio == null) {
        break missingId;
      }

      // The CheckBox is required like the rest; a layout without it makes bind throw rather than
      // leave the field null.
      id = R.id.handoverItemCheckBox;
      CheckBox handoverItemCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (handoverItemCheckBox == null) {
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

      id = R.id.handoverItemSerialNumber;
      TextView handoverItemSerialNumber = ViewBindings.findChildViewById(rootView, id);
      if (handoverItemSerialNumber == null) {
        break missingId;
      }

      id = R.id.handoverReadyToGoRadio;
      RadioGroup handoverReadyToGoRadio = ViewBindings.findChildViewById(rootView, id);
      if (handoverReadyToGoRadio == null) {
        break missingId;
      }

      id = R.id.handoverReadyToGoTitle;
      TextView handoverReadyToGoTitle = ViewBindings.findChildViewById(rootView, id);
      if (handoverReadyToGoTitle == null) {
        break missingId;
      }

      // A Guideline is a View subclass, so it is looked up and required like any other child even
      // though it draws nothing.
      id = R.id.handoverScenarioGuideline;
      Guideline handoverScenarioGuideline = ViewBindings.findChildViewById(rootView, id);
      if (handoverScenarioGuideline == null) {
        break missingId;
      }

      id = R.id.handoverTireBrand;
      TextView handoverTireBrand = ViewBindings.findChildViewById(rootView, id);
      if (handoverTireBrand == null) {
        break missingId;
      }

      id = R.id.handoverTireModel;
      TextView handoverTireModel = ViewBindings.findChildViewById(rootView, id);
      if (handoverTireModel == null) {
        break missingId;
      }

      id = R.id.handoverTirePressureEditText;
      // findChildViewById is generic and casts to the assigned type, so a view of another class
      // under this ID fails with ClassCastException here rather than returning null.
      EditTextExt handoverTirePressureEditText = ViewBindings.findChildViewById(rootView, id);
      if (handoverTirePressureEditText == null) {
        break missingId;
      }

      id = R.id.handoverTirePressureTitle;
      TextView handoverTirePressureTitle = ViewBindings.findChildViewById(rootView, id);
      if (handoverTirePressureTitle == null) {
        break missingId;
      }

      id = R.id.handoverTireSize;
      TextView handoverTireSize = ViewBindings.findChildViewById(rootView, id);
      if (handoverTireSize == null) {
        break missingId;
      }

      // Reached only after all nineteen lookups found a view; the root cast throws
      // ClassCastException when the layout root is not a ConstraintLayout.
      return new HandoverTireItemViewBinding((ConstraintLayout) rootView,
          handoverIsCorrectNoRadio, handoverIsCorrectRadio, handoverIsCorrectTitle,
          handoverIsCorrectYesRadio, handoverIsReadyToGoNoRadio, handoverIsReadyToGoYesRadio,
          handoverItemCheckBox, handoverItemInfo1, handoverItemInfo2, handoverItemInfo3,
          handoverItemSerialNumber, handoverReadyToGoRadio, handoverReadyToGoTitle,
          handoverScenarioGuideline, handoverTireBrand, handoverTireModel,
          handoverTirePressureEditText, handoverTirePressureTitle, handoverTireSize);
    }
    // id still holds the ID of the lookup that failed, so getResourceName gives its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
