/*
 * Wraps the views of the dp_scenario_page_1_view layout in one object with a typed field for each
 * view, so callers reach each spinner, label, button and container without doing their own
 * lookups. Both inflate overloads end in bind. bind searches the inflated tree for each required
 * id in a fixed order and builds the instance only when all of them are found. The constructor is
 * private, so every instance comes from bind and all of its fields are non-null. The first absent
 * id stops the search and is reported as a NullPointerException.
 */
package com.fs.activities.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.activities.R;
import com.google.android.material.button.MaterialButton;

/**
 * Holds eleven child views plus the root; every field is final, so the references never change
 * after bind builds the object.
 */
public final class ZalleVoPage1ViewBinding implements ViewBinding {
  /**
   * Kept private and handed out through getRoot, as the ViewBinding interface requires; it is the
   * layout's top view, not one of the views looked up by id.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnGo;

  @NonNull
  public final Spinner dpCauseSelect;

  @NonNull
  public final TextView dpCauseTitle;

  @NonNull
  public final Spinner dpEventTypeSelect;

  @NonNull
  public final TextView dpInSetWithTitle;

  @NonNull
  public final TextView dpIsCargoTitle;

  @NonNull
  public final FrameLayout dpPage1FrameLayout;

  @NonNull
  public final Spinner dpRefersToSelect;

  @NonNull
  public final Guideline zalleVoGuideline;

  @NonNull
  public final TextView dpSelectVehicleSemiTrailerSelect;

  @NonNull
  public final TextView dpSelectVehicleSemiTrailerTitle;

  /**
   * Only stores its arguments. bind is the only caller, and its argument order must match this
   * parameter list exactly.
   */
  private ZalleVoPage1ViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnGo, @NonNull Spinner dpCauseSelect,
      @NonNull TextView dpCauseTitle, @NonNull Spinner dpEventTypeSelect,
      @NonNull TextView dpInSetWithTitle, @NonNull TextView dpIsCargoTitle,
      @NonNull FrameLayout dpPage1FrameLayout, @NonNull Spinner dpRefersToSelect,
      @NonNull Guideline zalleVoGuideline, @NonNull TextView dpSelectVehicleSemiTrailerSelect,
      @NonNull TextView dpSelectVehicleSemiTrailerTitle) {
    this.rootView = rootView;
    this.btnGo = btnGo;
    this.dpCauseSelect = dpCauseSelect;
    this.dpCauseTitle = dpCauseTitle;
    this.dpEventTypeSelect = dpEventTypeSelect;
    this.dpInSetWithTitle = dpInSetWithTitle;
    this.dpIsCargoTitle = dpIsCargoTitle;
    this.dpPage1FrameLayout = dpPage1FrameLayout;
    this.dpRefersToSelect = dpRefersToSelect;
    this.zalleVoGuideline = zalleVoGuideline;
    this.dpSelectVehicleSemiTrailerSelect = dpSelectVehicleSemiTrailerSelect;
    this.dpSelectVehicleSemiTrailerTitle = dpSelectVehicleSemiTrailerTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZalleVoPage1ViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and stays detached
    // until the caller adds getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZalleVoPage1ViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes in with attachToRoot false so LayoutInflater can build layout params that
    // suit that parent. Attaching is left to the next step, which keeps the returned view the
    // inflated layout itself rather than the parent.
    View root = inflater.inflate(R.layout.dp_scenario_page_1_view, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZalleVoPage1ViewBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id and report it.
    int id;
    // Each step assigns id before searching, so a break leaves id naming the view that failed. The
    // return inside the block is reached only when all eleven lookups succeed.
    missingId: {
      id = R.id.btnGo;
      // findChildViewById searches below rootView. A null result means the inflated layout has no
      // view with this id.
      MaterialButton btnGo = ViewBindings.findChildViewById(rootView, id);
      if (btnGo == null) {
        break missingId;
      }

      id = R.id.dpCauseSelect;
      Spinner dpCauseSelect = ViewBindings.findChildViewById(rootView, id);
      if (dpCauseSelect == null) {
        break missingId;
      }

      id = R.id.dpCauseTitle;
      TextView dpCauseTitle = ViewBindings.findChildViewById(rootView, id);
      if (dpCauseTitle == null) {
        break missingId;
      }

      id = R.id.dpEventTypeSelect;
      Spinner dpEventTypeSelect = ViewBindings.findChildViewById(rootView, id);
      if (dpEventTypeSelect == null) {
        break missingId;
      }

      id = R.id.dpInSetWithTitle;
      TextView dpInSetWithTitle = ViewBindings.findChildViewById(rootView, id);
      if (dpInSetWithTitle == null) {
        break missingId;
      }

      id = R.id.dpIsCargoTitle;
      TextView dpIsCargoTitle = ViewBindings.findChildViewById(rootView, id);
      if (dpIsCargoTitle == null) {
        break missingId;
      }

      id = R.id.dpPage1FrameLayout;
      FrameLayout dpPage1FrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (dpPage1FrameLayout == null) {
        break missingId;
      }

      id = R.id.dpRefersToSelect;
      Spinner dpRefersToSelect = ViewBindings.findChildViewById(rootView, id);
      if (dpRefersToSelect == null) {
        break missingId;
      }

      id = R.id.zalleVoGuideline;
      Guideline zalleVoGuideline = ViewBindings.findChildViewById(rootView, id);
      if (zalleVoGuideline == null) {
        break missingId;
      }

      id = R.id.dpSelectVehicleSemiTrailerSelect;
      TextView dpSelectVehicleSemiTrailerSelect = ViewBindings.findChildViewById(rootView, id);
      if (dpSelectVehicleSemiTrailerSelect == null) {
        break missingId;
      }

      id = R.id.dpSelectVehicleSemiTrailerTitle;
      TextView dpSelectVehicleSemiTrailerTitle = ViewBindings.findChildViewById(rootView, id);
      if (dpSelectVehicleSemiTrailerTitle == null) {
        break missingId;
      }

      // The cast comes after every lookup, so a layout that lacks a view reports that id first. A
      // root that is not a ConstraintLayout fails here with a ClassCastException instead.
      return new ZalleVoPage1ViewBinding((ConstraintLayout) rootView, btnGo, dpCauseSelect,
          dpCauseTitle, dpEventTypeSelect, dpInSetWithTitle, dpIsCargoTitle, dpPage1FrameLayout,
          dpRefersToSelect, zalleVoGuideline, dpSelectVehicleSemiTrailerSelect,
          dpSelectVehicleSemiTrailerTitle);
    }
    // Example: if btnGo is found but dpCauseSelect is not, id still holds R.id.dpCauseSelect,
    // getResourceName returns a name of the form package:id/dpCauseSelect, and the exception
    // message ends with that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
