/*
 * Wraps the cost-entry layout, inflated from R.layout.fragment_tms_nav_activities_cost, in typed
 * view fields. Either inflate method builds the view tree and hands it to bind. bind looks up each
 * required child by id and passes them all to the private constructor. Callers then use the public
 * final fields for the spinners and text inputs, and getRoot for the LinearLayout root. Because
 * the fields are set once, a binding stays tied to the one view tree it was built from.
 */
package com.fs.activities.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.activities.R;
import com.fs.widgets.SearchableSpinner;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Each instance holds ten child views plus the root, all found once in bind, so callers never
 * repeat findViewById lookups.
 */
public final class FragmentEvvaZoActivitiesCostBinding implements ViewBinding {
  /**
   * Stored as a LinearLayout because bind casts the root to that type, so getRoot can return it
   * without a further cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Spinner advanceCurrencySpinner;

  /**
   * Unlike its neighbours this is a SearchableSpinner, so the view with this id in the layout must
   * be that class, or the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final SearchableSpinner countrySpinner;

  @NonNull
  public final Spinner currencySpinner;

  @NonNull
  public final TextInputEditText editAdvanceValue;

  @NonNull
  public final TextInputEditText editCostDetails;

  @NonNull
  public final TextInputEditText editGrossValue;

  @NonNull
  public final TextInputLayout editGrossValueLayout;

  @NonNull
  public final Spinner paymentCardTypeSpinner;

  @NonNull
  public final Spinner paymentMethodSpinner;

  @NonNull
  public final Spinner spinnerCosts;

  private FragmentEvvaZoActivitiesCostBinding(@NonNull LinearLayout rootView,
      @NonNull Spinner advanceCurrencySpinner, @NonNull SearchableSpinner countrySpinner,
      @NonNull Spinner currencySpinner, @NonNull TextInputEditText editAdvanceValue,
      @NonNull TextInputEditText editCostDetails, @NonNull TextInputEditText editGrossValue,
      @NonNull TextInputLayout editGrossValueLayout, @NonNull Spinner paymentCardTypeSpinner,
      @NonNull Spinner paymentMethodSpinner, @NonNull Spinner spinnerCosts) {
    this.rootView = rootView;
    this.advanceCurrencySpinner = advanceCurrencySpinner;
    this.countrySpinner = countrySpinner;
    this.currencySpinner = currencySpinner;
    this.editAdvanceValue = editAdvanceValue;
    this.editCostDetails = editCostDetails;
    this.editGrossValue = editGrossValue;
    this.editGrossValueLayout = editGrossValueLayout;
    this.paymentCardTypeSpinner = paymentCardTypeSpinner;
    this.paymentMethodSpinner = paymentMethodSpinner;
    this.spinnerCosts = spinnerCosts;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEvvaZoActivitiesCostBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container, and the caller attaches it
    // wherever it likes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEvvaZoActivitiesCostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the new root itself rather than the parent, and uses
    // the parent only to build layout params, so bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.fragment_tms_nav_activities_cost, parent, false);
    // Attaching here instead of in the inflater keeps the root as the value handed to bind; the
    // parent must be non-null when attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEvvaZoActivitiesCostBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // Lookups run in field order, so if several views are missing only the first is reported,
      // for example advanceCurrencySpinner ahead of spinnerCosts.
      id = R.id.advanceCurrencySpinner;
      Spinner advanceCurrencySpinner = ViewBindings.findChildViewById(rootView, id);
      if (advanceCurrencySpinner == null) {
        break missingId;
      }

      id = R.id.countrySpinner;
      SearchableSpinner countrySpinner = ViewBindings.findChildViewById(rootView, id);
      if (countrySpinner == null) {
        break missingId;
      }

      id = R.id.currencySpinner;
      Spinner currencySpinner = ViewBindings.findChildViewById(rootView, id);
      if (currencySpinner == null) {
        break missingId;
      }

      id = R.id.editAdvanceValue;
      TextInputEditText editAdvanceValue = ViewBindings.findChildViewById(rootView, id);
      if (editAdvanceValue == null) {
        break missingId;
      }

      id = R.id.editCostDetails;
      TextInputEditText editCostDetails = ViewBindings.findChildViewById(rootView, id);
      if (editCostDetails == null) {
        break missingId;
      }

      id = R.id.editGrossValue;
      TextInputEditText editGrossValue = ViewBindings.findChildViewById(rootView, id);
      if (editGrossValue == null) {
        break missingId;
      }

      id = R.id.editGrossValueLayout;
      TextInputLayout editGrossValueLayout = ViewBindings.findChildViewById(rootView, id);
      if (editGrossValueLayout == null) {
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

      id = R.id.spinnerCosts;
      Spinner spinnerCosts = ViewBindings.findChildViewById(rootView, id);
      if (spinnerCosts == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException even though every
      // child was found.
      return new FragmentEvvaZoActivitiesCostBinding((LinearLayout) rootView, advanceCurrencySpinner,
          countrySpinner, currencySpinner, editAdvanceValue, editCostDetails, editGrossValue,
          editGrossValueLayout, paymentCardTypeSpinner, paymentMethodSpinner, spinnerCosts);
    }
    // Reached only through a break, when id still holds the last id tried; if countrySpinner is
    // absent, the message ends with the resource name of R.id.countrySpinner.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
