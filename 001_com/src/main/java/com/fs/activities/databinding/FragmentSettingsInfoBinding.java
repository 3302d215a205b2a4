/*
 * Holds typed references to the views of the fragment_settings_info layout, so callers reach them
 * without their own findViewById calls. Either inflate overload builds the view tree and hands it
 * to bind. bind looks up each of the 24 child views by id in a fixed order and builds the instance
 * through the private constructor only when all of them are found. The first id with no view stops
 * the lookup and becomes the message of a NullPointerException, so a partly filled binding is
 * never returned. The ScrollView root is kept private and is returned by getRoot.
 */
package com.fs.activities.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.activities.R;
import com.fs.widgets.FlexboxLayout;
import com.google.android.material.button.MaterialButton;

/**
 * Final with a private constructor, so instances come only from bind or from the inflate overloads
 * that call it.
 */
public final class FragmentSettingsInfoBinding implements ViewBinding {
  /**
   * Root of the layout. bind casts the view it receives to ScrollView, so a root of any other type
   * fails with a ClassCastException before this field is ever set.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView VersionTxtView;

  @NonNull
  public final SwitchCompat airplaneSwitch;

  @NonNull
  public final TextView apnSubtitle;

  @NonNull
  public final TextView authorizationCodeSubtitle;

  @NonNull
  public final TextView availableSpaceSubtitle;

  @NonNull
  public final MaterialButton btnApnSettings;

  @NonNull
  public final MaterialButton btnChangeVehicle;

  @NonNull
  public final MaterialButton btnCheckRemoteConfig;

  @NonNull
  public final MaterialButton btnGarminNavSettings;

  @NonNull
  public final MaterialButton btnOpenAndroidSettings;

  @NonNull
  public final MaterialButton btnRestartLauncher;

  @NonNull
  public final MaterialButton btnWifiSettings;

  @NonNull
  public final SwitchCompat cellularSwitch;

  @NonNull
  public final SwitchCompat dataRoamingSwitch;

  /**
   * Bound from R.id.language_button, the one field in this class whose id is spelled differently
   * from the field name.
   */
  @NonNull
  public final MaterialButton languageButton;

  /**
   * Held only as a plain View, so callers get View methods such as visibility changes and no
   * subtype API.
   */
  @NonNull
  public final View launcherUaSeparator;

  @NonNull
  public final SwitchCompat locationSwitch;

  @NonNull
  public final TextView loggedAsSubtitle;

  /**
   * Typed as AppCompatCheckBox, not SwitchCompat like the other toggles here, so code using it
   * must treat it as a check box.
   */
  @NonNull
  public final AppCompatCheckBox nightModeSwitch;

  @NonNull
  public final FlexboxLayout settingsLanguageContainer;

  @NonNull
  public final LinearLayout storageView;

  @NonNull
  public final TextView terminalIdSubtitle;

  @NonNull
  public final SwitchCompat uaForRuSwitch;

  @NonNull
  public final TextView vehicleNrSubtitle;

