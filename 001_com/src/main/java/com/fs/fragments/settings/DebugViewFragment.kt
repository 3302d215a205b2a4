/*
 * A developer debug screen whose buttons and switches run one-off actions, such as exporting and
 * importing databases, connecting and disconnecting message connections, sending ETA, time-sync
 * and device-info requests, showing a test alert, crashing and killing the app, and whose inputs
 * store debug flags in FS.getLS(). onViewCreated sends most buttons either to onClick, which
 * dispatches on the view id, or through safeOnClick to private handler methods. It then calls
 * restoreDebugSettings to load the stored flags into the widgets and refreshLocationStatus to show
 * the GPS state. Flags are written at different moments: both spinners write on selection, the
 * restart switch writes on toggle, and the test branch and the other two switches are written only
 * in onPause.
 */
package com.fs.fragments.settings

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import app.route.RouteSyncer
import app.route.TmsConstants
import com.fs.navappclient_common.model.MapType
import com.fs.FS
import com.fs.activities.R
import com.fs.alerts.data.local.Alert
import com.fs.alerts.ui.dialog.AlertDialogFragment
import com.fs.blobFiles.service.FVDriverForegroundService
import com.fs.eta.rabbit.ChangeEtaStatusModel
import com.fs.rabbit.module.BaseRabbitModule
import com.fs.rabbit.response.BaseServerResponse
import com.fs.system.diag.DiagData
import com.fs.system.logging.LogsUploadService
import com.fs.system.rabbit.request.CheckApkUpdateRequest
import com.fs.system.rabbit.request.DeviceInfoRequest
import com.fs.tms.ui.scenarios.pages.DynamicPage
import com.fs.evvazo.data.EvvaZoPlace
import com.fs.evvazo.data.mocks.MockEvvaZoPoints
import com.fs.evvazo.model.ActivityType
import com.fs.evvazo.model.PlaceStatus
import com.fs.ui.base.BaseFragment
import com.fs.widgets.MultiSelectionSpinner
import com.fs.navigation.base.NavigationProvider
import com.fs.widgets.MsgBox
import eu.zalvelin.fs.commons.logger.LogFacade
import com.fs.evvazo.EvvaZoPlaceStatusesManager
import app.util.AppHelper
import app.util.TimeUtil
import eu.zalvelin.fs.commons.local_storage.ILocalStorage as LocalStorage
import app.eta.EtaStatusRequestFactory
import com.fs.evvazo.storage.EvvaZoStorageDomain
import com.raizlabs.android.dbflow.sql.language.SQLite
import app.util2.AndroidUtil
import app.util2.FileUtil
import app.util2.ObjectUtil
import app.di4.ComponentHolder
import deviceinfo.DeviceInfoUploader
import deviceinfo.LocationProvider
import deviceinfo.TimeSyncTask
import com.fs.activities.databinding.FragmentSettingsDebugViewBinding
import java.util.Random
import com.fs.alerts.rabbit.AlertRabbitInterceptor
import manual2.FsManualStorage
import app.galritra.GalriTraModule
import app.fs.modules.FsModule
import autologin.AutoLoginRequest
import com.fs.system.rabbit.request.RestRequest
import com.fs.system.rabbit.response.RestResponse
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.core.qualifier.named
import org.koin.java.KoinJavaComponent

/**
 * Implements both listener interfaces, so this one instance serves as the click listener for the
 * buttons registered in onViewCreated and as the checked-change listener for the restart switch.
 */
