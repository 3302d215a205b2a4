/*
 * Decides, at start and whenever the RabbitMQ connection becomes ready, whether to request an
 * automatic driver login for the configured vehicle, and reports the outcome through the
 * listeners. onCreate sets the observing flag, launches the check coroutine and registers for
 * connection callbacks, and each ready callback reruns the check after cancelling the previous
 * job. The job reads settings, maps the local vehicle id to a fleet vehicle id and sends the
 * request. The response handler turns the driver id into AutologinData, NoAutologinData or no
 * callback. onDestroy unregisters, clears the flag so late responses are dropped, and cancels the
 * job.
 */
package app.autologin

import app.autologin2.AutologinRequest
import app.autologin2.AutologinRequester
import app.di8.CoroutineHolder
import rabbitmq2.RabbitMQConnection
import com.fs.db.Users
import com.fs.db.Vehicles
import com.fs.rabbit.module.BaseRabbitModule
import com.fs.tacho.rabbit.response.AutologinResponse
import deviceinfo.Session
import com.fs.system.Settings as SettingsStore
import eu.zalvelin.fs.commons.logger.LogFacade
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class AutologinObserver(
        private val session: Session,
        private val settings: SettingsStore,
        private val rabbitModule: BaseRabbitModule,
        private val requestFactory: AutologinRequester,
        private val coroutinesContextProvider: CoroutineHolder
): RabbitMQConnection.ConnectionReadyListener, CoroutineScope {

    /**
     * Every launch in this scope uses the holder's ioDispatcher context, which the getter reads on
     * each access.
     */
    override val coroutineContext: kotlin.coroutines.CoroutineContext
        get() = coroutinesContextProvider.ioDispatcher

    private var autologinJob: Job? = null

    /**
     * Volatile because onCreate and onDestroy write it, while the response handler, which need not
     * run on the same thread, reads it.
     */
    @Volatile
    private var isObserving = false

    private var onSuccessListener: ((AutologinData) -> Unit)? = null
    private var onErrorListener: ((Throwable) -> Unit)? = null

    /**
     * The flag is set before the first job so its response is not dropped. The listener is added
     * after that, so a later ready callback replaces this job with a new one.
     */
    fun onCreate() {
        LogFacade.debug(TAG, "Tacho autologin on create")
        isObserving = true

        runAutologinJob()

        rabbitModule.addConnectionReadyListener(this)
    }

    /**
     * The listener is removed first so no new job starts after the flag is cleared; any response
     * still in flight is then ignored by handleAutologinResponse.
     */
    fun onDestroy() {
        LogFacade.debug(TAG, "Tacho autologin on destroy")

        rabbitModule.removeConnectionReadyListener(this)
        isObserving = false
        autologinJob?.cancel()
    }

    fun setOnErrorListener(listener: ((Throwable) -> Unit)?) {
        onErrorListener = listener
    }

    fun setOnSuccessListener(listener: ((AutologinData) -> Unit)?) {
        onSuccessListener = listener
    }

    /**
     * Cancelling first keeps at most one check pending. Each early return below ends the attempt
     * without calling either listener.
     */
    private fun runAutologinJob() {
        LogFacade.debug(TAG, "Checking tacho autologin...")

        autologinJob?.cancel()

        autologinJob = launch {
            val autologin = settings.getSetting("gps_auto_login")
            // Only the exact string "1" enables the check; any other value stops here.
            if (autologin != "1") {
                LogFacade.debug(TAG, "Tacho autologin disabled")
                return@launch
            }

            if (!requestFactory.isConnected()) {
                LogFacade.debug(TAG, "Rabbit disconnected")
                return@launch
            }

            val autoSignVehicleId = settings.getIntSetting("auto_sign_vehicle_id")
            LogFacade.debug(TAG, "Auto sign vehicle id: $autoSignVehicleId")

            // Negative ids, such as -1, end the attempt before any database lookup.
            if (autoSignVehicleId < 0) {
                return@launch
            }

            // The request carries the fleet-side id; a negative result means the local database
            // has no matching vehicle.
            val fleetVehicleId = Vehicles.getFleetVehicleId(autoSignVehicleId)

            if (fleetVehicleId < 0) {
                LogFacade.debug(TAG, "Auto sign vehicle not found in local database")
                return@launch
            }

            // Checked just before sending, so a job cancelled by a newer run or by onDestroy
            // during the reads above sends nothing.
            if (!isActive) {
                LogFacade.debug(TAG, "Autologin job is not active")
                return@launch
            }

            // The fleet id is read from the "flota_id" setting at send time.
            sendAutologinRequest(AutologinRequest.RequestData(fleetVehicleId, settings.getIntSetting("flota_id")))
        }
    }

    /**
     * Both callbacks route back into this class; only the response path checks isObserving.
     */
    private fun sendAutologinRequest(requestData: AutologinRequest.RequestData) {
        requestFactory
                .request(requestData,
                        { response ->
                                handleAutologinResponse(response)
                        },
                        { error ->
                                handleAutologinError(error)
                        })
                .execute()
    }

    /**
     * Unsuccessful responses produce no callback, and a negative driverId yields NoAutologinData.
     * Otherwise the driver is looked up locally and reported with the vehicle id, unless that id
     * is now -1, the driver is unknown or the driver is already the session user.
     */
    private fun handleAutologinResponse(response: AutologinResponse) {
        LogFacade.debug(TAG, "Tacho autologin response $response")

        if (!isObserving) return

        if (!response.isSuccess) return

        val fleetUserId = response.data.driverId

        when {
            fleetUserId < 0 -> onSuccessListener?.invoke(NoAutologinData)

            else -> {
                // Re-read at response time, so a change made after the request was sent is what
                // gets reported or stops the login.
                val autoSignVehicleId = settings.getIntSetting("auto_sign_vehicle_id")

                if (autoSignVehicleId == -1) {
                    LogFacade.warning(TAG, "Execute tacho autologin while auto sign vehicle id is -1")
                    return
                }

                val fleetId = Users.getUserFleetId(fleetUserId)
                when {
                    fleetId == null -> LogFacade.warning(TAG, "User fleet id not exists in db: $fleetUserId")

                    // If the session user id and the looked-up id are both 7, only a log line
                    // follows. With no session user the expression is null rather than true, so
                    // the else branch reports the driver.
                    session.user?.let { user ->
                        user.id == fleetId.id
                    } == true -> LogFacade.debug(TAG, "User is logged")

                    else -> {
                        onSuccessListener?.invoke(AutologinData(fleetId, autoSignVehicleId))
                    }
                }
            }
        }
    }

    private fun handleAutologinError(error: Throwable) {
        onErrorListener?.invoke(error);
    }

    /**
     * A dropped connection changes nothing here; the next ready callback restarts the check.
     */
    override fun onConnectionNotReady() {

    }

    override fun onConnectionReady() {
        LogFacade.debug(TAG, "On connection ready")

        runAutologinJob()
    }

    companion object {
        private const val TAG = "AutologinObserver"
    }
}