  private FragmentSettingsInfoBinding(@NonNull ScrollView rootView,
      @NonNull TextView VersionTxtView, @NonNull SwitchCompat airplaneSwitch,
      @NonNull TextView apnSubtitle, @NonNull TextView authorizationCodeSubtitle,
      @NonNull TextView availableSpaceSubtitle, @NonNull MaterialButton btnApnSettings,
      @NonNull MaterialButton btnChangeVehicle, @NonNull MaterialButton btnCheckRemoteConfig,
      @NonNull MaterialButton btnGarminNavSettings, @NonNull MaterialButton btnOpenAndroidSettings,
      @NonNull MaterialButton btnRestartLauncher, @NonNull MaterialButton btnWifiSettings,
      @NonNull SwitchCompat cellularSwitch, @NonNull SwitchCompat dataRoamingSwitch,
      @NonNull MaterialButton languageButton, @NonNull View launcherUaSeparator,
      @NonNull SwitchCompat locationSwitch, @NonNull TextView loggedAsSubtitle,
      @NonNull AppCompatCheckBox nightModeSwitch, @NonNull FlexboxLayout settingsLanguageContainer,
      @NonNull LinearLayout storageView, @NonNull TextView terminalIdSubtitle,
      @NonNull SwitchCompat uaForRuSwitch, @NonNull TextView vehicleNrSubtitle) {
    this.rootView = rootView;
    this.VersionTxtView = VersionTxtView;
    this.airplaneSwitch = airplaneSwitch;
    this.apnSubtitle = apnSubtitle;
    this.authorizationCodeSubtitle = authorizationCodeSubtitle;
    this.availableSpaceSubtitle = availableSpaceSubtitle;
    this.btnApnSettings = btnApnSettings;
    this.btnChangeVehicle = btnChangeVehicle;
    this.btnCheckRemoteConfig = btnCheckRemoteConfig;
    this.btnGarminNavSettings = btnGarminNavSettings;
    this.btnOpenAndroidSettings = btnOpenAndroidSettings;
    this.btnRestartLauncher = btnRestartLauncher;
    this.btnWifiSettings = btnWifiSettings;
    this.cellularSwitch = cellularSwitch;
    this.dataRoamingSwitch = dataRoamingSwitch;
    this.languageButton = languageButton;
    this.launcherUaSeparator = launcherUaSeparator;
    this.locationSwitch = locationSwitch;
    this.loggedAsSubtitle = loggedAsSubtitle;
    this.nightModeSwitch = nightModeSwitch;
    this.settingsLanguageContainer = settingsLanguageContainer;
    this.storageView = storageView;
    this.terminalIdSubtitle = terminalIdSubtitle;
    this.uaForRuSwitch = uaForRuSwitch;
    this.vehicleNrSubtitle = vehicleNrSubtitle;
  }

  /**
   * Returns the ScrollView that bind received, narrowing ViewBinding's View return type so callers
   * need no cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes get no parent to build layout params
   * from and the root is not attached. The caller must add it to a hierarchy itself.
   */
  @NonNull
  public static FragmentSettingsInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the root is attached with
   * parent.addView.
   */
  @NonNull
  public static FragmentSettingsInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the returned view is the layout's own root
    // rather than the parent. The parent is still passed so the root's layout_ attributes become
    // layout params for that parent.
    View root = inflater.inflate(R.layout.fragment_settings_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so if an id is missing the exception is thrown with
    // the root already attached to parent.
    return bind(root);
  }

  /**
   * Also accepts a root inflated elsewhere, such as by a fragment. The passed view must be a
   * ScrollView that contains all 24 ids, or this method throws.
   */
  @NonNull
  public static FragmentSettingsInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the id before its lookup, so a break leaves id holding the first missing
    // view. For example, if airplaneSwitch is absent, the block breaks with id =
    // R.id.airplaneSwitch, and apnSubtitle and every later view are never searched.
    missingId: {
      id = R.id.VersionTxtView;
      // ViewBindings.findChildViewById searches the views beneath rootView and returns null when
      // none has the id, and the check below turns that null into a break.
      TextView VersionTxtView = ViewBindings.findChildViewById(rootView, id);
      if (VersionTxtView == null) {
        break missingId;
      }

      id = R.id.airplaneSwitch;
      SwitchCompat airplaneSwitch = ViewBindings.findChildViewById(rootView, id);
      if (airplaneSwitch == null) {
        break missingId;
      }

      id = R.id.apnSubtitle;
      TextView apnSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (apnSubtitle == null) {
        break missingId;
      }

      id = R.id.authorizationCodeSubtitle;
      TextView authorizationCodeSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (authorizationCodeSubtitle == null) {
        break missingId;
      }

      id = R.id.availableSpaceSubtitle;
      TextView availableSpaceSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (availableSpaceSubtitle == null) {
        break missingId;
      }

      id = R.id.btnApnSettings;
      MaterialButton btnApnSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnApnSettings == null) {
        break missingId;
      }

