/*
 * Binds the settings info screen to typed final fields. The screen is a ScrollView root holding
 * switches, buttons, subtitle texts, a language container, a storage row and a separator. inflate
 * produces the view tree and always routes it through bind. bind resolves twenty-four children one
 * at a time and either returns a fully populated binding or throws on the first child it cannot
 * find. Callers read the public fields to fill in texts and attach listeners, and use getRoot for
 * the scroll view itself.
 */
package app.ui.binding;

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

import com.fs.activities.R;
import com.fs.widgets.FlexboxLayout;
import com.google.android.material.button.MaterialButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentSettingsInfoBinding implements ViewBinding {
  /**
   * This field is private and exposed only through getRoot. It is the same view object that was
   * passed to bind, narrowed to ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final SwitchCompat airplaneSwitch;

  @NonNull
  public final TextView apnSubtitle;

  @NonNull
  public final MaterialButton apnSettingsButton;

  @NonNull
  public final TextView authorizationCodeSubtitle;

  @NonNull
  public final TextView availableSpaceSubtitle;

  @NonNull
  public final MaterialButton changeVehicleButton;

  @NonNull
  public final SwitchCompat cellularSwitch;

  @NonNull
  public final MaterialButton checkRemoteConfigButton;

  @NonNull
  public final SwitchCompat dataRoamingSwitch;

  @NonNull
  public final MaterialButton garminNavSettingsButton;

  @NonNull
  public final MaterialButton languageButton;

  /**
   * Typed as a plain View because bind applies no cast to it, so any view class under this ID
   * satisfies the binding.
   */
  @NonNull
  public final View launcherUaSeparator;

  @NonNull
  public final SwitchCompat locationSwitch;

  @NonNull
  public final TextView loggedAsSubtitle;

  @NonNull
  public final MaterialButton openAndroidSettingsButton;

  /**
   * Typed as AppCompatCheckBox. bind casts the found view to that class, so the layout's element
   * with ID nightModeSwitch must be that class or a subclass of it.
   */
  @NonNull
  public final AppCompatCheckBox nightModeSwitch;

  @NonNull
  public final MaterialButton restartLauncherButton;

  /**
   * Typed as the app's own FlexboxLayout from com.fs.widgets rather than a platform layout. The
   * cast in bind requires the layout to use that class under this ID.
   */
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

  /**
   * Stored last in the constructor but looked up first in bind, because bind follows its own ID
   * order rather than the field order.
   */
  @NonNull
  public final TextView versionText;

  @NonNull
  public final MaterialButton wifiSettingsButton;

  /**
   * The parameter order here differs from the lookup order in bind, so the call at the end of bind
   * must pass each local in this constructor's order. Swapping two arguments of the same type,
   * such as two TextViews, would still compile and would bind the wrong view.
   */
  private FragmentSettingsInfoBinding(@NonNull ScrollView rootView,
      @NonNull SwitchCompat airplaneSwitch, @NonNull TextView apnSubtitle,
      @NonNull MaterialButton apnSettingsButton, @NonNull TextView authorizationCodeSubtitle,
      @NonNull TextView availableSpaceSubtitle, @NonNull MaterialButton changeVehicleButton,
      @NonNull SwitchCompat cellularSwitch, @NonNull MaterialButton checkRemoteConfigButton,
      @NonNull SwitchCompat dataRoamingSwitch, @NonNull MaterialButton garminNavSettingsButton,
      @NonNull MaterialButton languageButton, @NonNull View launcherUaSeparator,
      @NonNull SwitchCompat locationSwitch, @NonNull TextView loggedAsSubtitle,
      @NonNull MaterialButton openAndroidSettingsButton, @NonNull AppCompatCheckBox nightModeSwitch,
      @NonNull MaterialButton restartLauncherButton,
      @NonNull FlexboxLayout settingsLanguageContainer, @NonNull LinearLayout storageView,
      @NonNull TextView terminalIdSubtitle, @NonNull SwitchCompat uaForRuSwitch,
      @NonNull TextView vehicleNrSubtitle, @NonNull TextView versionText,
      @NonNull MaterialButton wifiSettingsButton) {
    this.rootView = rootView;
    this.airplaneSwitch = airplaneSwitch;
    this.apnSubtitle = apnSubtitle;
    this.apnSettingsButton = apnSettingsButton;
    this.authorizationCodeSubtitle = authorizationCodeSubtitle;
    this.availableSpaceSubtitle = availableSpaceSubtitle;
    this.changeVehicleButton = changeVehicleButton;
    this.cellularSwitch = cellularSwitch;
    this.checkRemoteConfigButton = checkRemoteConfigButton;
    this.dataRoamingSwitch = dataRoamingSwitch;
    this.garminNavSettingsButton = garminNavSettingsButton;
    this.languageButton = languageButton;
    this.launcherUaSeparator = launcherUaSeparator;
    this.locationSwitch = locationSwitch;
    this.loggedAsSubtitle = loggedAsSubtitle;
    this.openAndroidSettingsButton = openAndroidSettingsButton;
    this.nightModeSwitch = nightModeSwitch;
    this.restartLauncherButton = restartLauncherButton;
    this.settingsLanguageContainer = settingsLanguageContainer;
    this.storageView = storageView;
    this.terminalIdSubtitle = terminalIdSubtitle;
    this.uaForRuSwitch = uaForRuSwitch;
    this.vehicleNrSubtitle = vehicleNrSubtitle;
    this.versionText = versionText;
    this.wifiSettingsButton = wifiSettingsButton;
  }

  /**
   * Returns the stored scroll view. The ScrollView return type, narrower than ViewBinding's View,
   * lets callers avoid a cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater build layout parameters from
    // the parent while returning the scroll view itself. Attaching inside inflate would return the
    // parent instead, and bind would then search from the wrong root.
    View root = inflater.inflate(R.layout.fragment_settings_info, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be named below.
    int id;
    // Lookups run in the order below and stop at the first null. As a result, only one missing ID
    // is ever reported, even when several views are absent from the layout.
    missingId: {
      // A found view of the wrong class is not reported through the missing-ID path. The cast
      // throws ClassCastException before the null check runs.
      id = R.id.VersionTxtView;
      TextView versionText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (versionText == null) {
        break missingId;
      }

      id = R.id.airplaneSwitch;
      SwitchCompat airplaneSwitch = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (airplaneSwitch == null) {
        break missingId;
      }

      id = R.id.apnSubtitle;
      TextView apnSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (apnSubtitle == null) {
        break missingId;
      }

      id = R.id.authorizationCodeSubtitle;
      TextView authorizationCodeSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (authorizationCodeSubtitle == null) {
        break missingId;
      }

      id = R.id.availableSpaceSubtitle;
      TextView availableSpaceSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (availableSpaceSubtitle == null) {
        break missingId;
      }

      id = R.id.btnApnSettings;
      MaterialButton apnSettingsButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (apnSettingsButton == null) {
        break missingId;
      }

      id = R.id.btnChangeVehicle;
      MaterialButton changeVehicleButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (changeVehicleButton == null) {
        break missingId;
      }

      id = R.id.btnCheckRemoteConfig;
      MaterialButton checkRemoteConfigButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (checkRemoteConfigButton == null) {
        break missingId;
      }

      id = R.id.btnGarminNavSettings;
      MaterialButton garminNavSettingsButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (garminNavSettingsButton == null) {
        break missingId;
      }

      id = R.id.btnOpenAndroidSettings;
      MaterialButton openAndroidSettingsButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (openAndroidSettingsButton == null) {
        break missingId;
      }

      id = R.id.btnRestartLauncher;
      MaterialButton restartLauncherButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (restartLauncherButton == null) {
        break missingId;
      }

      id = R.id.btnWifiSettings;
      MaterialButton wifiSettingsButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (wifiSettingsButton == null) {
        break missingId;
      }

      id = R.id.cellularSwitch;
      SwitchCompat cellularSwitch = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (cellularSwitch == null) {
        break missingId;
      }

      id = R.id.dataRoamingSwitch;
      SwitchCompat dataRoamingSwitch = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (dataRoamingSwitch == null) {
        break missingId;
      }

      id = R.id.language_button;
      MaterialButton languageButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (languageButton == null) {
        break missingId;
      }

      // No cast is applied here, so the only failure for this ID is a missing view.
      id = R.id.launcherUaSeparator;
      View launcherUaSeparator = ViewBindings.findChildViewById(rootView, id);
      if (launcherUaSeparator == null) {
        break missingId;
      }

      id = R.id.locationSwitch;
      SwitchCompat locationSwitch = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (locationSwitch == null) {
        break missingId;
      }

      id = R.id.loggedAsSubtitle;
      TextView loggedAsSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (loggedAsSubtitle == null) {
        break missingId;
      }

      id = R.id.nightModeSwitch;
      AppCompatCheckBox nightModeSwitch = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (nightModeSwitch == null) {
        break missingId;
      }

      id = R.id.settingsLanguageContainer;
      FlexboxLayout settingsLanguageContainer = (FlexboxLayout) ViewBindings.findChildViewById(rootView, id);
      if (settingsLanguageContainer == null) {
        break missingId;
      }

      id = R.id.storageView;
      LinearLayout storageView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (storageView == null) {
        break missingId;
      }

      id = R.id.terminalIdSubtitle;
      TextView terminalIdSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (terminalIdSubtitle == null) {
        break missingId;
      }

      id = R.id.uaForRuSwitch;
      SwitchCompat uaForRuSwitch = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (uaForRuSwitch == null) {
        break missingId;
      }

      id = R.id.vehicleNrSubtitle;
      TextView vehicleNrSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (vehicleNrSubtitle == null) {
        break missingId;
      }

      // Reached only when all twenty-four lookups returned non-null. The root cast throws
      // ClassCastException if the layout's top element is not a ScrollView.
      return new FragmentSettingsInfoBinding((ScrollView) rootView, airplaneSwitch, apnSubtitle,
          apnSettingsButton, authorizationCodeSubtitle, availableSpaceSubtitle, changeVehicleButton,
          cellularSwitch, checkRemoteConfigButton, dataRoamingSwitch, garminNavSettingsButton,
          languageButton, launcherUaSeparator, locationSwitch, loggedAsSubtitle,
          openAndroidSettingsButton, nightModeSwitch, restartLauncherButton,
          settingsLanguageContainer, storageView, terminalIdSubtitle, uaForRuSwitch, vehicleNrSubtitle,
          versionText, wifiSettingsButton);
    }
    // getResourceName turns the numeric ID into its package-qualified resource name. For example,
    // a missing airplane switch yields a message ending in id/airplaneSwitch. It throws
    // Resources.NotFoundException if these resources do not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of bind and inflate never receive a
    // partially filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
