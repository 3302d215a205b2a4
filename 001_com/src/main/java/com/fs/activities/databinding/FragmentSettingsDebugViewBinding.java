/*
 * Holds typed references to the 39 child views of the fragment_settings_debug_view layout, so
 * callers can reach its buttons, switches, spinners, text inputs and labels without repeated
 * findViewById calls. Callers either inflate the layout through one of the two inflate overloads
 * or pass an already inflated root to bind. Both paths end in bind, which resolves each child id
 * in a fixed order and passes the results to the private constructor. The constructor runs only
 * after every lookup succeeds, so every public field is non-null for the life of an instance, and
 * getRoot hands back the ScrollView at the top of the layout.
 */
package com.fs.activities.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.activities.R;
import com.fs.widgets.MultiSelectionSpinner;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Instances are immutable: every field is final and set once by the private constructor, which
 * only bind calls, so the only way to get a binding is through inflate or bind.
 */
public final class FragmentSettingsDebugViewBinding implements ViewBinding {
  /**
   * The layout's top-level view, kept private and exposed through getRoot; bind casts the passed
   * root to ScrollView, so a layout whose root is a different class fails with a
   * ClassCastException before this is ever set.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each public field below keeps the concrete class the layout declares for that id; bind assigns
   * the looked-up view straight to that type, so changing a widget's class in the XML without
   * changing it here fails at bind time.
   */
  @NonNull
  public final MaterialButton btnAddEvvaZoPlace;

  @NonNull
  public final MaterialButton btnAddEvvaZoPlaces;

  @NonNull
  public final MaterialButton btnAddWarnToLog;

  @NonNull
  public final MaterialButton btnCheckApkUpdate;

  @NonNull
  public final MaterialButton btnClearManualDir;

  @NonNull
  public final MaterialButton btnConnectChatConnection;

  @NonNull
  public final MaterialButton btnConnectFSConnection;

  @NonNull
  public final MaterialButton btnCrashApp;

  @NonNull
  public final MaterialButton btnDisconnectChatConnection;

  @NonNull
  public final MaterialButton btnDisconnectFSConnection;

  @NonNull
  public final MaterialButton btnExportDbFlowDB;

  @NonNull
  public final MaterialButton btnExportOldDB;

  @NonNull
  public final MaterialButton btnGetAlerts;

  @NonNull
  public final MaterialButton btnImportDbFlowDB;

  @NonNull
  public final MaterialButton btnImportOldDB;

  @NonNull
  public final MaterialButton btnKillApp;

  @NonNull
  public final MaterialButton btnLogDiagData;

  @NonNull
  public final MaterialButton btnNotifStartSending;

  @NonNull
  public final MaterialButton btnOpenAndroidSettings;

  @NonNull
  public final MaterialButton btnRemoveEvvaZoPlaces;

  @NonNull
  public final MaterialButton btnSendAutoLoginRequest;

  @NonNull
  public final MaterialButton btnSendEta;

  @NonNull
  public final MaterialButton btnShowTestAlert;

  @NonNull
  public final MaterialButton btnSqliteReset;

  @NonNull
  public final MaterialButton btnUpdatePlacesFromServer;

  @NonNull
  public final MaterialButton btnUpdateRoutesFromServer;

  @NonNull
  public final MaterialButton btnUpdateServerTime;

  @NonNull
  public final MaterialButton btnUploadDeviceInfo;

  @NonNull
  public final MaterialButton btnUploadLogs;

  /**
   * The three TextViews here are plain labels from the binding's point of view; nothing in this
   * class writes text to them, so any content comes from whoever holds the binding.
   */
  @NonNull
  public final TextView debugGpsFix;

  @NonNull
  public final TextView diffTime;

  @NonNull
  public final TextView localDeviceTime;

  /**
   * Typed as the custom MultiSelectionSpinner rather than the platform Spinner used for
   * spinnerScenarios, so the layout must declare that exact widget class under this id.
   */
  @NonNull
  public final MultiSelectionSpinner spinnerDynamicProperties;

  @NonNull
  public final Spinner spinnerScenarios;

  /**
   * The three SwitchCompat fields are the AppCompat switch rather than the framework Switch, so
   * the layout must use the androidx widget class for these ids.
   */
  @NonNull
  public final SwitchCompat switchDontRestartAppOnUncaughtExc;

  @NonNull
  public final SwitchCompat switchDontStoreLogs;

  @NonNull
  public final SwitchCompat switchForcePreserveStatusOrder;

