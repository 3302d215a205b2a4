/*
 * Binds a larger form layout to twenty-two child views found below a ConstraintLayout root. The
 * children are ten text views, five radio buttons, two radio groups, a MaterialButton, an
 * ImageButton, a FrameLayout, a RelativeLayout and a guideline. Both inflate overloads inflate the
 * layout and pass its root to bind. bind resolves every child by id in one fixed sequence and
 * stops at the first id it cannot find. That failure is turned into a NullPointerException naming
 * the view, so a returned binding has all twenty-two fields set. The binding holds no state of its
 * own beyond these final references. Reading selections, toggling visibility or wiring listeners
 * is left to whoever holds the binding.
 */
package com.fs.activities.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.activities.R;
import com.google.android.material.button.MaterialButton;

public final class HandoverInitializeLayoutBinding implements ViewBinding {
  /**
   * The form's top view, returned by getRoot; every public field below is a view found somewhere
   * beneath it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Held as a MaterialButton, so the view with id btnGo must be that class or a subclass, or bind
   * throws a ClassCastException.
   */
  @NonNull
  public final MaterialButton btnGo;

  @NonNull
  public final FrameLayout handoverFrameLayout;

  /**
   * handoverIntakeRadio, handoverReturnRadio, handoverIsTrailerRadio, handoverIsVehicleRadio and
   * handoverVehicleAndTrailer are each found by their own id, independently of the two RadioGroup
   * fields.
   */
  @NonNull
  public final RadioButton handoverIntakeRadio;

  @NonNull
  public final RadioButton handoverIsTrailerRadio;

  @NonNull
  public final RadioButton handoverIsVehicleRadio;

  /**
   * Text views come in title and select pairs, such as provider and receiver; bind treats each
   * pair as two separate views with separate ids.
   */
  @NonNull
  public final TextView handoverProviderSelect;

  @NonNull
  public final TextView handoverProviderTitle;

  @NonNull
  public final TextView handoverReceiverSelect;

  @NonNull
  public final TextView handoverReceiverTitle;

  @NonNull
  public final TextView handoverRefersToTitle;

  @NonNull
  public final RadioButton handoverReturnRadio;

  /**
   * This layout has one guideline, unlike the header and item layouts, which each hold two.
   */
  @NonNull
  public final Guideline handoverScenarioGuideline;

  @NonNull
  public final TextView handoverSelectTrailer;

  @NonNull
  public final TextView handoverSelectTrailerSelect;

  @NonNull
  public final TextView handoverSelectVehicleSelect;

  @NonNull
  public final TextView handoverSelectVehicleTitle;

  /**
   * An ImageButton, not a MaterialButton, so it must be handled through ImageButton or View
   * methods rather than MaterialButton ones.
   */
  @NonNull
  public final ImageButton handoverTrailerAdd;

  @NonNull
  public final TextView handoverTypeInit;

  /**
   * handoverTypeInitRadio and handoverVehicleOrTrailerRadio are RadioGroup references; the code
   * here never checks which of the radio buttons sit inside which group.
   */
  @NonNull
  public final RadioGroup handoverTypeInitRadio;

  @NonNull
  public final RadioButton handoverVehicleAndTrailer;

  @NonNull
  public final RadioGroup handoverVehicleOrTrailerRadio;

  /**
   * Held as a RelativeLayout; renaming the layout type in the XML without changing this field
   * makes bind throw a ClassCastException.
   */
  @NonNull
  public final RelativeLayout handoverWait;

