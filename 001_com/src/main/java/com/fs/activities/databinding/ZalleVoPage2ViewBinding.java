/*
 * Wraps the views of the dp_scenario_page_2_view layout in one object: two radio groups with their
 * yes and no buttons, date and time text views, a calendar button, labels, guidelines, a container
 * and a button. The inflate overloads only create the view tree and then defer to bind. bind
 * resolves each id in a fixed order and returns an instance only when all of them resolve. Any
 * instance therefore holds non-null references to every declared view. A missing id ends the
 * search at that point and surfaces as a NullPointerException naming the resource.
 */
package com.fs.activities.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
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
import com.google.android.material.button.MaterialButton;

/**
 * Several ids here also appear in the page 1 binding, such as btnGo, dpInSetWithTitle,
 * dpIsCargoTitle and zalleVoGuideline. Each binding resolves them only under its own root, so the
 * two pages never share view objects.
 */
public final class ZalleVoPage2ViewBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; it is the inflated layout's top view and is never searched for
   * by id.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnGo;

  @NonNull
  public final ImageButton dpCalendar;

  @NonNull
  public final RadioButton dpCargoDamageNo;

  @NonNull
  public final RadioButton dpCargoDamageYes;

  @NonNull
  public final TextView dpDamageDateTitle;

  @NonNull
  public final TextView dpDatePicker;

  @NonNull
  public final RadioButton dpInSetNo;

  /**
   * The group and its Yes and No buttons are held as separate fields. bind checks only that each
   * id exists somewhere under the root, not that the buttons sit inside this group.
   */
  @NonNull
  public final RadioGroup dpInSetRadio;

  @NonNull
  public final TextView dpInSetWithTitle;

  @NonNull
  public final RadioButton dpInSetYes;

  @NonNull
  public final TextView dpIsCargoTitle;

  @NonNull
  public final RadioGroup dpIsDamageCargoRadio;

  @NonNull
  public final FrameLayout dpPage2FrameLayout;

  @NonNull
  public final Guideline zalleVoGuideline;

  @NonNull
  public final Guideline zalleVoGuideline2;

  @NonNull
  public final TextView dpSelectVehicleSemiTrailerSelect;

  @NonNull
  public final TextView dpSelectVehicleSemiTrailerTitle;

  @NonNull
  public final TextView dpTimePicker;

  /**
   * Only assigns fields. bind is the sole caller, so the positional order of these nineteen
   * parameters must stay in step with the argument list bind passes.
   */
  private ZalleVoPage2ViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnGo, @NonNull ImageButton dpCalendar,
      @NonNull RadioButton dpCargoDamageNo, @NonNull RadioButton dpCargoDamageYes,
      @NonNull TextView dpDamageDateTitle, @NonNull TextView dpDatePicker,
      @NonNull RadioButton dpInSetNo, @NonNull RadioGroup dpInSetRadio,
      @NonNull TextView dpInSetWithTitle, @NonNull RadioButton dpInSetYes,
      @NonNull TextView dpIsCargoTitle, @NonNull RadioGroup dpIsDamageCargoRadio,
      @NonNull FrameLayout dpPage2FrameLayout, @NonNull Guideline zalleVoGuideline,
      @NonNull Guideline zalleVoGuideline2,
      @NonNull TextView dpSelectVehicleSemiTrailerSelect,
      @NonNull TextView dpSelectVehicleSemiTrailerTitle, @NonNull TextView dpTimePicker) {
    this.rootView = rootView;
    this.btnGo = btnGo;
    this.dpCalendar = dpCalendar;
    this.dpCargoDamageNo = dpCargoDamageNo;
    this.dpCargoDamageYes = dpCargoDamageYes;
    this.dpDamageDateTitle = dpDamageDateTitle;
    this.dpDatePicker = dpDatePicker;
    this.dpInSetNo = dpInSetNo;
    this.dpInSetRadio = dpInSetRadio;
    this.dpInSetWithTitle = dpInSetWithTitle;
    this.dpInSetYes = dpInSetYes;
    this.dpIsCargoTitle = dpIsCargoTitle;
    this.dpIsDamageCargoRadio = dpIsDamageCargoRadio;
    this.dpPage2FrameLayout = dpPage2FrameLayout;
    this.zalleVoGuideline = zalleVoGuideline;
    this.zalleVoGuideline2 = zalleVoGuideline2;
    this.dpSelectVehicleSemiTrailerSelect = dpSelectVehicleSemiTrailerSelect;
    this.dpSelectVehicleSemiTrailerTitle = dpSelectVehicleSemiTrailerTitle;
    this.dpTimePicker = dpTimePicker;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZalleVoPage2ViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is left unattached and gets no layout params derived from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZalleVoPage2ViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than the
    // parent. If LayoutInflater attached it, it would return the parent and bind would search the
    // wrong view.
    View root = inflater.inflate(R.layout.dp_scenario_page_2_view, parent, false);
    // A true flag with a null parent fails on addView, so callers that attach must supply a
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZalleVoPage2ViewBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id and report it.
    int id;
    // id is overwritten before each lookup, so after a break it names the view that was not found.
    // Views after that point are never searched.
    missingId: {
      id = R.id.btnGo;
      // findChildViewById looks among the descendants of rootView and returns null when none
      // carries this id.
      MaterialButton btnGo = ViewBindings.findChildViewById(rootView, id);
      if (btnGo == null) {
        break missingId;
      }

      id = R.id.dpCalendar;
      ImageButton dpCalendar = ViewBindings.findChildViewById(rootView, id);
      if (dpCalendar == null) {
        break missingId;
      }

      id = R.id.dpCargoDamageNo;
      RadioButton dpCargoDamageNo = ViewBindings.findChildViewById(rootView, id);
      if (dpCargoDamageNo == null) {
        break missingId;
      }

      id = R.id.dpCargoDamageYes;
      RadioButton dpCargoDamageYes = ViewBindings.findChildViewById(rootView, id);
      if (dpCargoDamageYes == null) {
        break missingId;
      }

      id = R.id.dpDamageDateTitle;
      TextView dpDamageDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (dpDamageDateTitle == null) {
        break missingId;
      }

      id = R.id.dpDatePicker;
      TextView dpDatePicker = ViewBindings.findChildViewById(rootView, id);
      if (dpDatePicker == null) {
        break missingId;
      }

      id = R.id.dpInSetNo;
      RadioButton dpInSetNo = ViewBindings.findChildViewById(rootView, id);
      if (dpInSetNo == null) {
        break missingId;
      }

      // Example: on a layout that has every view up to dpInSetNo but lacks dpInSetRadio, the
      // search stops here and the exception names dpInSetRadio; later ids such as dpTimePicker are
      // not checked.
      id = R.id.dpInSetRadio;
      RadioGroup dpInSetRadio = ViewBindings.findChildViewById(rootView, id);
      if (dpInSetRadio == null) {
        break missingId;
      }

      id = R.id.dpInSetWithTitle;
      TextView dpInSetWithTitle = ViewBindings.findChildViewById(rootView, id);
      if (dpInSetWithTitle == null) {
        break missingId;
      }

      id = R.id.dpInSetYes;
      RadioButton dpInSetYes = ViewBindings.findChildViewById(rootView, id);
      if (dpInSetYes == null) {
        break missingId;
      }

      id = R.id.dpIsCargoTitle;
      TextView dpIsCargoTitle = ViewBindings.findChildViewById(rootView, id);
      if (dpIsCargoTitle == null) {
        break missingId;
      }

      id = R.id.dpIsDamageCargoRadio;
      RadioGroup dpIsDamageCargoRadio = ViewBindings.findChildViewById(rootView, id);
      if (dpIsDamageCargoRadio == null) {
        break missingId;
      }

      id = R.id.dpPage2FrameLayout;
      FrameLayout dpPage2FrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (dpPage2FrameLayout == null) {
        break missingId;
      }

      id = R.id.zalleVoGuideline;
      Guideline zalleVoGuideline = ViewBindings.findChildViewById(rootView, id);
      if (zalleVoGuideline == null) {
        break missingId;
      }

      id = R.id.zalleVoGuideline2;
      Guideline zalleVoGuideline2 = ViewBindings.findChildViewById(rootView, id);
      if (zalleVoGuideline2 == null) {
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

      // Last of the eighteen lookups; reaching the return below means all of them succeeded.
      id = R.id.dpTimePicker;
      TextView dpTimePicker = ViewBindings.findChildViewById(rootView, id);
      if (dpTimePicker == null) {
        break missingId;
      }

      // The root is cast only after all lookups pass, so a missing view is reported before a root
      // that is not a ConstraintLayout can raise a ClassCastException.
      return new ZalleVoPage2ViewBinding((ConstraintLayout) rootView, btnGo, dpCalendar,
          dpCargoDamageNo, dpCargoDamageYes, dpDamageDateTitle, dpDatePicker, dpInSetNo,
          dpInSetRadio, dpInSetWithTitle, dpInSetYes, dpIsCargoTitle, dpIsDamageCargoRadio,
          dpPage2FrameLayout, zalleVoGuideline, zalleVoGuideline2,
          dpSelectVehicleSemiTrailerSelect, dpSelectVehicleSemiTrailerTitle, dpTimePicker);
    }
    // getResourceName turns the failing int id into a readable name of the form package:id/entry
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
