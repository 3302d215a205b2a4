/*
 * Wraps four event-planner availability requests for workers and vehicles (two reads, two status
 * writes) as RxJava Singles over the RabbitMQ module. Each method starts a 10-second watchdog
 * timer when it is called. It then returns a Single whose subscription builds a request from the
 * session's terminal id, the logged-in user's flota_user_id and the configured flota_id, and sends
 * it. The module's success or error callback disposes the timer, completes the Single and logs the
 * outcome.
 */
package com.fs.wfm

import com.fs.helpers.Config
import deviceinfo.Session
import com.fs.wfm.rabbit.WfmRabbitMQModule
import com.fs.wfm.rabbit.request.GetVehiclesAvailabilityRequest
import com.fs.wfm.rabbit.request.GetWorkersAvailabilityRequest
import com.fs.wfm.rabbit.request.SetVehicleAvailabilityRequest
import com.fs.wfm.rabbit.request.SetWorkersAvailabilityRequest
import com.fs.wfm.rabbit.response.GetVehiclesAvailabilityResponse
import com.fs.wfm.rabbit.response.GetWorkersAvailabilityResponse
import com.fs.wfm.rabbit.response.SetVehiclesAvailabilityResponse
import com.fs.wfm.rabbit.response.SetWorkersAvailabilityResponse

import eu.zalvelin.fs.commons.logger.LogFacade as LogMgr

import io.reactivex.Observable
import io.reactivex.Single

import java.util.concurrent.TimeUnit

class WfmEventPlannerResourcesManager(
    private val session: Session,
    private val wfmRabbitMQModule: WfmRabbitMQModule
) {
    /**
     * Reads worker availability for the given planner. The timer below is created when this method
     * is called, so it runs even before or without a subscription.
     */
    fun getWorkersStatus(eventPlannerId: Int): Single<GetWorkersAvailabilityResponse?> {
        // Logs an error if no answer arrives within 10 seconds
        val timer = Observable.timer(10, TimeUnit.SECONDS).subscribe {
            // This only logs. The Single is not failed here and keeps waiting for the module's
            // callback.
            LogMgr.e(TAG, "getWorkersStatus was done but nothing happened")
        }
        // Each subscription sends a fresh request, but all of them share the one timer from this
        // call. A null terminalId or logged-in user makes !! throw inside create, which RxJava
        // delivers to the subscriber as onError.
        return Single.create { emitter ->
            wfmRabbitMQModule.sendRequest(
                GetWorkersAvailabilityRequest(
                    session.terminalId!!,
                    GetWorkersAvailabilityRequest.Request.create(
                        session.currentLoggedInUser!!.flota_user_id,
                        eventPlannerId,
                        Config.getValueInt("flota_id")
                    ),
                    { response ->
                        timer.dispose()
                        // The timer is disposed first, so the 10-second warning cannot fire after
                        // an answer has arrived.
                        emitter.onSuccess(response)
                        LogMgr.d(TAG, "getWorkersStatus(): $response")
                    },
                    { error ->
                        timer.dispose()
                        // Errors from the module reach the subscriber unchanged, and no retry is
                        // made.
                        emitter.onError(error)
                        LogMgr.e(TAG, "getWorkersStatus()", error)
                    }
                )
            )
        }
    }

    /**
     * Same flow as getWorkersStatus, but it reads vehicle availability for the planner.
     */
    fun getVehiclesStatus(eventPlannerId: Int): Single<GetVehiclesAvailabilityResponse?> {
        // Logs an error if no answer arrives within 10 seconds
        val timer = Observable.timer(10, TimeUnit.SECONDS).subscribe {
            LogMgr.e(TAG, "getVehiclesStatus was done but nothing happened")
        }
        return Single.create { emitter ->
            wfmRabbitMQModule.sendRequest(
                GetVehiclesAvailabilityRequest(
                    session.terminalId!!,
                    GetVehiclesAvailabilityRequest.Request.create(
                        session.currentLoggedInUser!!.flota_user_id,
                        eventPlannerId,
                        Config.getValueInt("flota_id")
                    ),
                    { response ->
                        emitter.onSuccess(response)
                        // Disposing after onSuccess still stops the warning, since the timer only
                        // logs.
                        timer.dispose()
                        LogMgr.d(TAG, "getWorkersStatus(): $response")
                    },
                    { error ->
                        timer.dispose()
                        emitter.onError(error)
                        LogMgr.e(TAG, "getWorkersStatus()", error)
                    }
                )
            )
        }
    }

    /**
     * Sends one worker's new status for the planner. eventTime, resourceId and statusId are passed
     * through unchanged after the user, planner and flota ids.
     */
    fun setWorkerStatus(
        eventPlannerId: Int,
        eventTime: Long,
        resourceId: Int,
        statusId: String
    ): Single<SetWorkersAvailabilityResponse?> {
        // Logs an error if no answer arrives within 10 seconds
        val timer = Observable.timer(10, TimeUnit.SECONDS).subscribe {
            LogMgr.e(TAG, "setWorkerStatus was done but nothing happened")
        }
        return Single.create { emitter ->
            wfmRabbitMQModule.sendRequest(
                SetWorkersAvailabilityRequest(
                    session.terminalId!!,
                    SetWorkersAvailabilityRequest.Request.create(
                        session.currentLoggedInUser!!.flota_user_id,
                        eventPlannerId,
                        Config.getValueInt("flota_id"),
                        eventTime,
                        resourceId,
                        statusId
                    ),
                    { response ->
                        emitter.onSuccess(response)
                        timer.dispose()
                        LogMgr.d(TAG, "setWorkerStatus(): $response")
                    },
                    { error ->
                        timer.dispose()
                        emitter.onError(error)
                        LogMgr.e(TAG, "setWorkerStatus()", error)
                    }
                )
            )
        }
    }

    /**
     * Vehicle counterpart of setWorkerStatus, with the same argument order and timer handling.
     */
    fun setVehicleStatus(
        eventPlannerId: Int,
        eventTime: Long,
        resourceId: Int,
        statusId: String
    ): Single<SetVehiclesAvailabilityResponse?> {
        // Logs an error if no answer arrives within 10 seconds
        val timer = Observable.timer(10, TimeUnit.SECONDS).subscribe {
            LogMgr.e(TAG, "setVehicleStatus was done but nothing happened")
        }
        return Single.create { emitter ->
            wfmRabbitMQModule.sendRequest(
                SetVehicleAvailabilityRequest(
                    session.terminalId!!,
                    SetVehicleAvailabilityRequest.Request.create(
                        session.currentLoggedInUser!!.flota_user_id,
                        eventPlannerId,
                        Config.getValueInt("flota_id"),
                        eventTime,
                        resourceId,
                        statusId
                    ),
                    { response ->
                        emitter.onSuccess(response)
                        timer.dispose()
                        LogMgr.d(TAG, "setVehicleStatus(): $response")
                    },
                    { error ->
                        timer.dispose()
                        // The error also goes to the log, so failures show up even when the
                        // subscriber ignores them.
                        emitter.onError(error)
                        LogMgr.e(TAG, "setVehicleStatus()", error)
                    }
                )
            )
        }
    }
    
    companion object {
        /**
         * Log tag shared by every method in this class.
         */
        private const val TAG = "WfmEventPlannerResourcesManager"
    }
    
}