  /**
   * Private, with twenty-two child views plus the root; bind passes them in the same order the
   * fields are declared, so adding a view means changing the field, this signature, the
   * assignments and bind together.
   */
  private HandoverInitializeLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnGo, @NonNull FrameLayout handoverFrameLayout,
      @NonNull RadioButton handoverIntakeRadio, @NonNull RadioButton handoverIsTrailerRadio,
      @NonNull RadioButton handoverIsVehicleRadio, @NonNull TextView handoverProviderSelect,
      @NonNull TextView handoverProviderTitle, @NonNull TextView handoverReceiverSelect,
      @NonNull TextView handoverReceiverTitle, @NonNull TextView handoverRefersToTitle,
      @NonNull RadioButton handoverReturnRadio, @NonNull Guideline handoverScenarioGuideline,
      @NonNull TextView handoverSelectTrailer, @NonNull TextView handoverSelectTrailerSelect,
      @NonNull TextView handoverSelectVehicleSelect, @NonNull TextView handoverSelectVehicleTitle,
      @NonNull ImageButton handoverTrailerAdd, @NonNull TextView handoverTypeInit,
      @NonNull RadioGroup handoverTypeInitRadio, @NonNull RadioButton handoverVehicleAndTrailer,
      @NonNull RadioGroup handoverVehicleOrTrailerRadio, @NonNull RelativeLayout handoverWait) {
    this.rootView = rootView;
    this.btnGo = btnGo;
    this.handoverFrameLayout = handoverFrameLayout;
    this.handoverIntakeRadio = handoverIntakeRadio;
    this.handoverIsTrailerRadio = handoverIsTrailerRadio;
    this.handoverIsVehicleRadio = handoverIsVehicleRadio;
    this.handoverProviderSelect = handoverProviderSelect;
    this.handoverProviderTitle = handoverProviderTitle;
    this.handoverReceiverSelect = handoverReceiverSelect;
    this.handoverReceiverTitle = handoverReceiverTitle;
    this.handoverRefersToTitle = handoverRefersToTitle;
    this.handoverReturnRadio = handoverReturnRadio;
    this.handoverScenarioGuideline = handoverScenarioGuideline;
    this.handoverSelectTrailer = handoverSelectTrailer;
    this.handoverSelectTrailerSelect = handoverSelectTrailerSelect;
    this.handoverSelectVehicleSelect = handoverSelectVehicleSelect;
    this.handoverSelectVehicleTitle = handoverSelectVehicleTitle;
    this.handoverTrailerAdd = handoverTrailerAdd;
    this.handoverTypeInit = handoverTypeInit;
    this.handoverTypeInitRadio = handoverTypeInitRadio;
    this.handoverVehicleAndTrailer = handoverVehicleAndTrailer;
    this.handoverVehicleOrTrailerRadio = handoverVehicleOrTrailerRadio;
    this.handoverWait = handoverWait;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HandoverInitializeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attaching, so the caller places getRoot itself, for
    // example as an activity's content view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HandoverInitializeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false, so the inflater itself never attaches; parent, when
    // given, only shapes the root's layout params.
    View root = inflater.inflate(R.layout.handover_initialize_layout, parent, false);
    // Attaching is done here by hand, and attachToParent true with a null parent ends in a
    // NullPointerException from this call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HandoverInitializeLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup inside this labelled block writes id first and breaks on null. After the block,
    // id therefore holds the single view that stopped the search, and the views listed after it
    // are never looked up.
    missingId: {
      // The order of these steps decides which id is reported: with btnGo and handoverWait both
      // absent, the message names btnGo because it is checked first.
      id = R.id.btnGo;
      // The search covers the views below rootView, so a child with a matching id deeper in nested
      // layouts is still found.
      MaterialButton btnGo = ViewBindings.findChildViewById(rootView, id);
      if (btnGo == null) {
        break missingId;
      }

      id = R.id.handoverFrameLayout;
      FrameLayout handoverFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (handoverFrameLayout == null) {
        break missingId;
      }

      id = R.id.handoverIntakeRadio;
      RadioButton handoverIntakeRadio = ViewBindings.findChildViewById(rootView, id);
      if (handoverIntakeRadio == null) {
        break missingId;
      }

      id = R.id.handoverIsTrailerRadio;
      RadioButton handoverIsTrailerRadio = ViewBindings.findChildViewById(rootView, id);
      if (handoverIsTrailerRadio == null) {
        break missingId;
      }

      id = R.id.handoverIsVehicleRadio;
      RadioButton handoverIsVehicleRadio = ViewBindings.findChildViewById(rootView, id);
      if (handoverIsVehicleRadio == null) {
        break missingId;
      }

      id = R.id.handoverProviderSelect;
      TextView handoverProviderSelect = ViewBindings.findChildViewById(rootView, id);
      if (handoverProviderSelect == null) {
        break missingId;
      }

      id = R.id.handoverProviderTitle;
      TextView handoverProviderTitle = ViewBindings.findChildViewById(rootView, id);
      if (handoverProviderTitle == null) {
        break missingId;
      }

      id = R.id.handoverReceiverSelect;
      TextView handoverReceiverSelect = ViewBindings.findChildViewById(rootView, id);
      if (handoverReceiverSelect == null) {
        break missingId;
      }

      id = R.id.handoverReceiverTitle;
      TextView handoverReceiverTitle = ViewBindings.findChildViewById(rootView, id);
      if (handoverReceiverTitle == null) {
        break missingId;
      }

      id = R.id.handoverRefersToTitle;
      TextView handoverRefersToTitle = ViewBindings.findChildViewById(rootView, id);
      if (handoverRefersToTitle == null) {
        break missingId;
      }

      id = R.id.handoverReturnRadio;
      RadioButton handoverReturnRadio = ViewBindings.findChildViewById(rootView, id);
      if (handoverReturnRadio == null) {
        break missingId;
      }

      id = R.id.handoverScenarioGuideline;
      Guideline handoverScenarioGuideline = ViewBindings.findChildViewById(rootView, id);
      if (handoverScenarioGuideline == null) {
        break missingId;
      }

      id = R.id.handoverSelectTrailer;
      TextView handoverSelectTrailer = ViewBindings.findChildViewById(rootView, id);
      if (handoverSelectTrailer == null) {
        break missingId;
      }

      id = R.id.handoverSelectTrailerSelect;
      TextView handoverSelectTrailerSelect = ViewBindings.findChildViewById(rootView, id);
      if (handoverSelectTrailerSelect == null) {
        break missingId;
      }

      id = R.id.handoverSelectVehicleSelect;
      TextView handoverSelectVehicleSelect = ViewBindings.findChildViewById(rootView, id);
      if (handoverSelectVehicleSelect == null) {
        break missingId;
      }

      id = R.id.handoverSelectVehicleTitle;
      TextView handoverSelectVehicleTitle = ViewBindings.findChildViewById(rootView, id);
      if (handoverSelectVehicleTitle == null) {
        break missingId;
      }

      id = R.id.handoverTrailerAdd;
      ImageButton handoverTrailerAdd = ViewBindings.findChildViewById(rootView, id);
      if (handoverTrailerAdd == null) {
        break missingId;
      }

      id = R.id.handoverTypeInit;
      TextView handoverTypeInit = ViewBindings.findChildViewById(rootView, id);
      if (handoverTypeInit == null) {
        break missingId;
      }

      // RadioGroup lookups sit in the same chain as the others; a missing group stops the search
      // just as a missing text view would.
      id = R.id.handoverTypeInitRadio;
      RadioGroup handoverTypeInitRadio = ViewBindings.findChildViewById(rootView, id);
      if (handoverTypeInitRadio == null) {
        break missingId;
      }

      id = R.id.handoverVehicleAndTrailer;
      RadioButton handoverVehicleAndTrailer = ViewBindings.findChildViewById(rootView, id);
      if (handoverVehicleAndTrailer == null) {
        break missingId;
      }

      id = R.id.handoverVehicleOrTrailerRadio;
      RadioGroup handoverVehicleOrTrailerRadio = ViewBindings.findChildViewById(rootView, id);
      if (handoverVehicleOrTrailerRadio == null) {
        break missingId;
      }

      id = R.id.handoverWait;
      RelativeLayout handoverWait = ViewBindings.findChildViewById(rootView, id);
      if (handoverWait == null) {
        break missingId;
      }

      // Reached only after all twenty-two lookups returned non-null views; the cast requires the
      // layout's top view to be a ConstraintLayout.
      return new HandoverInitializeLayoutBinding((ConstraintLayout) rootView, btnGo,
          handoverFrameLayout, handoverIntakeRadio, handoverIsTrailerRadio, handoverIsVehicleRadio,
          handoverProviderSelect, handoverProviderTitle, handoverReceiverSelect,
          handoverReceiverTitle, handoverRefersToTitle, handoverReturnRadio,
          handoverScenarioGuideline, handoverSelectTrailer, handoverSelectTrailerSelect,
          handoverSelectVehicleSelect, handoverSelectVehicleTitle, handoverTrailerAdd,
          handoverTypeInit, handoverTypeInitRadio, handoverVehicleAndTrailer,
          handoverVehicleOrTrailerRadio, handoverWait);
    }
    // Converts the id left by the break into its resource name, so the exception names the missing
    // view instead of showing a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