  /**
   * The two text inputs differ in type: this one is the Material TextInputEditText while
   * txtTestBranch is a plain EditText, and each must match its layout entry.
   */
  @NonNull
  public final TextInputEditText txtRandomEtaPlaceId;

  @NonNull
  public final EditText txtTestBranch;

  /**
   * Takes the root plus one argument per field in the same order as the field declarations and the
   * lookups in bind; keeping those three orders aligned matters because many arguments share a
   * type and a swap would compile silently.
   */
  private FragmentSettingsDebugViewBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton btnAddEvvaZoPlace, @NonNull MaterialButton btnAddEvvaZoPlaces,
      @NonNull MaterialButton btnAddWarnToLog, @NonNull MaterialButton btnCheckApkUpdate,
      @NonNull MaterialButton btnClearManualDir, @NonNull MaterialButton btnConnectChatConnection,
      @NonNull MaterialButton btnConnectFSConnection, @NonNull MaterialButton btnCrashApp,
      @NonNull MaterialButton btnDisconnectChatConnection,
      @NonNull MaterialButton btnDisconnectFSConnection, @NonNull MaterialButton btnExportDbFlowDB,
      @NonNull MaterialButton btnExportOldDB, @NonNull MaterialButton btnGetAlerts,
      @NonNull MaterialButton btnImportDbFlowDB, @NonNull MaterialButton btnImportOldDB,
      @NonNull MaterialButton btnKillApp, @NonNull MaterialButton btnLogDiagData,
      @NonNull MaterialButton btnNotifStartSending,
      @NonNull MaterialButton btnOpenAndroidSettings,
      @NonNull MaterialButton btnRemoveEvvaZoPlaces,
      @NonNull MaterialButton btnSendAutoLoginRequest, @NonNull MaterialButton btnSendEta,
      @NonNull MaterialButton btnShowTestAlert, @NonNull MaterialButton btnSqliteReset,
      @NonNull MaterialButton btnUpdatePlacesFromServer,
      @NonNull MaterialButton btnUpdateRoutesFromServer,
      @NonNull MaterialButton btnUpdateServerTime, @NonNull MaterialButton btnUploadDeviceInfo,
      @NonNull MaterialButton btnUploadLogs, @NonNull TextView debugGpsFix,
      @NonNull TextView diffTime, @NonNull TextView localDeviceTime,
      @NonNull MultiSelectionSpinner spinnerDynamicProperties, @NonNull Spinner spinnerScenarios,
      @NonNull SwitchCompat switchDontRestartAppOnUncaughtExc,
      @NonNull SwitchCompat switchDontStoreLogs,
      @NonNull SwitchCompat switchForcePreserveStatusOrder,
      @NonNull TextInputEditText txtRandomEtaPlaceId, @NonNull EditText txtTestBranch) {
    // Plain assignments with no checks; the non-null guarantee comes entirely from bind having
    // rejected any missing view before reaching this constructor.
    this.rootView = rootView;
    this.btnAddEvvaZoPlace = btnAddEvvaZoPlace;
    this.btnAddEvvaZoPlaces = btnAddEvvaZoPlaces;
    this.btnAddWarnToLog = btnAddWarnToLog;
    this.btnCheckApkUpdate = btnCheckApkUpdate;
    this.btnClearManualDir = btnClearManualDir;
    this.btnConnectChatConnection = btnConnectChatConnection;
    this.btnConnectFSConnection = btnConnectFSConnection;
    this.btnCrashApp = btnCrashApp;
    this.btnDisconnectChatConnection = btnDisconnectChatConnection;
    this.btnDisconnectFSConnection = btnDisconnectFSConnection;
    this.btnExportDbFlowDB = btnExportDbFlowDB;
    this.btnExportOldDB = btnExportOldDB;
    this.btnGetAlerts = btnGetAlerts;
    this.btnImportDbFlowDB = btnImportDbFlowDB;
    this.btnImportOldDB = btnImportOldDB;
    this.btnKillApp = btnKillApp;
    this.btnLogDiagData = btnLogDiagData;
    this.btnNotifStartSending = btnNotifStartSending;
    this.btnOpenAndroidSettings = btnOpenAndroidSettings;
    this.btnRemoveEvvaZoPlaces = btnRemoveEvvaZoPlaces;
    this.btnSendAutoLoginRequest = btnSendAutoLoginRequest;
    this.btnSendEta = btnSendEta;
    this.btnShowTestAlert = btnShowTestAlert;
    this.btnSqliteReset = btnSqliteReset;
    this.btnUpdatePlacesFromServer = btnUpdatePlacesFromServer;
    this.btnUpdateRoutesFromServer = btnUpdateRoutesFromServer;
    this.btnUpdateServerTime = btnUpdateServerTime;
    this.btnUploadDeviceInfo = btnUploadDeviceInfo;
    this.btnUploadLogs = btnUploadLogs;
    this.debugGpsFix = debugGpsFix;
    this.diffTime = diffTime;
    this.localDeviceTime = localDeviceTime;
    this.spinnerDynamicProperties = spinnerDynamicProperties;
    this.spinnerScenarios = spinnerScenarios;
    this.switchDontRestartAppOnUncaughtExc = switchDontRestartAppOnUncaughtExc;
    this.switchDontStoreLogs = switchDontStoreLogs;
    this.switchForcePreserveStatusOrder = switchForcePreserveStatusOrder;
    this.txtRandomEtaPlaceId = txtRandomEtaPlaceId;
    this.txtTestBranch = txtTestBranch;
  }

  /**
   * Satisfies ViewBinding by returning the same ScrollView bind received, narrowed from View to
   * ScrollView so callers need no cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Convenience overload for callers with no parent: inflates without a container and without
   * attaching, so the root gets no layout params from a parent.
   */
  @NonNull
  public static FragmentSettingsDebugViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing null with attachToParent false keeps the three-argument path from touching parent,
    // which would otherwise throw on addView.
    return inflate(inflater, null, false);
  }

  /**
   * The parent, when given, lets LayoutInflater build the root's LayoutParams from the parent's
   * type; attachToParent true requires a non-null parent because the code calls addView on it
   * directly.
   */
  @NonNull
  public static FragmentSettingsDebugViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so that inflate returns the layout's own root rather
    // than the parent, which is the view bind expects to be a ScrollView.
    View root = inflater.inflate(R.layout.fragment_settings_debug_view, parent, false);
    // Attaching is done here by hand after inflation instead of by the inflater, so the returned
    // root is the same in both cases and only the parent's child list differs.
    if (attachToParent) {
      parent.addView(root);
    }
    // Inflation and binding share one code path, so a layout missing any required id fails here
    // with the same NullPointerException that a direct bind call would raise.
    return bind(root);
  }

  /**
   * Accepts a root that was inflated elsewhere, for example by a fragment or an include, and
   * requires it to be the ScrollView of this layout with every listed child id present somewhere
   * beneath it.
   */
  @NonNull
  public static FragmentSettingsDebugViewBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    // The labeled block gives a single exit for failures: break leaves the block and jumps to the
    // resource-name lookup with id still holding the id that failed, while the return at the end
    // of the block is reached only when all 39 lookups found a view.
    missingId: {
      // The id is stored in the shared variable before each lookup so that, after a break, the
      // error message names exactly the view that was not found and not an earlier one.
      id = R.id.btnAddEvvaZoPlace;
      MaterialButton btnAddEvvaZoPlace = ViewBindings.findChildViewById(rootView, id);
      if (btnAddEvvaZoPlace == null) {
        break missingId;
      }

      id = R.id.btnAddEvvaZoPlaces;
      MaterialButton btnAddEvvaZoPlaces = ViewBindings.findChildViewById(rootView, id);
      if (btnAddEvvaZoPlaces == null) {
        break missingId;
      }

      id = R.id.btnAddWarnToLog;
      MaterialButton btnAddWarnToLog = ViewBindings.findChildViewById(rootView, id);
      if (btnAddWarnToLog == null) {
        break missingId;
      }

      id = R.id.btnCheckApkUpdate;
      MaterialButton btnCheckApkUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnCheckApkUpdate == null) {
        break missingId;
      }

      id = R.id.btnClearManualDir;
      MaterialButton btnClearManualDir = ViewBindings.findChildViewById(rootView, id);
      if (btnClearManualDir == null) {
        break missingId;
      }

      id = R.id.btnConnectChatConnection;
      MaterialButton btnConnectChatConnection = ViewBindings.findChildViewById(rootView, id);
      if (btnConnectChatConnection == null) {
        break missingId;
      }

      id = R.id.btnConnectFSConnection;
      MaterialButton btnConnectFSConnection = ViewBindings.findChildViewById(rootView, id);
      if (btnConnectFSConnection == null) {
        break missingId;
      }

      id = R.id.btnCrashApp;
      MaterialButton btnCrashApp = ViewBindings.findChildViewById(rootView, id);
      if (btnCrashApp == null) {
        break missingId;
      }

      id = R.id.btnDisconnectChatConnection;
      MaterialButton btnDisconnectChatConnection = ViewBindings.findChildViewById(rootView, id);
      if (btnDisconnectChatConnection == null) {
        break missingId;
      }

      id = R.id.btnDisconnectFSConnection;
      MaterialButton btnDisconnectFSConnection = ViewBindings.findChildViewById(rootView, id);
      if (btnDisconnectFSConnection == null) {
        break missingId;
      }

      id = R.id.btnExportDbFlowDB;
      MaterialButton btnExportDbFlowDB = ViewBindings.findChildViewById(rootView, id);
      if (btnExportDbFlowDB == null) {
        break missingId;
      }

      id = R.id.btnExportOldDB;
      MaterialButton btnExportOldDB = ViewBindings.findChildViewById(rootView, id);
      if (btnExportOldDB == null) {
        break missingId;
      }

      // This id is snake_case while its field is camelCase; the field name is fixed here, so
      // renaming either the XML id or the field needs this line and the field kept in step.
      id = R.id.btn_get_alerts;
      MaterialButton btnGetAlerts = ViewBindings.findChildViewById(rootView, id);
      if (btnGetAlerts == null) {
        break missingId;
      }

      id = R.id.btnImportDbFlowDB;
      MaterialButton btnImportDbFlowDB = ViewBindings.findChildViewById(rootView, id);
      if (btnImportDbFlowDB == null) {
        break missingId;
      }

      id = R.id.btnImportOldDB;
      MaterialButton btnImportOldDB = ViewBindings.findChildViewById(rootView, id);
      if (btnImportOldDB == null) {
        break missingId;
      }

      id = R.id.btnKillApp;
      MaterialButton btnKillApp = ViewBindings.findChildViewById(rootView, id);
      if (btnKillApp == null) {
        break missingId;
      }

      id = R.id.btnLogDiagData;
      MaterialButton btnLogDiagData = ViewBindings.findChildViewById(rootView, id);
      if (btnLogDiagData == null) {
        break missingId;
      }

      id = R.id.btnNotifStartSending;
      MaterialButton btnNotifStartSending = ViewBindings.findChildViewById(rootView, id);
      if (btnNotifStartSending == null) {
        break missingId;
      }

      id = R.id.btnOpenAndroidSettings;
      MaterialButton btnOpenAndroidSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenAndroidSettings == null) {
        break missingId;
      }

      id = R.id.btnRemoveEvvaZoPlaces;
      MaterialButton btnRemoveEvvaZoPlaces = ViewBindings.findChildViewById(rootView, id);
      if (btnRemoveEvvaZoPlaces == null) {
        break missingId;
      }

      id = R.id.btnSendAutoLoginRequest;
      MaterialButton btnSendAutoLoginRequest = ViewBindings.findChildViewById(rootView, id);
      if (btnSendAutoLoginRequest == null) {
        break missingId;
      }

      id = R.id.btnSendEta;
      MaterialButton btnSendEta = ViewBindings.findChildViewById(rootView, id);
      if (btnSendEta == null) {
        break missingId;
      }

      // Same id-versus-field naming mismatch as the alerts button: the layout id is
      // btn_show_test_alert but the binding exposes it as btnShowTestAlert.
      id = R.id.btn_show_test_alert;
      MaterialButton btnShowTestAlert = ViewBindings.findChildViewById(rootView, id);
      if (btnShowTestAlert == null) {
        break missingId;
      }

      id = R.id.btnSqliteReset;
      MaterialButton btnSqliteReset = ViewBindings.findChildViewById(rootView, id);
      if (btnSqliteReset == null) {
        break missingId;
      }

      id = R.id.btnUpdatePlacesFromServer;
      MaterialButton btnUpdatePlacesFromServer = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdatePlacesFromServer == null) {
        break missingId;
      }

      id = R.id.btnUpdateRoutesFromServer;
      MaterialButton btnUpdateRoutesFromServer = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdateRoutesFromServer == null) {
        break missingId;
      }

      id = R.id.btnUpdateServerTime;
      MaterialButton btnUpdateServerTime = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdateServerTime == null) {
        break missingId;
      }

      id = R.id.btnUploadDeviceInfo;
      MaterialButton btnUploadDeviceInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnUploadDeviceInfo == null) {
        break missingId;
      }

      id = R.id.btnUploadLogs;
      MaterialButton btnUploadLogs = ViewBindings.findChildViewById(rootView, id);
      if (btnUploadLogs == null) {
        break missingId;
      }

      // From here the lookups switch from buttons to labels, spinners, switches and text inputs,
      // but the pattern is identical: assign id, look up, break on null.
      id = R.id.debugGpsFix;
      TextView debugGpsFix = ViewBindings.findChildViewById(rootView, id);
      if (debugGpsFix == null) {
        break missingId;
      }

      id = R.id.diffTime;
      TextView diffTime = ViewBindings.findChildViewById(rootView, id);
      if (diffTime == null) {
        break missingId;
      }

      id = R.id.localDeviceTime;
      TextView localDeviceTime = ViewBindings.findChildViewById(rootView, id);
      if (localDeviceTime == null) {
        break missingId;
      }

      // The generic lookup infers MultiSelectionSpinner from the local variable's type, so if the
      // layout holds a different view under this id the assignment throws a ClassCastException
      // instead of breaking out with a missing-view error.
      id = R.id.spinnerDynamicProperties;
      MultiSelectionSpinner spinnerDynamicProperties = ViewBindings.findChildViewById(rootView, id);
      if (spinnerDynamicProperties == null) {
        break missingId;
      }

      id = R.id.spinnerScenarios;
      Spinner spinnerScenarios = ViewBindings.findChildViewById(rootView, id);
      if (spinnerScenarios == null) {
        break missingId;
      }

      // The three switch lookups run in the same order as their fields and constructor parameters;
      // if two are swapped here the code still compiles because they share a type, and the fields
      // would point at the wrong switches.
      id = R.id.switchDontRestartAppOnUncaughtExc;
      SwitchCompat switchDontRestartAppOnUncaughtExc = ViewBindings.findChildViewById(rootView, id);
      if (switchDontRestartAppOnUncaughtExc == null) {
        break missingId;
      }

      id = R.id.switchDontStoreLogs;
      SwitchCompat switchDontStoreLogs = ViewBindings.findChildViewById(rootView, id);
      if (switchDontStoreLogs == null) {
        break missingId;
      }

      id = R.id.switchForcePreserveStatusOrder;
      SwitchCompat switchForcePreserveStatusOrder = ViewBindings.findChildViewById(rootView, id);
      if (switchForcePreserveStatusOrder == null) {
        break missingId;
      }

      // TextInputEditText is a subclass of EditText, so a layout that declares a plain EditText
      // under this id would fail the cast, while the reverse would work for txtTestBranch below.
      id = R.id.txtRandomEtaPlaceId;
      TextInputEditText txtRandomEtaPlaceId = ViewBindings.findChildViewById(rootView, id);
      if (txtRandomEtaPlaceId == null) {
        break missingId;
      }

      // Last required lookup; once it passes, every local is known to be non-null and the
      // constructor call below can proceed.
      id = R.id.txtTestBranch;
      EditText txtTestBranch = ViewBindings.findChildViewById(rootView, id);
      if (txtTestBranch == null) {
        break missingId;
      }

      // The cast to ScrollView happens only here, after all children are found, so a missing child
      // is reported before a wrong root type would be.
      return new FragmentSettingsDebugViewBinding((ScrollView) rootView, btnAddEvvaZoPlace,
          btnAddEvvaZoPlaces, btnAddWarnToLog, btnCheckApkUpdate, btnClearManualDir,
          btnConnectChatConnection, btnConnectFSConnection, btnCrashApp,
          btnDisconnectChatConnection, btnDisconnectFSConnection, btnExportDbFlowDB,
          btnExportOldDB, btnGetAlerts, btnImportDbFlowDB, btnImportOldDB, btnKillApp,
          btnLogDiagData, btnNotifStartSending, btnOpenAndroidSettings, btnRemoveEvvaZoPlaces,
          btnSendAutoLoginRequest, btnSendEta, btnShowTestAlert, btnSqliteReset,
          btnUpdatePlacesFromServer, btnUpdateRoutesFromServer, btnUpdateServerTime,
          btnUploadDeviceInfo, btnUploadLogs, debugGpsFix, diffTime, localDeviceTime,
          spinnerDynamicProperties, spinnerScenarios, switchDontRestartAppOnUncaughtExc,
          switchDontStoreLogs, switchForcePreserveStatusOrder, txtRandomEtaPlaceId, txtTestBranch);
    }
    // Reached only via break; turns the numeric id into its full resource name, in the form
    // package:id/entry, so for example a missing second button reports its XML name rather than an
    // opaque integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals a layout and binding mismatch as a NullPointerException naming the first absent id;
    // lookups after that id are never attempted, so only one missing view is reported per call.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
