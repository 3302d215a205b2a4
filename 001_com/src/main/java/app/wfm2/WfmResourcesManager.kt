/*
 * Wraps four worker and vehicle availability calls over a RabbitMQ module as RxJava Singles. Each
 * public method starts a ten-second timer, then returns a Single whose subscription builds a
 * request and hands it to the module. The request carries the session's terminal id, the session
 * user's flota_user_id, the caller's realizationId and the "flota_id" app setting. The request's
 * success and error callbacks dispose the timer and complete the Single, so the timer's handler
 * runs only when no reply came within ten seconds. That handler only logs; it neither fails nor
 * cancels the Single.
 */
package app.wfm2

import com.fs.wfm.rabbit.WfmRabbitMQModule
import com.fs.wfm.rabbit.request.GetVehiclesAvailabilityRequest
import com.fs.wfm.rabbit.request.GetWorkersAvailabilityRequest
import com.fs.wfm.rabbit.request.SetVehicleAvailabilityRequest
import com.fs.wfm.rabbit.request.SetWorkersAvailabilityRequest
import com.fs.wfm.rabbit.response.GetVehiclesAvailabilityResponse
import com.fs.wfm.rabbit.response.GetWorkersAvailabilityResponse
import com.fs.wfm.rabbit.response.SetVehiclesAvailabilityResponse
import com.fs.wfm.rabbit.response.SetWorkersAvailabilityResponse
import app.util.AppSettings
import deviceinfo.Session
import eu.zalvelin.fs.commons.logger.LogFacade
import io.reactivex.Observable
import io.reactivex.Single
import java.util.concurrent.TimeUnit

