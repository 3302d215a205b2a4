/*
 * Binds the fueling form layout, whose root is a ScrollView, to typed references for its buttons,
 * text inputs, odometer container and full-tank radio choice. Either inflate method builds the
 * tree from fueling_fragment and passes the root to bind. bind checks each of the thirteen views
 * in turn and builds the object only when all are found. If any is absent, it throws a
 * NullPointerException naming the first missing id in lookup order.
 */
package com.fs.activities.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.activities.R;
import com.fs.widgets.FlexboxLayout;

public final class FuelingFragmentBinding implements ViewBinding {
  /**
   * Private; callers reach the root through getRoot, and its type follows from the ScrollView cast
   * in bind.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnCurrency;

  @NonNull
  public final Button btnFuelCard;

  @NonNull
  public final Button btnFuelingDate;

  @NonNull
  public final Button btnFuelingTime;

  @NonNull
  public final Button btnSelectFuel;

  @NonNull
  public final Button btnSend;

  @NonNull
  public final EditText editTxtCountOfFuel;

  @NonNull
  public final EditText editTxtOdometer;

  @NonNull
  public final EditText editTxtPricePerLiter;

  /**
   * Typed as the project's own FlexboxLayout, so the layout must declare that exact class under
   * the odometer_view id for the lookup's result to fit this field.
   */
  @NonNull
  public final FlexboxLayout odometerView;

  @NonNull
  public final RadioButton radioBtnToFullNo;

  @NonNull
  public final RadioButton radioBtnToFullYes;

  /**
   * The group and both of its buttons are kept as separate fields; the checked choice can be read
   * from the group or set through either button.
   */
  @NonNull
  public final RadioGroup radioGroupToFull;

  /**
   * Private so that only bind creates instances, after it has confirmed every argument is
   * non-null.
   */
  private FuelingFragmentBinding(@NonNull ScrollView rootView, @NonNull Button btnCurrency,
      @NonNull Button btnFuelCard, @NonNull Button btnFuelingDate, @NonNull Button btnFuelingTime,
      @NonNull Button btnSelectFuel, @NonNull Button btnSend, @NonNull EditText editTxtCountOfFuel,
      @NonNull EditText editTxtOdometer, @NonNull EditText editTxtPricePerLiter,
      @NonNull FlexboxLayout odometerView, @NonNull RadioButton radioBtnToFullNo,
      @NonNull RadioButton radioBtnToFullYes, @NonNull RadioGroup radioGroupToFull) {
    this.rootView = rootView;
    this.btnCurrency = btnCurrency;
    this.btnFuelCard = btnFuelCard;
    this.btnFuelingDate = btnFuelingDate;
    this.btnFuelingTime = btnFuelingTime;
    this.btnSelectFuel = btnSelectFuel;
    this.btnSend = btnSend;
    this.editTxtCountOfFuel = editTxtCountOfFuel;
    this.editTxtOdometer = editTxtOdometer;
    this.editTxtPricePerLiter = editTxtPricePerLiter;
    this.odometerView = odometerView;
    this.radioBtnToFullNo = radioBtnToFullNo;
    this.radioBtnToFullYes = radioBtnToFullYes;
    this.radioGroupToFull = radioGroupToFull;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FuelingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root receives no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FuelingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is left to the addView call below, so bind
    // receives the same root in both cases.
    View root = inflater.inflate(R.layout.fueling_fragment, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FuelingFragmentBinding bind(@NonNull View rootView) {
    // id is set before every lookup, so after a break it holds the id that failed. For example, if
    // all six buttons up to btnSelectFuel are found but btnSend is absent, the break follows the
    // assignment of btnSend's id, and the message names btnSend. Views later in the order are not
    // checked at all.
    int id;
    missingId: {
      id = R.id.btnCurrency;
      Button btnCurrency = ViewBindings.findChildViewById(rootView, id);
      if (btnCurrency == null) {
        break missingId;
      }

      id = R.id.btnFuelCard;
      Button btnFuelCard = ViewBindings.findChildViewById(rootView, id);
      if (btnFuelCard == null) {
        break missingId;
      }

      id = R.id.btnFuelingDate;
      Button btnFuelingDate = ViewBindings.findChildViewById(rootView, id);
      if (btnFuelingDate == null) {
        break missingId;
      }

      id = R.id.btnFuelingTime;
      Button btnFuelingTime = ViewBindings.findChildViewById(rootView, id);
      if (btnFuelingTime == null) {
        break missingId;
      }

      id = R.id.btnSelectFuel;
      Button btnSelectFuel = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectFuel == null) {
        break missingId;
      }

      id = R.id.btnSend;
      Button btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.editTxtCountOfFuel;
      EditText editTxtCountOfFuel = ViewBindings.findChildViewById(rootView, id);
      if (editTxtCountOfFuel == null) {
        break missingId;
      }

      id = R.id.editTxtOdometer;
      EditText editTxtOdometer = ViewBindings.findChildViewById(rootView, id);
      if (editTxtOdometer == null) {
        break missingId;
      }

      id = R.id.editTxtPricePerLiter;
      EditText editTxtPricePerLiter = ViewBindings.findChildViewById(rootView, id);
      if (editTxtPricePerLiter == null) {
        break missingId;
      }

      // The layout id uses the underscore form odometer_view, while the field is named
      // odometerView.
      id = R.id.odometer_view;
      FlexboxLayout odometerView = ViewBindings.findChildViewById(rootView, id);
      if (odometerView == null) {
        break missingId;
      }

      id = R.id.radioBtnToFullNo;
      RadioButton radioBtnToFullNo = ViewBindings.findChildViewById(rootView, id);
      if (radioBtnToFullNo == null) {
        break missingId;
      }

      id = R.id.radioBtnToFullYes;
      RadioButton radioBtnToFullYes = ViewBindings.findChildViewById(rootView, id);
      if (radioBtnToFullYes == null) {
        break missingId;
      }

      id = R.id.radioGroupToFull;
      RadioGroup radioGroupToFull = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupToFull == null) {
        break missingId;
      }

      // Reached only when no lookup returned null. The cast assumes a ScrollView root and throws
      // ClassCastException for any other type.
      return new FuelingFragmentBinding((ScrollView) rootView, btnCurrency, btnFuelCard,
          btnFuelingDate, btnFuelingTime, btnSelectFuel, btnSend, editTxtCountOfFuel,
          editTxtOdometer, editTxtPricePerLiter, odometerView, radioBtnToFullNo, radioBtnToFullYes,
          radioGroupToFull);
    }
    // Converts the id left by the failed step to its resource name for the message; this throws
    // instead if the resources hold no name for that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
