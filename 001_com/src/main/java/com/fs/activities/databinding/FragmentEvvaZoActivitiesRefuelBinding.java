/*
 * Binds one layout resource's view tree to typed references: inflate builds the tree from the
 * layout, optionally attaches it to a parent, and hands the root to bind. bind looks up twenty-one
 * child views by ID and stores them in final fields. An instance exists only if every required
 * view was found; otherwise bind throws with the resource name of the first view it could not
 * find. The root must be a LinearLayout, and getRoot returns it so the caller can place the whole
 * tree on screen.
 */
package com.fs.activities.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.activities.R;
import com.fs.widgets.SearchableSpinner;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Immutable holder: every field is final and set once by the private constructor.
 */
public final class FragmentEvvaZoActivitiesRefuelBinding implements ViewBinding {
  /**
   * The inflated top-level view, kept private and exposed only through getRoot, which the
   * ViewBinding interface requires.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field holds the view below the root found under the resource ID of the same name;
   * bind never passes null for any of them, so callers can use them without null checks.
   */
  @NonNull
  public final LinearLayout containerFuelCardType;

  @NonNull
  public final LinearLayout containerPaymentCardType;

  @NonNull
  public final SearchableSpinner countrySpinner;

  @NonNull
  public final Spinner currencySpinner;

  @NonNull
  public final TextInputEditText editFuelAmountAdblue;

  @NonNull
  public final TextInputLayout editFuelAmountAdblueLayout;

  @NonNull
  public final TextInputEditText editFuelSize;

  @NonNull
  public final TextInputLayout editFuelSizeLayout;

  @NonNull
  public final TextInputEditText editGasStationName;

  @NonNull
  public final TextInputEditText editGrossValue;

  @NonNull
  public final Spinner fuelCardTypeSpinner;

  @NonNull
  public final Spinner fuelTypeSpinner;

  @NonNull
  public final TextView fullRefuelTv;

  @NonNull
  public final Spinner paymentCardTypeSpinner;

  @NonNull
  public final Spinner paymentMethodSpinner;

  @NonNull
  public final RadioButton rb2;

  @NonNull
  public final RadioButton refuelingRb;

  @NonNull
  public final TextInputEditText txtAdBlueCounter;

  @NonNull
  public final TextInputEditText txtAggregateCounter;

  @NonNull
  public final TextInputEditText txtFuelCounter;

  @NonNull
  public final TextInputLayout txtGasStationNameLayout;

