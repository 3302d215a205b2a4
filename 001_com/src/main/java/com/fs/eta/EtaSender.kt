/*
 * Periodically reports the vehicle's estimated arrival to the server while the ETA setting is on
 * and navigation supports ETA. start evaluates that state, launches a coroutine loop on the given
 * dispatcher that reports and then waits the configured interval, and subscribes to settings
 * changes that toggle the loop or reload the interval. dispose cancels both the loop and the
 * subscription. Each report derives an IN_PROGRESS, ARRIVED or CANCELLED status from the
 * navigation ETA and the last processed one, saves the status under eta_last_status, and sends a
 * request built by the factory.
 */
package com.fs.eta

import com.fs.eta.rabbit.ChangeEtaStatusModel
import com.fs.eta.rabbit.ChangeEtaStatusModel.Companion.create
import com.fs.eta.rabbit.ChangeEtaStatusModel.EtaStatus as Status
import com.fs.helpers.Config
import com.fs.navigation.base.NavigationProvider
import com.fs.rabbit.response.BaseServerResponse
import deviceinfo.Session
import com.fs.system.Settings
import com.fs.evvazo.storage.EvvaZoStorageDomain
import app.eta.EtaStatusRequestFactory
import eu.zalvelin.fs.commons.logger.LogFacade as LogMgr
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class EtaSender(
        private val session: Session,
        private val dispatcher: CoroutineDispatcher,
        private val settings: Settings,
        private val storage: EvvaZoStorageDomain,
        private val navigationProvider: NavigationProvider,
        private val etaRequestFactory: EtaStatusRequestFactory
) : CoroutineScope {

    override val coroutineContext: CoroutineContext
        get() = dispatcher

    private var settingsDisposable: Disposable? = null
    private var sendJob: Job? = null
    /**
     * Holds the last evaluated state; the settings consumer compares against it so that writes
     * which don't flip the state are ignored.
     */
    private var isEtaActive = false
    /**
     * Last ETA processed, in milliseconds, or 0 when there was none; getStatus uses it to tell
     * that a route has ended.
     */
    private var etaTime = 0L

    fun start() {
        LogMgr.d(TAG, "Start")
        checkEtaState()
        subscribeToSettingsUpdates()
    }

    fun dispose() {
        stop()
        settingsDisposable?.dispose()
        LogMgr.d(TAG, "Dispose")
    }

    private fun stop() {
        LogMgr.d(TAG, "Stop")
        sendJob?.cancel()
        sendJob = null
    }

    private fun subscribeToSettingsUpdates() {
        // The previous subscription is disposed first, so calling start again does not leave two
        // consumers attached.
        settingsDisposable?.dispose()
        settingsDisposable = settings.subscribeDefault(settingsConsumer)
    }

    private fun checkEtaState() {
        // A missing value counts as "1", so ETA is on by default whenever navigation supports it.
        val etaPref = settings.getValue(ETA_STATE_KEY) ?: "1"
        isEtaActive = etaPref.equals("1") && navigationProvider.isSupportETA

        LogMgr.d(TAG, "ETA state: $isEtaActive")

        if (isEtaActive) {
            reloadEtaInterval()
            runEtaJob()
        } else {
            stop()
        }
    }

    private fun runEtaJob() {
        // This guard keeps a single loop running, since the settings consumer can call
        // checkEtaState again while the loop is active.
        if (sendJob?.isActive == true) {
            LogMgr.d(TAG, "ETA job already running...")
            return
        }

        LogMgr.d(TAG, "Run new ETA job...")

        sendJob = launch {
            while (isActive) {
                reportEta()
                // The interval is read on every pass, so a reloaded value takes effect at the next
                // wait.
                delay(etaIntervalInMs.toLong())
            }
        }
    }

    private fun reportEta() {
        val vehicleId = settings.getValueInt("vehicle_id")
        // Without a positive vehicle id nothing is sent and etaTime is left unchanged.
        if (vehicleId > 0) {
            var nextETA: Long = 0

            val etaDestinationContainer = navigationProvider.etaDestinationContainer
            if (etaDestinationContainer != null) {
                // -1 means no ETA and leaves 0; the value is then converted from seconds, for
                // example 120 becomes 120000.
                if (etaDestinationContainer.eta != -1L) {
                    nextETA = etaDestinationContainer.eta
                }
                nextETA = TimeUnit.SECONDS.toMillis(nextETA)
            }
            val status = getStatus(nextETA)
            // A report is skipped when there was no ETA before and none now, or when the status is
            // CANCELLED. Because etaTime is kept on CANCELLED, later passes check again and report
            // ARRIVED once the clock passes five minutes before etaTime.
            val sendETA = !(etaTime == 0L && nextETA == 0L || status === Status.CANCELLED)
            if (sendETA) {
                val eta_last_status = settings.getValue("eta_last_status")
                var etaModel: ChangeEtaStatusModel? = null
                if (status === Status.IN_PROGRESS) {
                    if (eta_last_status == null || eta_last_status != "1") {
                        settings.setValue("eta_last_status", status.toInt().toString())
                    }
                    // The container is non-null here: when it is null, nextETA is 0, which only
                    // gives IN_PROGRESS when etaTime is also 0, a case that sendETA already
                    // excluded.
                    etaModel = create(
                            etaDestinationContainer!!.latitude,
                            etaDestinationContainer.longitude,
                            nextETA, status,
                            etaDestinationContainer.destination,
                            etaDestinationContainer.distanceRemaining
                    )
                } else if ((eta_last_status == null || eta_last_status == "1") && etaDestinationContainer != null) {
                    etaModel = create(
                        etaDestinationContainer!!.latitude,
                        etaDestinationContainer.longitude,
                        nextETA, status,
                        etaDestinationContainer.destination,
                        etaDestinationContainer.distanceRemaining
                    )
                }
                if (etaModel != null) {
                    LogMgr.v(TAG, "sending request...")
                    if (Config.isTmsNavigatorVisible()) {
                        // blockingGet blocks the coroutine's thread until storage answers; a place
                        // id, if present, is copied into the model.
                        val placeId = storage.getCurrentStartedPlace(etaModel.data!!.vehicleId).blockingGet()
                        placeId.ifPresent { place_id: Int -> etaModel.data!!.placeId = place_id }
                    }
                    settings.setValue("eta_last_status", status.toInt().toString())

                    // Both callbacks only log; eta_last_status and etaTime are updated whatever
                    // the response turns out to be.
                    val request = etaRequestFactory.createRequest(
                        session.getTerminalId()!!,
                        etaModel,
                        { response ->
                        if (!BaseServerResponse.isSuccess(response)) {
                            LogMgr.d(TAG, "response: $response")
                        }
                    }, { error: Throwable ->
                        LogMgr.e(TAG, "Error during sending request", error)
                    })
                    request.execute()
                }
                // etaTime is updated on every pass that reaches here, even when no model was
                // built.
                etaTime = nextETA
            }
        }
    }

    private fun reloadEtaInterval() {
        etaIntervalInMs = settings.getValueInt(ETA_INTERVAL_KEY)
        // Only negative values fall back to the default, for example -1 becomes 600000 ms.
        etaIntervalInMs = if (etaIntervalInMs < 0) DEFAULT_ETA_INTERVAL_IN_MS else etaIntervalInMs
        LogMgr.d(TAG, "Update ETA interval: $etaIntervalInMs ms")
    }

    /**
     * Only a change from a known ETA to none gives ARRIVED or CANCELLED. etaTime is the last known
     * arrival time, so ARRIVED means the route ended later than 5 minutes before it.
     */
    private fun getStatus(nextETA: Long): Status {
        if (etaTime != 0L && nextETA == 0L) {
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = etaTime
            // Example: with an etaTime of 12:30 the threshold is 12:25, so a check at 12:27 gives
            // ARRIVED and one at 12:10 gives CANCELLED.
            calendar.add(Calendar.MINUTE, -5)
            val calendarNew = Calendar.getInstance()
            return if (calendarNew.after(calendar)) Status.ARRIVED else Status.CANCELLED
        }
        return Status.IN_PROGRESS
    }

    private var etaIntervalInMs = DEFAULT_ETA_INTERVAL_IN_MS

    /**
     * Only the two ETA keys are handled. A state change re-runs checkEtaState, which checks
     * navigation support again before starting or stopping the loop.
     */
    private val settingsConsumer = Consumer<Settings.ChangeKey> { changedKey ->
        when (changedKey.key) {
            ETA_STATE_KEY -> {
                LogMgr.d(TAG, "Changed key $ETA_STATE_KEY")
                // Here an absent value counts as off.
                val isOn = settings.getValue(ETA_STATE_KEY) == "1"

                if (isOn != isEtaActive) {
                    LogMgr.d(TAG, "New ETA state: $isOn")
                    checkEtaState()
                }
            }
            ETA_INTERVAL_KEY -> {
                LogMgr.d(TAG, "Changed key $ETA_INTERVAL_KEY")
                reloadEtaInterval()
            }
        }
    }
}