      id = R.id.btnChangeVehicle;
      MaterialButton btnChangeVehicle = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeVehicle == null) {
        break missingId;
      }

      id = R.id.btnCheckRemoteConfig;
      MaterialButton btnCheckRemoteConfig = ViewBindings.findChildViewById(rootView, id);
      if (btnCheckRemoteConfig == null) {
        break missingId;
      }

      id = R.id.btnGarminNavSettings;
      MaterialButton btnGarminNavSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnGarminNavSettings == null) {
        break missingId;
      }

      id = R.id.btnOpenAndroidSettings;
      MaterialButton btnOpenAndroidSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenAndroidSettings == null) {
        break missingId;
      }

      id = R.id.btnRestartLauncher;
      MaterialButton btnRestartLauncher = ViewBindings.findChildViewById(rootView, id);
      if (btnRestartLauncher == null) {
        break missingId;
      }

      id = R.id.btnWifiSettings;
      MaterialButton btnWifiSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnWifiSettings == null) {
        break missingId;
      }

      id = R.id.cellularSwitch;
      SwitchCompat cellularSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cellularSwitch == null) {
        break missingId;
      }

      id = R.id.dataRoamingSwitch;
      SwitchCompat dataRoamingSwitch = ViewBindings.findChildViewById(rootView, id);
      if (dataRoamingSwitch == null) {
        break missingId;
      }

      id = R.id.language_button;
      MaterialButton languageButton = ViewBindings.findChildViewById(rootView, id);
      if (languageButton == null) {
        break missingId;
      }

      id = R.id.launcherUaSeparator;
      View launcherUaSeparator = ViewBindings.findChildViewById(rootView, id);
      if (launcherUaSeparator == null) {
        break missingId;
      }

      id = R.id.locationSwitch;
      SwitchCompat locationSwitch = ViewBindings.findChildViewById(rootView, id);
      if (locationSwitch == null) {
        break missingId;
      }

      id = R.id.loggedAsSubtitle;
      TextView loggedAsSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (loggedAsSubtitle == null) {
        break missingId;
      }

      id = R.id.nightModeSwitch;
      AppCompatCheckBox nightModeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (nightModeSwitch == null) {
        break missingId;
      }

      id = R.id.settingsLanguageContainer;
      FlexboxLayout settingsLanguageContainer = ViewBindings.findChildViewById(rootView, id);
      if (settingsLanguageContainer == null) {
        break missingId;
      }

      id = R.id.storageView;
      LinearLayout storageView = ViewBindings.findChildViewById(rootView, id);
      if (storageView == null) {
        break missingId;
      }

      id = R.id.terminalIdSubtitle;
      TextView terminalIdSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (terminalIdSubtitle == null) {
        break missingId;
      }

      id = R.id.uaForRuSwitch;
      SwitchCompat uaForRuSwitch = ViewBindings.findChildViewById(rootView, id);
      if (uaForRuSwitch == null) {
        break missingId;
      }

      id = R.id.vehicleNrSubtitle;
      TextView vehicleNrSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (vehicleNrSubtitle == null) {
        break missingId;
      }

      // Reached only when all 24 lookups found a view. The ScrollView cast happens here, after the
      // id checks, so a missing id is reported before a wrong root type.
      return new FragmentSettingsInfoBinding((ScrollView) rootView, VersionTxtView, airplaneSwitch,
          apnSubtitle, authorizationCodeSubtitle, availableSpaceSubtitle, btnApnSettings,
          btnChangeVehicle, btnCheckRemoteConfig, btnGarminNavSettings, btnOpenAndroidSettings,
          btnRestartLauncher, btnWifiSettings, cellularSwitch, dataRoamingSwitch, languageButton,
          launcherUaSeparator, locationSwitch, loggedAsSubtitle, nightModeSwitch,
          settingsLanguageContainer, storageView, terminalIdSubtitle, uaForRuSwitch,
          vehicleNrSubtitle);
    }
    // getResourceName turns the numeric id into its full resource name, of the form
    // package:id/entry, so the message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so a layout that lacks any of these views fails at bind
    // time rather than later at first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