class WfmResourcesManager(
    private val session: Session,
    private val wfmRabbitMQModule: WfmRabbitMQModule
) {

    fun getWorkersAvailability(realizationId: Int): Single<GetWorkersAvailabilityResponse> {

        // The timer starts when this method is called, not when the returned Single is subscribed,
        // so a late subscription uses up part of the ten seconds. It emits 0L once after ten
        // seconds and triggers the log-only handler unless a callback has disposed it first.
        val timer = Observable.timer(10, TimeUnit.SECONDS).subscribe(::workersStatusTimeout)

        // Nothing is sent until subscription, and each subscription sends a new request. If
        // terminalId or user is null, the !! throws inside create, which RxJava routes to the
        // subscriber's onError, and the timer is left to fire its log.
        return Single.create<GetWorkersAvailabilityResponse>() { e ->

            wfmRabbitMQModule.sendRequest(
                GetWorkersAvailabilityRequest(
                    session.terminalId!!,
                    GetWorkersAvailabilityRequest.Request.create(
                        session.user!!.flota_user_id,
                        realizationId,
                        AppSettings.getInt("flota_id")
                    ), { response ->
                        timer.dispose()
                        e.onSuccess(response)
                        LogFacade.debug(TAG, "getWorkersStatus(): $response")
                    }, { error ->
                        timer.dispose()
                        e.onError(error)
                        LogFacade.error(TAG, "getWorkersStatus()", error)
                    }
                )
            )
        }
    }

    /**
     * Runs at most once per call and ignores the timer's 0L; it only records that ten seconds
     * passed without a reply to getWorkersAvailability.
     */
    private fun workersStatusTimeout(value: Long) {
        LogFacade.error(TAG, "getWorkersStatus was done but nothing happened")
    }

    /**
     * Sends one vehicle's new availability: vehicleId, vehicleAvailabilityId and statusId travel
     * with the same user, realization and flota_id fields that the get calls use.
     */
    fun setVehicleAvailability(
        realizationId: Int,
        vehicleId: Long,
        vehicleAvailabilityId: Int,
        statusId: String
    ): Single<SetVehiclesAvailabilityResponse> {

        val timer = Observable.timer(10, TimeUnit.SECONDS).subscribe(::vehicleStatusTimeout)

        return Single.create<SetVehiclesAvailabilityResponse>() { e ->

            wfmRabbitMQModule.sendRequest(
                SetVehicleAvailabilityRequest(
                    session.terminalId!!,
                    SetVehicleAvailabilityRequest.Request.create(
                        session.user!!.flota_user_id,
                        realizationId,
                        AppSettings.getInt("flota_id"),
                        vehicleId,
                        vehicleAvailabilityId,
                        statusId
                    ), { response ->
                        e.onSuccess(response)
                        timer.dispose()
                        LogFacade.debug(TAG, "setVehicleStatus(): $response")
                    }, { error ->
                        timer.dispose()
                        // Disposing before onError keeps the timeout log from firing once the
                        // failure is known; the error itself is logged just below.
                        e.onError(error)
                        LogFacade.error(TAG, "setVehicleStatus()", error)
                    }
                )
            )
        }
    }

    /**
     * Log-only timeout for setVehicleAvailability; the timer's 0L is ignored.
     */
    private fun vehicleStatusTimeout(value: Long) {
        LogFacade.error(TAG, "setVehicleStatus was done but nothing happened")
    }

    /**
     * Same flow as setVehicleAvailability, but for one worker, built with
     * SetWorkersAvailabilityRequest.
     */
    fun setWorkersAvailability(
        realizationId: Int,
        workerId: Long,
        workerAvailabilityId: Int,
        statusId: String
    ): Single<SetWorkersAvailabilityResponse> {

        val timer = Observable.timer(10, TimeUnit.SECONDS).subscribe(::workerStatusTimeout)

        return Single.create<SetWorkersAvailabilityResponse>() { e ->

            wfmRabbitMQModule.sendRequest(
                SetWorkersAvailabilityRequest(
                    session.terminalId!!,
                    SetWorkersAvailabilityRequest.Request.create(
                        session.user!!.flota_user_id,
                        realizationId,
                        AppSettings.getInt("flota_id"),
                        workerId,
                        workerAvailabilityId,
                        statusId
                    ), { response ->
                        e.onSuccess(response)
                        timer.dispose()
                        LogFacade.debug(TAG, "setWorkerStatus(): $response")
                    }, { error ->
                        timer.dispose()
                        e.onError(error)
                        LogFacade.error(TAG, "setWorkerStatus()", error)
                    }
                )
            )
        }
    }

    /**
     * Log-only timeout for setWorkersAvailability.
     */
    private fun workerStatusTimeout(value: Long) {
        LogFacade.error(TAG, "setWorkerStatus was done but nothing happened")
    }

    /**
     * Vehicle counterpart of getWorkersAvailability; besides the session and flota_id values it
     * takes only the realizationId.
     */
    fun getVehiclesAvailability(realizationId: Int): Single<GetVehiclesAvailabilityResponse> {

        val timer = Observable.timer(10, TimeUnit.SECONDS).subscribe(::vehiclesStatusTimeout)

        return Single.create<GetVehiclesAvailabilityResponse>() { e ->

            wfmRabbitMQModule.sendRequest(
                GetVehiclesAvailabilityRequest(
                    session.terminalId!!,
                    GetVehiclesAvailabilityRequest.Request.create(
                        session.user!!.flota_user_id,
                        realizationId,
                        AppSettings.getInt("flota_id")
                    ), { response ->
                        e.onSuccess(response)
                        timer.dispose()
                        LogFacade.debug(TAG, "getWorkersStatus(): $response")
                    }, { error ->
                        timer.dispose()
                        e.onError(error)
                        LogFacade.error(TAG, "getWorkersStatus()", error)
                    }
                )
            )
        }
    }

    /**
     * Log-only timeout for getVehiclesAvailability.
     */
    private fun vehiclesStatusTimeout(value: Long) {
        LogFacade.error(TAG, "getVehiclesStatus was done but nothing happened")
    }

    companion object {

        private const val TAG = "WfmEventPlannerResourcesManager"
    }
}
