/*
 * Holds typed references to the views of the fragment_settings_debug_view layout, whose root must
 * be a ScrollView. inflate builds the hierarchy from that layout, optionally adds it to a parent
 * and passes it to bind. bind looks up 39 child views one after another, each one required, then
 * hands them with the root to the private constructor. The first lookup that finds nothing ends
 * the sequence with a NullPointerException naming that id, so a binding either holds every view or
 * is never created. The views are public final fields and cannot be reassigned after construction.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.fs.activities.R;
import com.fs.widgets.MultiSelectionSpinner;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentSettingsDebugBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the view it is given to ScrollView, so the layout's top
   * element must be a ScrollView.
   */
  private final ScrollView rootView;

  /**
   * The ten MaterialButton fields from here through disconnectFsButton are filled, in this same
   * order, by the first ten lookups in bind, each from the btn id that matches its name.
   */
  public final MaterialButton addEvvaZoPlaceButton;

  public final MaterialButton addEvvaZoPlacesButton;

  public final MaterialButton addWarnToLogButton;

  public final MaterialButton checkApkUpdateButton;

  public final MaterialButton clearManualDirButton;

  /**
   * Filled from R.id.btnConnectChatConnection; the field name leaves out the Connection ending of
   * the id, as disconnectChatButton does for btnDisconnectChatConnection.
   */
  public final MaterialButton connectChatButton;

  /**
   * Filled from R.id.btnConnectFSConnection; the id writes FS in capitals while the field uses Fs.
   */
  public final MaterialButton connectFsButton;

  public final MaterialButton crashAppButton;

  public final MaterialButton disconnectChatButton;

  public final MaterialButton disconnectFsButton;

  /**
   * Filled from R.id.debugGpsFix; although declared among the buttons, it is looked up only after
   * all 29 buttons in bind.
   */
  public final TextView debugGpsFixText;

  public final TextView diffTimeText;

  /**
   * Typed as MultiSelectionSpinner rather than Spinner, so the view under
   * R.id.spinnerDynamicProperties must be that class or the cast in bind throws
   * ClassCastException.
   */
  public final MultiSelectionSpinner dynamicPropertiesSpinner;

  /**
   * Filled from R.id.switchDontRestartAppOnUncaughtExc; the three switch fields are scattered
   * among the other fields but are looked up one after another in bind.
   */
  public final SwitchCompat dontRestartOnUncaughtExcSwitch;

  public final SwitchCompat dontStoreLogsSwitch;

  public final MaterialButton exportDbFlowDbButton;

  public final MaterialButton exportOldDbButton;

  public final SwitchCompat forcePreserveStatusOrderSwitch;

  /**
   * Filled from R.id.btn_get_alerts, one of two snake_case ids here besides btn_show_test_alert; a
   * search for the id by name must cover both spellings.
   */
  public final MaterialButton getAlertsButton;

  public final MaterialButton importDbFlowDbButton;

  public final MaterialButton importOldDbButton;

  public final MaterialButton killAppButton;

  public final MaterialButton logDiagDataButton;

  public final TextView localDeviceTimeText;

  public final MaterialButton notifStartSendingButton;

  public final MaterialButton openAndroidSettingsButton;

  /**
   * A TextInputEditText filled from R.id.txtRandomEtaPlaceId, whereas testBranchInput is a plain
   * EditText, so the two inputs are cast to different classes.
   */
  public final TextInputEditText randomEtaPlaceIdInput;

  public final MaterialButton removeEvvaZoPlacesButton;

  /**
   * A plain Spinner filled from R.id.spinnerScenarios, unlike the MultiSelectionSpinner held in
   * dynamicPropertiesSpinner.
   */
  public final Spinner scenariosSpinner;

  public final MaterialButton sendAutoLoginRequestButton;

  public final MaterialButton sendEtaButton;

  public final MaterialButton showTestAlertButton;

  public final MaterialButton sqliteResetButton;

  public final EditText testBranchInput;

  public final MaterialButton updatePlacesFromServerButton;

  public final MaterialButton updateRoutesFromServerButton;

  public final MaterialButton updateServerTimeButton;

  public final MaterialButton uploadDeviceInfoButton;

  public final MaterialButton uploadLogsButton;

  /**
   * Private, so instances come only from bind. It takes 40 arguments by position, 29 of them of
   * type MaterialButton; swapping two of those in the call in bind still compiles but ties each
   * field to the wrong button, so that argument list must follow this parameter order exactly.
   */
  private FragmentSettingsDebugBinding(ScrollView rootView,
      MaterialButton addEvvaZoPlaceButton, MaterialButton addEvvaZoPlacesButton,
      MaterialButton addWarnToLogButton, MaterialButton checkApkUpdateButton,
      MaterialButton clearManualDirButton, MaterialButton connectChatButton,
      MaterialButton connectFsButton, MaterialButton crashAppButton,
      MaterialButton disconnectChatButton, MaterialButton disconnectFsButton,
      TextView debugGpsFixText,
      TextView diffTimeText, MultiSelectionSpinner dynamicPropertiesSpinner,
      SwitchCompat dontRestartOnUncaughtExcSwitch,
      SwitchCompat dontStoreLogsSwitch, MaterialButton exportDbFlowDbButton,
      MaterialButton exportOldDbButton,
      SwitchCompat forcePreserveStatusOrderSwitch,
      MaterialButton getAlertsButton, MaterialButton importDbFlowDbButton,
      MaterialButton importOldDbButton, MaterialButton killAppButton,
      MaterialButton logDiagDataButton, TextView localDeviceTimeText,
      MaterialButton notifStartSendingButton,
      MaterialButton openAndroidSettingsButton,
      TextInputEditText randomEtaPlaceIdInput,
      MaterialButton removeEvvaZoPlacesButton, Spinner scenariosSpinner,
      MaterialButton sendAutoLoginRequestButton, MaterialButton sendEtaButton,
      MaterialButton showTestAlertButton, MaterialButton sqliteResetButton,
      EditText testBranchInput,
      MaterialButton updatePlacesFromServerButton,
      MaterialButton updateRoutesFromServerButton,
      MaterialButton updateServerTimeButton,
      MaterialButton uploadDeviceInfoButton, MaterialButton uploadLogsButton) {
    this.rootView = rootView;
    this.addEvvaZoPlaceButton = addEvvaZoPlaceButton;
    this.addEvvaZoPlacesButton = addEvvaZoPlacesButton;
    this.addWarnToLogButton = addWarnToLogButton;
    this.checkApkUpdateButton = checkApkUpdateButton;
    this.clearManualDirButton = clearManualDirButton;
    this.connectChatButton = connectChatButton;
    this.connectFsButton = connectFsButton;
    this.crashAppButton = crashAppButton;
    this.disconnectChatButton = disconnectChatButton;
    this.disconnectFsButton = disconnectFsButton;
    this.debugGpsFixText = debugGpsFixText;
    this.diffTimeText = diffTimeText;
    this.dynamicPropertiesSpinner = dynamicPropertiesSpinner;
    this.dontRestartOnUncaughtExcSwitch = dontRestartOnUncaughtExcSwitch;
    this.dontStoreLogsSwitch = dontStoreLogsSwitch;
    this.exportDbFlowDbButton = exportDbFlowDbButton;
    this.exportOldDbButton = exportOldDbButton;
    this.forcePreserveStatusOrderSwitch = forcePreserveStatusOrderSwitch;
    this.getAlertsButton = getAlertsButton;
    this.importDbFlowDbButton = importDbFlowDbButton;
    this.importOldDbButton = importOldDbButton;
    this.killAppButton = killAppButton;
    this.logDiagDataButton = logDiagDataButton;
    this.localDeviceTimeText = localDeviceTimeText;
    this.notifStartSendingButton = notifStartSendingButton;
    this.openAndroidSettingsButton = openAndroidSettingsButton;
    this.randomEtaPlaceIdInput = randomEtaPlaceIdInput;
    this.removeEvvaZoPlacesButton = removeEvvaZoPlacesButton;
    this.scenariosSpinner = scenariosSpinner;
    this.sendAutoLoginRequestButton = sendAutoLoginRequestButton;
    this.sendEtaButton = sendEtaButton;
    this.showTestAlertButton = showTestAlertButton;
    this.sqliteResetButton = sqliteResetButton;
    this.testBranchInput = testBranchInput;
    this.updatePlacesFromServerButton = updatePlacesFromServerButton;
    this.updateRoutesFromServerButton = updateRoutesFromServerButton;
    this.updateServerTimeButton = updateServerTimeButton;
    this.uploadDeviceInfoButton = uploadDeviceInfoButton;
    this.uploadLogsButton = uploadLogsButton;
  }

  /**
   * Narrows the ViewBinding return type to ScrollView, so callers get the scroll container without
   * casting.
   */
  @Override
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Uses the layout resource fragment_settings_debug_view, whose name differs from the class name;
   * parent may be null when attachToParent is false.
   */
  public static FragmentSettingsDebugBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, parent only supplies layout params; the root is attached by addView
    // below, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_settings_debug_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs whether or not the root was attached, so a missing view throws after addView has
    // already placed the root into parent.
    return bind(root);
  }

  /**
   * Accepts any view but needs it to be a ScrollView with all 39 ids present below it;
   * ViewBindings.findChildViewById searches beneath rootView rather than matching rootView itself.
   */
  public static FragmentSettingsDebugBinding bind(View rootView) {
    // Declared outside the labelled block so that after a break it still holds the last id tried,
    // which is the one whose lookup returned null.
    int id;
    // Labelled block used as an early exit: any failed lookup breaks here, skipping the remaining
    // lookups and the constructor call.
    missingId: {
      id = R.id.btnAddEvvaZoPlace;
      // The cast is checked only at run time; a view of another class under this id throws
      // ClassCastException instead of the missing-view error.
      MaterialButton addEvvaZoPlaceButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (addEvvaZoPlaceButton == null) {
        break missingId;
      }

      id = R.id.btnAddEvvaZoPlaces;
      MaterialButton addEvvaZoPlacesButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (addEvvaZoPlacesButton == null) {
        break missingId;
      }

      id = R.id.btnAddWarnToLog;
      MaterialButton addWarnToLogButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (addWarnToLogButton == null) {
        break missingId;
      }

      id = R.id.btnCheckApkUpdate;
      MaterialButton checkApkUpdateButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (checkApkUpdateButton == null) {
        break missingId;
      }

      id = R.id.btnClearManualDir;
      MaterialButton clearManualDirButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (clearManualDirButton == null) {
        break missingId;
      }

      id = R.id.btnConnectChatConnection;
      MaterialButton connectChatButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (connectChatButton == null) {
        break missingId;
      }

      id = R.id.btnConnectFSConnection;
      MaterialButton connectFsButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (connectFsButton == null) {
        break missingId;
      }

      id = R.id.btnCrashApp;
      MaterialButton crashAppButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (crashAppButton == null) {
        break missingId;
      }

      id = R.id.btnDisconnectChatConnection;
      MaterialButton disconnectChatButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (disconnectChatButton == null) {
        break missingId;
      }

      id = R.id.btnDisconnectFSConnection;
      MaterialButton disconnectFsButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (disconnectFsButton == null) {
        break missingId;
      }

      id = R.id.btnExportDbFlowDB;
      MaterialButton exportDbFlowDbButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (exportDbFlowDbButton == null) {
        break missingId;
      }

      id = R.id.btnExportOldDB;
      MaterialButton exportOldDbButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (exportOldDbButton == null) {
        break missingId;
      }

      // Lookup order and field order part here: this button's field follows
      // forcePreserveStatusOrderSwitch, but its lookup comes straight after the two export
      // buttons.
      id = R.id.btn_get_alerts;
      MaterialButton getAlertsButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (getAlertsButton == null) {
        break missingId;
      }

      id = R.id.btnImportDbFlowDB;
      MaterialButton importDbFlowDbButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (importDbFlowDbButton == null) {
        break missingId;
      }

      id = R.id.btnImportOldDB;
      MaterialButton importOldDbButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (importOldDbButton == null) {
        break missingId;
      }

      id = R.id.btnKillApp;
      MaterialButton killAppButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (killAppButton == null) {
        break missingId;
      }

      id = R.id.btnLogDiagData;
      MaterialButton logDiagDataButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (logDiagDataButton == null) {
        break missingId;
      }

      id = R.id.btnNotifStartSending;
      MaterialButton notifStartSendingButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (notifStartSendingButton == null) {
        break missingId;
      }

      id = R.id.btnOpenAndroidSettings;
      MaterialButton openAndroidSettingsButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (openAndroidSettingsButton == null) {
        break missingId;
      }

      id = R.id.btnRemoveEvvaZoPlaces;
      MaterialButton removeEvvaZoPlacesButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (removeEvvaZoPlacesButton == null) {
        break missingId;
      }

      id = R.id.btnSendAutoLoginRequest;
      MaterialButton sendAutoLoginRequestButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (sendAutoLoginRequestButton == null) {
        break missingId;
      }

      id = R.id.btnSendEta;
      MaterialButton sendEtaButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (sendEtaButton == null) {
        break missingId;
      }

      id = R.id.btn_show_test_alert;
      MaterialButton showTestAlertButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (showTestAlertButton == null) {
        break missingId;
      }

      id = R.id.btnSqliteReset;
      MaterialButton sqliteResetButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (sqliteResetButton == null) {
        break missingId;
      }

      id = R.id.btnUpdatePlacesFromServer;
      MaterialButton updatePlacesFromServerButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (updatePlacesFromServerButton == null) {
        break missingId;
      }

      id = R.id.btnUpdateRoutesFromServer;
      MaterialButton updateRoutesFromServerButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (updateRoutesFromServerButton == null) {
        break missingId;
      }

      id = R.id.btnUpdateServerTime;
      MaterialButton updateServerTimeButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (updateServerTimeButton == null) {
        break missingId;
      }

      id = R.id.btnUploadDeviceInfo;
      MaterialButton uploadDeviceInfoButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (uploadDeviceInfoButton == null) {
        break missingId;
      }

      // Last of the 29 button lookups; the text views, spinners, switches and inputs follow in an
      // order that differs from their fields and constructor parameters.
      id = R.id.btnUploadLogs;
      MaterialButton uploadLogsButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (uploadLogsButton == null) {
        break missingId;
      }

      // Looked up here but passed to the constructor right after disconnectFsButton; its position
      // in that call, not in this sequence, decides which field it fills.
      id = R.id.debugGpsFix;
      TextView debugGpsFixText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (debugGpsFixText == null) {
        break missingId;
      }

      id = R.id.diffTime;
      TextView diffTimeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (diffTimeText == null) {
        break missingId;
      }

      id = R.id.localDeviceTime;
      TextView localDeviceTimeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (localDeviceTimeText == null) {
        break missingId;
      }

      // Cast to MultiSelectionSpinner; a plain Spinner in the layout under this id would fail here
      // with ClassCastException.
      id = R.id.spinnerDynamicProperties;
      MultiSelectionSpinner dynamicPropertiesSpinner = (MultiSelectionSpinner) ViewBindings.findChildViewById(rootView, id);
      if (dynamicPropertiesSpinner == null) {
        break missingId;
      }

      id = R.id.spinnerScenarios;
      Spinner scenariosSpinner = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (scenariosSpinner == null) {
        break missingId;
      }

      // The three switches are looked up together, from here to switchForcePreserveStatusOrder; if
      // the layout lacks several of them, only this first missing one is reported.
      id = R.id.switchDontRestartAppOnUncaughtExc;
      SwitchCompat dontRestartOnUncaughtExcSwitch = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (dontRestartOnUncaughtExcSwitch == null) {
        break missingId;
      }

      id = R.id.switchDontStoreLogs;
      SwitchCompat dontStoreLogsSwitch = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (dontStoreLogsSwitch == null) {
        break missingId;
      }

      id = R.id.switchForcePreserveStatusOrder;
      SwitchCompat forcePreserveStatusOrderSwitch = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (forcePreserveStatusOrderSwitch == null) {
        break missingId;
      }

      // TextInputEditText is required here, while the next lookup accepts any EditText, so the two
      // inputs allow different view classes in the layout.
      id = R.id.txtRandomEtaPlaceId;
      TextInputEditText randomEtaPlaceIdInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (randomEtaPlaceIdInput == null) {
        break missingId;
      }

      id = R.id.txtTestBranch;
      EditText testBranchInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (testBranchInput == null) {
        break missingId;
      }

      // Reached only when all 39 lookups succeeded, so no argument is null; the ScrollView cast is
      // the only check left and throws ClassCastException for any other root type.
      return new FragmentSettingsDebugBinding((ScrollView) rootView, addEvvaZoPlaceButton,
          addEvvaZoPlacesButton, addWarnToLogButton, checkApkUpdateButton, clearManualDirButton,
          connectChatButton, connectFsButton, crashAppButton, disconnectChatButton,
          disconnectFsButton, debugGpsFixText,
          diffTimeText, dynamicPropertiesSpinner, dontRestartOnUncaughtExcSwitch,
          dontStoreLogsSwitch, exportDbFlowDbButton, exportOldDbButton,
          forcePreserveStatusOrderSwitch, getAlertsButton, importDbFlowDbButton, importOldDbButton,
          killAppButton, logDiagDataButton, localDeviceTimeText, notifStartSendingButton,
          openAndroidSettingsButton, randomEtaPlaceIdInput, removeEvvaZoPlacesButton, scenariosSpinner,
          sendAutoLoginRequestButton, sendEtaButton, showTestAlertButton, sqliteResetButton,
          testBranchInput, updatePlacesFromServerButton,
          updateRoutesFromServerButton, updateServerTimeButton, uploadDeviceInfoButton,
          uploadLogsButton);
    }
    // Reached only through a break; id names the first view in lookup order that was not found,
    // and getResourceName turns it into the package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Being unchecked, this exception needs no throws clause and passes up through inflate to
    // whatever code creates the binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
