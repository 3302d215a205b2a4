/*
 * Turns periodic Rabbit polling into a shared Flow of fuel levels. While the shared flow has
 * subscribers, a one-thread scheduler sends a request 3 seconds after start, then again 600
 * seconds after each run ends. Each run reads the fleet and vehicle ids from the session.
 * Responses for the vehicle still logged in are emitted. Disconnection, unsuccessful responses and
 * errors emit FuelLevel.UNDEFINED. When the last subscriber leaves, awaitClose cancels the task,
 * and a later subscriber starts it again.
 */
package com.fs.fuel.service

import com.fs.fuel.data.FuelLevel
import com.fs.fuel.rabbit.request.GetFuelLevelRequest
import com.fs.fuel.rabbit.request.GetFuelLevelRequestFactory
import deviceinfo.Session
import eu.zalvelin.fs.commons.logger.LogFacade as LogMgr
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.shareIn

class FuelService(
    externalScope: CoroutineScope,
    private val session: Session,
    private val requestFactory: GetFuelLevelRequestFactory
) {

    /**
     * Handle to the running periodic task, replaced whenever collection starts and cleared on
     * close.
     */
    private var schedulerJob: Future<*>? = null
    /**
     * A single thread, so poll runs are executed one at a time.
     */
    private val scheduler = Executors.newScheduledThreadPool(1)

    // Polls the fuel level periodically while there are subscribers
    private val _fuelUpdates = callbackFlow<FuelLevel> {
        fun trySendUndefined() {
            trySend(FuelLevel.UNDEFINED)
        }

        // Cancels any leftover task before scheduling, so a restart does not leave two poll loops
        // running.
        schedulerJob?.cancel(true)
        schedulerJob = scheduler.scheduleWithFixedDelay(
            {
                if (!requestFactory.isConnected()) {
                    LogMgr.d(TAG, "Not connected - fuel level undefined")
                    trySendUndefined()
                    // Skips only this run; the scheduler still fires again after the interval.
                    return@scheduleWithFixedDelay
                }
                LogMgr.d(TAG, "Connected - wait for response")

                // Ids are read on every run, so a vehicle or user switch is picked up by the next
                // poll.
                val fleetId = session.currentUser.flota_id.toLong()
                val vehicleId = session.currentLoggedInFleetVehicleId.toLong()
                val requestData = GetFuelLevelRequest.RequestData(
                    vehicleId,
                    fleetId
                )
                LogMgr.d(TAG, "Get fuel level for vehicleId $vehicleId in fleetId $fleetId")
                requestFactory.create(
                    session.terminalId ?: "",
                    requestData,
                    {
                        if (it.isSuccess()) {
                            val currentVehicleId = session.currentLoggedInFleetVehicleId.toLong()
                            LogMgr.d(
                                TAG,
                                "Response - Success - current vehicleId = $currentVehicleId - received data: ${it.data}"
                            )
                            // Compares against the vehicle logged in now, not the one requested.
                            // If the driver switches from vehicle 5 to 7 before a reply for 5
                            // arrives, that reply is dropped.
                            if (it.data.vehicleId.toLong() != currentVehicleId) {
                                LogMgr.d(TAG, "Received response with different vehicle id: ${it.data.vehicleId}")
                            } else {
                                LogMgr.d(TAG, "Report fuel level for vehicleId: $vehicleId")
                                trySend(it.data)
                            }
                        } else {
                            trySendUndefined()
                            LogMgr.w(TAG, it.message!!)
                        }
                    },
                    {
                        trySendUndefined()
                        LogMgr.e(TAG, "Error during fuel request for vehicle id: $vehicleId", it)
                    }
                ).execute()
            },
            FUEL_REQUEST_DELAY,
            FUEL_REQUEST_INTERVAL,
            TimeUnit.SECONDS
        )

        awaitClose {
            LogMgr.d(TAG, "Stopping fuel updates")
            schedulerJob?.cancel(true)
            schedulerJob = null
        }
    }.shareIn(externalScope, SharingStarted.WhileSubscribed())

    fun fuelUpdates(): Flow<FuelLevel> = _fuelUpdates
}

private const val TAG = "FuelService"

/**
 * Initial delay in seconds before the first poll.
 */
private const val FUEL_REQUEST_DELAY: Long = 3

/**
 * 10 minutes is 600 seconds, matching the TimeUnit.SECONDS given to the scheduler.
 */
internal val FUEL_REQUEST_INTERVAL: Long = TimeUnit.MINUTES.toSeconds(10)
