/*
 * Asks over the RabbitMQ connection which driver the tracker has auto-logged into the configured
 * vehicle, and reports the answer to listeners. onCreate starts a check and registers for
 * connection-ready callbacks, so every reconnect triggers a fresh check. onDestroy unregisters,
 * clears the observing flag and cancels the running job. Each check is a coroutine on the IO
 * context that replaces the previous one, and it stops without calling a listener when autologin
 * is off, the connection is down or the vehicle has no fleet id. Responses are filtered before the
 * success listener runs, while request errors go straight to the error listener.
 */
package com.fs.tacho

import rabbitmq2.RabbitMQConnection
import com.fs.coroutines.CoroutinesContextProvider
import com.fs.db.Users
import com.fs.db.Vehicles
import com.fs.rabbit.module.BaseFSRabbitModule
import deviceinfo.Session
import com.fs.system.Settings
import com.fs.tacho.rabbit.request.CheckAutologinRequest
import com.fs.tacho.rabbit.request.CheckAutologinRequestFactory

import eu.zalvelin.fs.commons.logger.LogFacade as LogMgr

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

private const val TAG = "AutologinObserver"

class AutologinObserver(
    private val session: Session,
    private val settings: Settings,
    private val rabbitModule: BaseFSRabbitModule,
    private val requestFactory: CheckAutologinRequestFactory,
    private val coroutinesContextProvider: CoroutinesContextProvider
) : CoroutineScope,
    RabbitMQConnection.ConnectionReadyListener {

  //region Override========================================================================================================
  override val coroutineContext: CoroutineContext
    get() = coroutinesContextProvider.io
  //endregion Override=====================================================================================================

  //region Private Variables===============================================================================================
  private var job: Job? = null
  /**
   * The response callback reads this flag and may run on another thread than the lifecycle methods
   * that write it. Once the flag is false, late responses are dropped.
   */
  @Volatile
  private var isObserving = false
  //endregion Private Variables============================================================================================

  //region Public Variables================================================================================================
  var autologinSuccessListener: ((AutologinData) -> Unit)? = null
  /**
   * Receives only request failures. Successful responses rejected by the filters produce no
   * callback.
   */
  var autologinErrorListener: ((Throwable) -> Unit)? = null
  //endregion Public Variables=============================================================================================

  //region Lifecycle=======================================================================================================
  fun onCreate() {
    LogMgr.d(TAG, "Tacho autologin on create")
    // Set before the first job starts, so that job's response passes the isObserving check.
    isObserving = true
    runAutologinJob()
    rabbitModule.addConnectionReadyListener(this)
  }

  fun onDestroy() {
    LogMgr.d(TAG, "Tacho autologin on destroy")
    // Unregistering first stops a reconnect from starting a new job after the cancel below.
    rabbitModule.removeConnectionReadyListener(this)
    isObserving = false
    job?.cancel()
  }
  //endregion Lifecycle====================================================================================================

  //region Override Functions===============================================================================================
  override fun onConnectionReady() {
    LogMgr.d(TAG, "On connection ready")
    runAutologinJob()
  }

  /**
   * A lost connection needs no action, because the next onConnectionReady starts a new check.
   */
  override fun onConnectionNotReady() {

  }
  //endregion Override Functions============================================================================================

  //region Private Functions===============================================================================================
  private fun runAutologinJob() {
    LogMgr.d(TAG, "Checking tacho autologin...")
    // Only one check runs at a time, so a reconnect during a pending check replaces it.
    job?.cancel()
    job = launch {
      if (settings.getValue("gps_auto_login") != "1") {
        LogMgr.d(TAG, "Tacho autologin disabled")
        return@launch
      }
      if (!requestFactory.isConnected()) {
        LogMgr.d(TAG, "Rabbit disconnected")
        return@launch
      }
      val autoSignVehicleId = settings.getValueInt("auto_sign_vehicle_id")
      LogMgr.d(TAG, "Auto sign vehicle id: $autoSignVehicleId")
      // A negative value means no vehicle is configured for auto-sign.
      if (autoSignVehicleId < 0) {
        return@launch
      }
      val autoSignVehicleFleetId = Vehicles.getFleetVehicleId(autoSignVehicleId)
      if (autoSignVehicleFleetId < 0) {
        LogMgr.d(TAG, "Auto sign vehicle not found in local database")
        return@launch
      }
      // Cancellation is cooperative, so this check avoids sending a request for a job that has
      // already been replaced or destroyed.
      if (!isActive) {
        LogMgr.d(TAG, "Autologin job is not active")
        return@launch
      }
      runAutologinRequest(CheckAutologinRequest.RequestData(autoSignVehicleFleetId, settings.getValueInt("flota_id")))
    }
  }

  private fun runAutologinRequest(data: CheckAutologinRequest.RequestData) {
    requestFactory.create(data, { response ->
      LogMgr.d(TAG, "Tacho autologin response $response")
      if (isObserving && response.isSuccess) {
        // A negative driver id means no driver is auto-logged. It is reported as
        // NO_AUTOLOGIN_DATA, not as an error.
        if (response.data.driverId < 0) {
          autologinSuccessListener?.invoke(NO_AUTOLOGIN_DATA)
        } else {
          // Read again because the setting may have changed while the request was pending.
          val autoSignVehicleId = settings.getValueInt("auto_sign_vehicle_id")
          if (autoSignVehicleId == -1) {
            LogMgr.w(TAG, "Execute tacho autologin while auto sign vehicle id is -1")
            return@create
          }
          val user = Users.getUserFleetId(response.data.driverId)
          if (user == null) {
            LogMgr.w(TAG, "User fleet id not exists in db: ${response.data.driverId}")
            return@create
          }
          // Skipped when the driver is already the session user, so repeated checks do not log the
          // same user in again.
          if (session.currentLoggedInUser?.id == user.id) {
            LogMgr.d(TAG, "User is logged")
            return@create
          }
          // The local id is passed on here. For example, local vehicle 7 is sent as its fleet id
          // in the request, but 7 is what the listener receives.
          autologinSuccessListener?.invoke(AutologinData(user, autoSignVehicleId))
        }
      }
    }, { error ->
      autologinErrorListener?.invoke(error)
    }).execute()
  }
  //endregion Private Functions============================================================================================
}