  /**
   * Private, so an instance can only come from bind, directly or through inflate, after every
   * argument has been checked.
   */
  private FragmentEvvaZoActivitiesRefuelBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout containerFuelCardType, @NonNull LinearLayout containerPaymentCardType,
      @NonNull SearchableSpinner countrySpinner, @NonNull Spinner currencySpinner,
      @NonNull TextInputEditText editFuelAmountAdblue,
      @NonNull TextInputLayout editFuelAmountAdblueLayout,
      @NonNull TextInputEditText editFuelSize, @NonNull TextInputLayout editFuelSizeLayout,
      @NonNull TextInputEditText editGasStationName, @NonNull TextInputEditText editGrossValue,
      @NonNull Spinner fuelCardTypeSpinner, @NonNull Spinner fuelTypeSpinner,
      @NonNull TextView fullRefuelTv, @NonNull Spinner paymentCardTypeSpinner,
      @NonNull Spinner paymentMethodSpinner, @NonNull RadioButton rb2,
      @NonNull RadioButton refuelingRb, @NonNull TextInputEditText txtAdBlueCounter,
      @NonNull TextInputEditText txtAggregateCounter, @NonNull TextInputEditText txtFuelCounter,
      @NonNull TextInputLayout txtGasStationNameLayout) {
    this.rootView = rootView;
    this.containerFuelCardType = containerFuelCardType;
    this.containerPaymentCardType = containerPaymentCardType;
    this.countrySpinner = countrySpinner;
    this.currencySpinner = currencySpinner;
    this.editFuelAmountAdblue = editFuelAmountAdblue;
    this.editFuelAmountAdblueLayout = editFuelAmountAdblueLayout;
    this.editFuelSize = editFuelSize;
    this.editFuelSizeLayout = editFuelSizeLayout;
    this.editGasStationName = editGasStationName;
    this.editGrossValue = editGrossValue;
    this.fuelCardTypeSpinner = fuelCardTypeSpinner;
    this.fuelTypeSpinner = fuelTypeSpinner;
    this.fullRefuelTv = fullRefuelTv;
    this.paymentCardTypeSpinner = paymentCardTypeSpinner;
    this.paymentMethodSpinner = paymentMethodSpinner;
    this.rb2 = rb2;
    this.refuelingRb = refuelingRb;
    this.txtAdBlueCounter = txtAdBlueCounter;
    this.txtAggregateCounter = txtAggregateCounter;
    this.txtFuelCounter = txtFuelCounter;
    this.txtGasStationNameLayout = txtGasStationNameLayout;
  }

  /**
   * Returns the same root that bind received, so adding it to a container shows every bound field.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, LayoutInflater has nothing to build the root's LayoutParams from, and the root
   * is left detached for the caller to add.
   */
  @NonNull
  public static FragmentEvvaZoActivitiesRefuelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it.
   */
  @NonNull
  public static FragmentEvvaZoActivitiesRefuelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets LayoutParams suited to it, but attachment is forced
    // off here: inflating with attach on would return the parent, and bind needs the layout's own
    // root.
    View root = inflater.inflate(R.layout.fragment_tms_nav_activities_refuel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already-inflated root, not only one from inflate, as long as it is a LinearLayout
   * holding all twenty-one IDs.
   */
  @NonNull
  public static FragmentEvvaZoActivitiesRefuelBinding bind(@NonNull View rootView) {
    // Any missing view breaks out so its resource name can be reported.
    int id;
    // id is reassigned before each lookup, so after a break it names exactly the view that failed,
    // and the views found earlier are discarded.
    missingId: {
      id = R.id.containerFuelCardType;
      // findChildViewById searches the views below rootView; a null result means this tree has no
      // view with that ID.
      LinearLayout containerFuelCardType = ViewBindings.findChildViewById(rootView, id);
      if (containerFuelCardType == null) {
        break missingId;
      }

      id = R.id.containerPaymentCardType;
      LinearLayout containerPaymentCardType = ViewBindings.findChildViewById(rootView, id);
      if (containerPaymentCardType == null) {
        break missingId;
      }

      id = R.id.countrySpinner;
      // The result is cast to the declared type on assignment, so a view of another class at this
      // ID throws ClassCastException instead of breaking out.
      SearchableSpinner countrySpinner = ViewBindings.findChildViewById(rootView, id);
      if (countrySpinner == null) {
        break missingId;
      }

      id = R.id.currencySpinner;
      Spinner currencySpinner = ViewBindings.findChildViewById(rootView, id);
      if (currencySpinner == null) {
        break missingId;
      }

      id = R.id.editFuelAmountAdblue;
      TextInputEditText editFuelAmountAdblue = ViewBindings.findChildViewById(rootView, id);
      if (editFuelAmountAdblue == null) {
        break missingId;
      }

      id = R.id.editFuelAmountAdblueLayout;
      TextInputLayout editFuelAmountAdblueLayout = ViewBindings.findChildViewById(rootView, id);
      if (editFuelAmountAdblueLayout == null) {
        break missingId;
      }

      id = R.id.editFuelSize;
      TextInputEditText editFuelSize = ViewBindings.findChildViewById(rootView, id);
      if (editFuelSize == null) {
        break missingId;
      }

      id = R.id.editFuelSizeLayout;
      TextInputLayout editFuelSizeLayout = ViewBindings.findChildViewById(rootView, id);
      if (editFuelSizeLayout == null) {
        break missingId;
      }

      id = R.id.editGasStationName;
      TextInputEditText editGasStationName = ViewBindings.findChildViewById(rootView, id);
      if (editGasStationName == null) {
        break missingId;
      }

      id = R.id.editGrossValue;
      TextInputEditText editGrossValue = ViewBindings.findChildViewById(rootView, id);
      if (editGrossValue == null) {
        break missingId;
      }

      id = R.id.fuelCardTypeSpinner;
      Spinner fuelCardTypeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (fuelCardTypeSpinner == null) {
        break missingId;
      }

      id = R.id.fuelTypeSpinner;
      Spinner fuelTypeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (fuelTypeSpinner == null) {
        break missingId;
      }

      id = R.id.fullRefuelTv;
      TextView fullRefuelTv = ViewBindings.findChildViewById(rootView, id);
      if (fullRefuelTv == null) {
        break missingId;
      }

      id = R.id.paymentCardTypeSpinner;
      Spinner paymentCardTypeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (paymentCardTypeSpinner == null) {
        break missingId;
      }

      id = R.id.paymentMethodSpinner;
      Spinner paymentMethodSpinner = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodSpinner == null) {
        break missingId;
      }

      id = R.id.rb2;
      RadioButton rb2 = ViewBindings.findChildViewById(rootView, id);
      if (rb2 == null) {
        break missingId;
      }

      id = R.id.refuelingRb;
      RadioButton refuelingRb = ViewBindings.findChildViewById(rootView, id);
      if (refuelingRb == null) {
        break missingId;
      }

      id = R.id.txtAdBlueCounter;
      TextInputEditText txtAdBlueCounter = ViewBindings.findChildViewById(rootView, id);
      if (txtAdBlueCounter == null) {
        break missingId;
      }

      id = R.id.txtAggregateCounter;
      TextInputEditText txtAggregateCounter = ViewBindings.findChildViewById(rootView, id);
      if (txtAggregateCounter == null) {
        break missingId;
      }

      id = R.id.txtFuelCounter;
      TextInputEditText txtFuelCounter = ViewBindings.findChildViewById(rootView, id);
      if (txtFuelCounter == null) {
        break missingId;
      }

      id = R.id.txtGasStationNameLayout;
      TextInputLayout txtGasStationNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (txtGasStationNameLayout == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root class fails here, even
      // after every lookup has succeeded.
      return new FragmentEvvaZoActivitiesRefuelBinding((LinearLayout) rootView,
          containerFuelCardType, containerPaymentCardType, countrySpinner, currencySpinner,
          editFuelAmountAdblue, editFuelAmountAdblueLayout, editFuelSize, editFuelSizeLayout,
          editGasStationName, editGrossValue, fuelCardTypeSpinner, fuelTypeSpinner, fullRefuelTv,
          paymentCardTypeSpinner, paymentMethodSpinner, rb2, refuelingRb, txtAdBlueCounter,
          txtAggregateCounter, txtFuelCounter, txtGasStationNameLayout);
    }
    // getResourceName turns the numeric ID into its package:type/entry form. For example, if only
    // fuelTypeSpinner is absent, the eleven earlier lookups pass, id holds R.id.fuelTypeSpinner,
    // and the message ends in id/fuelTypeSpinner.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here rather than returning null keeps the @NonNull promise made by bind and by both
    // inflate methods.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