class DebugViewFragment : BaseFragment<FragmentSettingsDebugViewBinding>(),
    View.OnClickListener,
    CompoundButton.OnCheckedChangeListener {
    /**
     * Resolved lazily through Koin on first access. Its location stream drives the
     * SEARCHING-to-coordinates update in refreshLocationStatus.
     */
    private val locationProvider: LocationProvider by inject()

    // Set by DebugViewFragment_MembersInjector.
    @JvmField
    var location: com.fs.system.Location? = null

    override fun injectDagger() {
        ComponentHolder.instance.appComponent.injectDebugView(this)
    }

    override fun getBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentSettingsDebugViewBinding {
        // attachToParent is false because the fragment machinery attaches the returned root view
        // to the container itself.
        return FragmentSettingsDebugViewBinding.inflate(inflater, container, false)
    }

    override fun onCheckedChanged(
        buttonView: CompoundButton?,
        isChecked: Boolean
    ) {
        buttonView?.let {
            when (it.id) {
                // Only the restart switch registers this listener. In onViewCreated it is
                // registered after restoreDebugSettings has set the switch, so loading the stored
                // value does not trigger a write back.
                R.id.switchDontRestartAppOnUncaughtExc -> {
                    FS.getLS().putBoolean(
                        "debug_dont_restart_app_on_uncaught_exc",
                        viewBinding.switchDontRestartAppOnUncaughtExc.isChecked
                    )
                }
            }
        }
    }

    override fun onClick(v: View?) {
        v?.let {
            when (it.id) {
                R.id.btnAddEvvaZoPlace -> {
                    // Saves a single mock place built by MockEvvaZoPoints for the current vehicle
                    // id. The returned stream is subscribed without a stored disposable, and
                    // observeOn affects only the empty subscriber.
                    get<EvvaZoStorageDomain>().savePlaces(
                        listOf(
                            MockEvvaZoPoints.newPlaceWithProducts(
                                1,
                                ActivityType.LOAD,
                                PlaceStatus.DELIVERED,
                                FS.getInstance().sessionController.flotaVehicleId
                            )
                        )
                    )
                        .observeOn(schedulerProvider.computation())
                        .subscribe()
                }
                R.id.btnCheckApkUpdate -> {
                    LogFacade.debug(TAG, "checkApkUpdate")
                    // The module comes from a provider on the app component and is cast to
                    // FsModule, because only that concrete type exposes sendRequest and
                    // rabbitMQConnection.
                    val fsModule = ComponentHolder.instance.appComponent.fsModule.get()
                    (fsModule as FsModule).sendRequest(CheckApkUpdateRequest.create())
                }
                R.id.btnConnectChatConnection -> {
                    get<GalriTraModule>().connect()
                }
                R.id.btnConnectFSConnection -> {
                    (ComponentHolder.instance.appComponent
                        .fsModule.get() as FsModule).rabbitMQConnection.connect()
                }
                // The exception leaves onClick and is not caught here, so it propagates through
                // the view's click dispatch on the main thread.
                R.id.btnCrashApp -> throw IllegalStateException("Crashing app by user")
                R.id.btnDisconnectChatConnection -> {
                    get<GalriTraModule>().disconnect()
                }
                R.id.btnDisconnectFSConnection -> {
                    (ComponentHolder.instance.appComponent.fsModule.get() as FsModule).rabbitMQConnection.shutdownAndWait()
                }
                // backupDatabase reports success as a boolean, and that result alone chooses
                // between the confirmation snackbar and the error snackbar.
                R.id.btnExportDbFlowDB -> if (FileUtil.backupDatabase(requireContext(),
                        "fs_database.db")) snackBar("DBFlow database has been exported to external storage") else snackbarError(
                    "Error while exporting database to external storage"
                )
                R.id.btnExportOldDB -> if (FileUtil.backupDatabase(requireContext(),
                        "data.db")) snackBar("Old database has been exported to external storage") else snackbarError(
                    "Error while exporting database to external storage"
                )
                // The backup check comes first, so the live database is deleted only when a backup
                // file exists. The live file is deleted before the restore runs. A successful
                // restore restarts the app, while a failed restore only shows an error after the
                // deletion has already happened.
                R.id.btnImportDbFlowDB -> {
                    if (FileUtil.hasBackup(requireContext(), "fs_database.db")) {
                        requireContext().deleteDatabase("fs_database.db")
                        if (FileUtil.restoreDatabase(requireContext(),
                                "fs_database.db")) {
                            AppHelper.restartApp(activity)
                        } else snackbarError("Error while importing database from external storage")
                    } else snackbarError("backup_fs_database.db not exists in backup folder")
                }
                // Same sequence as the DBFlow import (check, delete, restore, restart) applied to
                // data.db.
                R.id.btnImportOldDB -> {
                    if (FileUtil.hasBackup(requireContext(), "data.db")) {
                        requireContext().deleteDatabase("data.db")
                        if (FileUtil.restoreDatabase(requireContext(),
                                "data.db")) {
                            AppHelper.restartApp(activity)
                        } else snackbarError("Error while importing database from external storage")
                    } else snackbarError("backup_data.db not exists in backup folder")
                }
                // Builds a diagnostic snapshot from the context and logs it as JSON using the app
                // component's shared Gson instance.
                R.id.btnLogDiagData -> {
                    LogFacade.debug(TAG, "logDiagData")
                    val diagData = DiagData.create(requireContext())
                    LogFacade.debug(TAG, ComponentHolder.instance.appComponent.gson.toJson(diagData))
                }
                R.id.btnOpenAndroidSettings -> startActivity(Intent(Settings.ACTION_SETTINGS))
                // Deletes every EvvaZoPlace row through DBFlow. The call is synchronous and runs
                // on the thread that handles the click.
                R.id.btnRemoveEvvaZoPlaces -> SQLite.delete(EvvaZoPlace::class.java).execute()
                // The response class is taken from a throwaway RestResponse instance. Results come
                // back through the two method references below.
                R.id.btnSendAutoLoginRequest ->
                    RestRequest(
                        AutoLoginRequest(),
                        RestResponse<Any>()::class.java,
                        this::onAutoLoginSuccess,
                        this::onAutoLoginError
                    ).execute()
                // When context is null the safe call yields null, and `== true` treats that as a
                // failure. deleteDatabase also returns false when the file does not exist.
                R.id.btnSqliteReset -> if (context?.deleteDatabase("data.db") == true) snackBar(
                    android.R.string.ok) else snackbarError(
                    "DB was not successfully deleted")
                R.id.btnUploadDeviceInfo -> {
                    LogFacade.debug(TAG, "uploadDeviceInfo")
                    // Inside apply, `this` is the Context handed to DeviceInfoUploader. The
                    // callbacks therefore need the qualified this@DebugViewFragment to reach the
                    // fragment's handlers.
                    requireContext().apply {
                        val fsModule = ComponentHolder.instance.appComponent.fsModule.get() as BaseRabbitModule
                        // The upload runs on the io scheduler and reports on the ui scheduler.
                        // Adding it to viewDisposables ties the subscription to the fragment
                        // view's disposables.
                        viewDisposables.add(DeviceInfoUploader(this, fsModule)
                            .toMaybe()
                            .subscribeOn(schedulerProvider.io())
                            .observeOn(schedulerProvider.ui())
                            .subscribe(this@DebugViewFragment::onDeviceInfoSuccess,
                                this@DebugViewFragment::onDeviceInfoError))
                    }
                }
                R.id.btn_get_alerts -> {
                    get<AlertRabbitInterceptor>().checkForNewAlerts()
                }
                R.id.btn_show_test_alert -> {
                    val fragmentManager = requireActivity().supportFragmentManager
                    // Adding a fragment after the state has been saved would throw, so the whole
                    // alert step is skipped once the activity has saved its state.
                    if (!fragmentManager.isStateSaved) {
                        AppHelper.showEventNotification()
                        // A hand-built alert with a long multi-paragraph body and a three-line
                        // title. It is passed to the dialog as a Serializable under the "alert"
                        // key.
                        val alert = Alert()
                        alert.id = 0
                        alert.body = "Contrary to popular belief, Lorem Ipsum is not simply random text. It has roots in a piece of classical Latin literature from 45 BC, making it over 2000 years old. Richard McClintock, a Latin professor at Hampden-Sydney College in Virginia, looked up one of the more obscure Latin words, consectetur, from a Lorem Ipsum passage, and going through the cites of the word in classical literature, discovered the undoubtable source. Lorem Ipsum comes from sections 1.10.32 and 1.10.33 of \"de Finibus Bonorum et Malorum\" (The Extremes of Good and Evil) by Cicero, written in 45 BC. This book is a treatise on the theory of ethics, very popular during the Renaissance. The first line of Lorem Ipsum, \"Lorem ipsum dolor sit amet..\", comes from a line in section 1.10.32.\n\n\n\n Test \n\n\nThe standard chunk of Lorem Ipsum used since the 1500s is reproduced below for those interested. Sections 1.10.32 and 1.10.33 from \"de Finibus Bonorum et Malorum\" by Cicero are also reproduced in their exact original form, accompanied by English versions from the 1914 translation by H. Rackham."
                        alert.title = "test 1234567745645345345 \n 35423542342342354 \n 45345345634634234"
                        alert.level = 5
                        alert.status = 0
                        AlertDialogFragment().apply {
                            arguments = Bundle().apply {
                                putSerializable("alert", alert)
                            }
                            // With showsDialog false, show() only adds the fragment under the
                            // "alerts_dialog" tag and does not open a dialog window.
                            // executePendingTransactions then commits that addition immediately
                            // instead of waiting for the next frame.
                            showsDialog = false
                            show(fragmentManager, "alerts_dialog")
                            fragmentManager.executePendingTransactions()
                        }
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Declares that this fragment takes part in the options menu before the base class builds
        // the view.
        setHasOptionsMenu(true)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * These three values are saved only here, so an edit made on screen is stored when the
     * fragment pauses, not when the value changes.
     */
    override fun onPause() {
        super.onPause()
        with(FS.getLS()) {
            putString("debug_test_branch", viewBinding.txtTestBranch.text.toString())
            putBoolean("debug_dont_store_logs", viewBinding.switchDontStoreLogs.isChecked)
            putBoolean("debug_force_preserve_status_order",
                viewBinding.switchForcePreserveStatusOrder.isChecked)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(viewBinding) {
            btnOpenAndroidSettings.setOnClickListener(this@DebugViewFragment)
            // Adding items for scenarios selection spinner
            with(spinnerScenarios) {
                // Item 0 is an empty string, so selecting it stores "" (no forced scenario). For
                // example, with scenario names ["A","B"] the items are ["", "A", "B"], and a
                // stored value of "B" is restored to position 2.
                this.adapter = AndroidUtil.createArrayAdapter(requireContext(),
                    arrayListOf("").apply {
                        addAll(TmsConstants.scenarioNames)
                    }.toTypedArray())
                onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(parent: AdapterView<*>, view: View?, index: Int, id: Long) {
                        try {
                            // An invalid position stores null, while onNothingSelected stores "".
                            // restoreDebugSettings treats both as empty through TextUtils.isEmpty.
                            if (index == AdapterView.INVALID_POSITION) {
                                FS.getLS().putString("debug_forced_scenario", null)
                            } else {
                                // The adapter item is typed Any. A null item becomes "", and the
                                // cast to String runs inside the try, so a non-string item is only
                                // logged as a warning.
                                var selected = viewBinding.spinnerScenarios.adapter?.getItem(index)
                                if (selected == null)
                                    selected = ""
                                LogFacade.debug(TAG, "Setting 'Force scenario' to: $selected")
                                FS.getLS().putString("debug_forced_scenario", selected as String)
                            }
                        } catch (e: Exception) {
                            LogFacade.warning(TAG, "Error in onItemSelected", e)
                        }
                    }

                    override fun onNothingSelected(parent: AdapterView<*>) {
                        FS.getLS().putString("debug_forced_scenario", "")
                    }
                }
            }
            // Offers DynamicPage's valid property keys. Selections are written by
            // DynamicPropertiesSelectionListener and read back in restoreDebugSettings.
            spinnerDynamicProperties.setItems(DynamicPage.DynamicProperty.validKeys())
            spinnerDynamicProperties.setTitle(getString(R.string.choose_type))
            spinnerDynamicProperties.setListener(DynamicPropertiesSelectionListener())
            safeOnClick(btnClearManualDir) {
                FsManualStorage(requireContext()).clearManualDirectory()
            }
            // Runs after the spinners have adapters and items, because restoring selects by
            // scanning those items. It runs before the restart switch gets its listener (see
            // onCheckedChanged).
            restoreDebugSettings()
            btnSqliteReset.setOnClickListener(this@DebugViewFragment)
            btnExportOldDB.setOnClickListener(this@DebugViewFragment)
            btnImportOldDB.setOnClickListener(this@DebugViewFragment)
            btnExportDbFlowDB.setOnClickListener(this@DebugViewFragment)
            btnImportDbFlowDB.setOnClickListener(this@DebugViewFragment)
            btnSendAutoLoginRequest.setOnClickListener(this@DebugViewFragment)
            btnDisconnectChatConnection.setOnClickListener(this@DebugViewFragment)
            btnDisconnectFSConnection.setOnClickListener(this@DebugViewFragment)
            btnConnectChatConnection.setOnClickListener(this@DebugViewFragment)
            btnConnectFSConnection.setOnClickListener(this@DebugViewFragment)
            btnGetAlerts.setOnClickListener(this@DebugViewFragment)
            btnShowTestAlert.setOnClickListener(this@DebugViewFragment)
            // These handlers go through safeOnClick with method references, while the plain
            // buttons above share the id-based dispatch in onClick.
            safeOnClick(btnSendEta, this@DebugViewFragment::btnSendRandomEtaAP)
            safeOnClick(btnUpdateRoutesFromServer, this@DebugViewFragment::btnUpdateRoutesFromServerAP)
            safeOnClick(btnUpdateServerTime, this@DebugViewFragment::btnUpdateServerTimeAP)
            updateTimeLabels()
            safeOnClick(btnAddWarnToLog) {
                LogFacade.warning(TAG, "Test message")
            }
            btnCrashApp.setOnClickListener(this@DebugViewFragment)
            switchDontRestartAppOnUncaughtExc.setOnCheckedChangeListener(this@DebugViewFragment)
            btnUploadDeviceInfo.setOnClickListener(this@DebugViewFragment)
            btnCheckApkUpdate.setOnClickListener(this@DebugViewFragment)
            btnLogDiagData.setOnClickListener(this@DebugViewFragment)
            safeOnClick(btnUploadLogs, this@DebugViewFragment::btnUploadLogsAP)
            safeOnClick(btnNotifStartSending, this@DebugViewFragment::btnNotifStartSending)
            btnAddEvvaZoPlace.setOnClickListener(this@DebugViewFragment)
            btnAddEvvaZoPlaces.setOnClickListener(this@DebugViewFragment)
            btnRemoveEvvaZoPlaces.setOnClickListener(this@DebugViewFragment)
            safeOnClick(btnUpdatePlacesFromServer, this@DebugViewFragment::btnUpdatePlacesFromServerAP)
            safeOnClick(btnKillApp, this@DebugViewFragment::btnKillAppAP)
            // Called last, so the binding is fully set up before the GPS label is first written.
            refreshLocationStatus()
        }
    }

    /**
     * Does nothing while the navigation type is NONE. Otherwise each location emission re-reads
     * navHelper.hasGpsFix() instead of using the emitted value. The subscription is held in
     * viewDisposables, and an error shows dashes.
     */
    private fun refreshLocationStatus() {
        // Resolves the NavigationProvider registered under the "navigation" qualifier at the
        // moment the method is called, instead of through a field delegate.
        val navHelper = KoinJavaComponent.inject<NavigationProvider>(NavigationProvider::class.java, named("navigation")).value
        if (navHelper.navigationType != MapType.NONE) {
            if (navHelper.hasGpsFix()) {
                showLocation(navHelper)
            } else {
                viewBinding.debugGpsFix.text = "SEARCHING"
                // The stream is subscribed only when there is no fix at the time of the call. Once
                // a fix has been seen, every later emission rewrites the label from the provider's
                // current location.
                viewDisposables.add(locationProvider.getLocationObservable()
                    .observeOn(schedulerProvider.ui())
                    .map { navHelper.hasGpsFix() }
                    .subscribe(
                        { hasLocation ->
                            if (hasLocation) {
                                showLocation(navHelper)
                            } else {
                                viewBinding.debugGpsFix.text = "--------"
                            }
                        },
                        { viewBinding.debugGpsFix.text = "--------" }
                    ))
            }
        }
    }

    private fun restoreDebugSettings() {
        val libraryConfig = FS.getLS()
        val forcedScenario = libraryConfig.getString("debug_forced_scenario")
        if (!TextUtils.isEmpty(forcedScenario)) {
            // Linear scan comparing each adapter item with the stored string. If nothing matches,
            // the spinner keeps its current selection.
            for (i in 0 until viewBinding.spinnerScenarios.adapter.count) {
                if (viewBinding.spinnerScenarios.adapter.getItem(i) == forcedScenario) {
                    viewBinding.spinnerScenarios.setSelection(i)
                    break
                }
            }
        } else {
            viewBinding.spinnerScenarios.setSelection(0)
        }
        // The stored value is the string written by LocalStorage.toLocalStorageString in
        // DynamicPropertiesSelectionListener.
        val forcedDynamics = LocalStorage.fromLocalStorageString(FS.getLS().getString("debug_forced_dynamic_properties"))
        viewBinding.spinnerDynamicProperties.setSelection(forcedDynamics)
        // An empty stored branch leaves whatever text the field already has.
        val testBranch = libraryConfig.getString("debug_test_branch")
        if (!TextUtils.isEmpty(testBranch)) {
            viewBinding.txtTestBranch.setText(testBranch)
        }
        viewBinding.switchDontStoreLogs.isChecked =
            libraryConfig.getBoolean("debug_dont_store_logs", false)
        viewBinding.switchDontRestartAppOnUncaughtExc.isChecked =
            libraryConfig.getBoolean("debug_dont_restart_app_on_uncaught_exc", false)
        viewBinding.switchForcePreserveStatusOrder.isChecked = libraryConfig.getBoolean("debug_force_preserve_status_order", false)
    }

    private fun updateTimeLabels() {
        // Shows the current time from TimeUtil and the offset that TimeUtil keeps.
        // btnUpdateServerTimeAP refreshes both labels after a sync.
        viewBinding.localDeviceTime.text = "Local time: " + TimeUtil.now()
        viewBinding.diffTime.text = "Diff time [ms]: " + TimeUtil.getTimeOffset()
    }

    private fun showLocation(navHelper: NavigationProvider) {
        val currentLocation = navHelper.getCurrentLocation()
        // Written as "latitude, longitude", taken from the provider's current location rather than
        // from a stream value.
        viewBinding.debugGpsFix.text = (currentLocation.latitude.toString() + ", "
                + currentLocation.longitude)
    }

    private fun btnKillAppAP() {
        LogFacade.verbose(TAG, "Killing app...")
        // finishAffinity closes this activity's task stack, and System.exit(0) then ends the
        // process.
        activity?.finishAffinity()
        System.exit(0)
    }

    private fun btnUpdatePlacesFromServerAP() {
        LogFacade.debug(TAG, "btnUpdatePlacesFromServer...")
        // Triggers the manager's connection-ready entry point directly from the button.
        get<EvvaZoPlaceStatusesManager>().onConnectionReady()
    }

    private fun btnUpdateRoutesFromServerAP() {
        LogFacade.debug(TAG, "updateRoutesFromServer...")
        // Resolves RouteSyncer from Koin at call time and asks it to refresh routes.
        KoinJavaComponent.inject<RouteSyncer>(RouteSyncer::class.java).value.refreshRoutes()
    }

    private fun btnUpdateServerTimeAP() {
        LogFacade.debug(TAG, "updateServerTime")
        // TimeSyncTask runs as a Maybe on the io scheduler. The callbacks run on the ui scheduler
        // and are held in viewDisposables.
        viewDisposables.add(TimeSyncTask().toMaybe()
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe(::onServerTimeSuccess, ::onServerTimeError))
    }

    private fun onServerTimeSuccess(timeOffset: Long?) {
        // The labels re-read the values from TimeUtil rather than from the callback argument.
        updateTimeLabels()
        snackBar(android.R.string.ok)
    }

    private fun onServerTimeError(error: Throwable?) {
        LogFacade.info(TAG, "Error during sending request", error)
        snackbarError(R.string.saveDataError)
    }

    private fun btnNotifStartSending() {
        context?.let {
            // Starts FVDriverForegroundService as a foreground service. On Android O and later,
            // the service must then call startForeground within the platform's time limit. Nothing
            // happens when the fragment is detached.
            ContextCompat.startForegroundService(it,
                Intent(it, FVDriverForegroundService::class.java))
        }
    }

    private fun btnSendRandomEtaAP() {
        LogFacade.debug(TAG, "sendRandomETA")
        val random = Random()
        // The drawn value is not used, the call only advances the generator
        random.nextInt()
        val coordinates = randomCoordinates(random)
        val latitude = coordinates[0]
        val longitude = coordinates[1]

        // Builds an IN_PROGRESS status from the drawn coordinates, a random long, a "Random
        // string" label with another random long, and a random int.
        val changeEtaStatusModel = ChangeEtaStatusModel.create(
            latitude,
            longitude,
            random.nextLong(),
            ChangeEtaStatusModel.EtaStatus.IN_PROGRESS,
            "Random string " + random.nextLong(),
            random.nextInt()
        )
        // A non-blank place id overrides the model's placeId, provided data is not null. The text
        // must parse as an integer, otherwise Integer.parseInt throws NumberFormatException.
        if (!viewBinding.txtRandomEtaPlaceId.text.isNullOrBlank()) {
            val data = changeEtaStatusModel.data
            if (data != null)
                data.placeId = Integer.parseInt(viewBinding.txtRandomEtaPlaceId.text.toString())
        }
        get<EtaStatusRequestFactory>()
            .createRequest(
                FS.getInstance().sessionController.terminalId!!,
                changeEtaStatusModel,
                this::onEtaResponse,
                this::onEtaError)
            .execute()
    }

    private fun randomCoordinates(random: Random): DoubleArray {
        // nextInt(7) returns 0 to 6, so each of the seven coordinate pairs is equally likely.
        // Results 0 to 5 match explicit branches, and 6 falls to else.
        when (random.nextInt(7)) {
            0 -> return doubleArrayOf(51.1267105, 17.0538171)
            1 -> return doubleArrayOf(51.1866847, 17.031904)
            2 -> return doubleArrayOf(50.8915328, 16.7384818)
            3 -> return doubleArrayOf(54.1797428, 16.2045614)
            4 -> return doubleArrayOf(53.7097258, 16.6926968)
            5 -> return doubleArrayOf(51.9122583, 4.4780013)
            else -> return doubleArrayOf(51.0977862, 17.0120332)
        }
    }

    private fun onEtaResponse(response: BaseServerResponse) {
        // A response that arrives but reports failure shows the server's code. Transport errors go
        // to onEtaError instead.
        if (response.isSuccess) {
            snackBar(android.R.string.ok)
        } else {
            snackbarError("Server response: " + response.code)
        }
    }

    private fun onEtaError(error: Throwable?) {
        LogFacade.info(TAG, "Error during sending request", error)
        snackbarError(R.string.saveDataError)
    }

    private fun onAutoLoginSuccess(autoLoginResponse: RestResponse<*>) {
        // Shows the response's data, converted with toString, in a message box titled with the
        // R.string.data text.
        MsgBox.makeText(requireContext(),
            getString(R.string.data),
            autoLoginResponse.data.toString())
            .show()
    }

    private fun onAutoLoginError(error: Throwable) {
        LogFacade.info(TAG, "Error during sending request", error)
        MsgBox.makeText(requireContext(),
            getString(R.string.saveDataError),
            error.message)
            .show()
    }

    private fun btnUploadLogsAP() {
        LogFacade.debug(TAG, "uploadLogs")
        context?.let {
            // The intent is built from the context, but the service is started through the
            // activity, so nothing starts while either one is null.
            activity?.startService(LogsUploadService.createIntent(it))
        }
    }

    private fun onDeviceInfoSuccess(data: DeviceInfoRequest.Data?) {
        snackBar(android.R.string.ok)
    }

    private fun onDeviceInfoError(error: Throwable?) {
        LogFacade.info(TAG, "Error during sending request", error)
        snackbarError(R.string.saveDataError)
    }

    /**
     * A nested class rather than an inner one, so it holds no reference to the fragment and writes
     * straight to FS.getLS(). Only string selections are stored, and onIntSelection does nothing.
     */
    class DynamicPropertiesSelectionListener : MultiSelectionSpinner.OnSelectionListener {
        override fun onIntSelection(selectedIntegerItems: List<Int>?) {

        }

        override fun onStringSelection(selectedStringItems: List<String>?) {
            // A null or empty selection stores null. Any other selection is serialized with
            // LocalStorage.toLocalStorageString, the form restoreDebugSettings decodes.
            if (ObjectUtil.isCollectionNullOrEmpty(selectedStringItems)) {
                LogFacade.debug(TAG, "Clearing 'Force dynamic properties'")
                FS.getLS().putString("debug_forced_dynamic_properties", null)
            } else {
                LogFacade.debug(TAG, "Setting 'Force dynamic properties' to: $selectedStringItems")
                FS.getLS().putString("debug_forced_dynamic_properties",
                    LocalStorage.toLocalStorageString(selectedStringItems))
            }
        }
    }

    companion object {

        private const val TAG = "DebugViewFr"

    }

}
