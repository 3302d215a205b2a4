/*
 * Publishes the vehicle's fuel level by polling a request service on a background scheduler while
 * anyone collects the flow. A callbackFlow schedules a repeating task on a single-thread executor.
 * Each run checks the connection, builds a request from the session's fleet and vehicle ids, and
 * pushes the result into the flow, or FuelLevel.EMPTY on disconnection, failure or error. shareIn
 * starts this when the first collector arrives, and awaitClose cancels the task when the last one
 * leaves.
 */
package fuel4

import app.fuel.request.FuelLevelRequest
import app.fuel.request.FuelLevelRequester
import com.fs.fuel.rabbit.response.FuelLevelResponse
import deviceinfo.Session
import eu.zalvelin.fs.commons.logger.LogFacade
import fuel2.FuelLevel
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.shareIn

class FuelService(
    externalScope: CoroutineScope,
    private val session: Session,
    private val requestFactory: FuelLevelRequester
) {

    private val executor: ScheduledExecutorService = Executors.newScheduledThreadPool(1)
    private var updateTask: Future<*>? = null

    // Polls the fuel level periodically while the flow is collected.
    private val _fuelUpdates: SharedFlow<FuelLevel> = callbackFlow {

        updateTask?.cancel(true)
        // The first poll runs 3 seconds after collection starts, and each later one starts
        // updateIntervalSeconds (600 s) after the previous run returns. Cancelling the old task
        // first leaves at most one repeating poll per start.
        updateTask = executor.scheduleWithFixedDelay({
            if (!requestFactory.isConnected()) {
                LogFacade.d("FuelService", "Not connected - fuel level undefined")
                trySend(FuelLevel.EMPTY)
                return@scheduleWithFixedDelay
            }

            LogFacade.d("FuelService", "Connected - wait for response")
            val user = session.resolveUser()
            val fleetId = user.flota_id.toLong()
            val vehicleId = session.flotaVehicleId.toLong()
            val requestData = FuelLevelRequest.RequestData(vehicleId, fleetId)
            LogFacade.d("FuelService", "Get fuel level for vehicleId $vehicleId in fleetId $fleetId")
            requestFactory.send(session.terminalId.orEmpty(), requestData, { response: FuelLevelResponse? ->
                if (response!!.isSuccess) {
                    val currentVehicleId = session.flotaVehicleId
                    LogFacade.d(
                        "FuelService",
                        "Response - Success - current vehicleId = $vehicleId - received data: ${response.data}"
                    )
                    // The session's vehicle id is read again when the response arrives, so data
                    // for a vehicle switched away from during the request is logged and dropped
                    // rather than emitted.
                    if (response.data.vehicleId != currentVehicleId) {
                        LogFacade.d(
                            "FuelService",
                            "Received response with different vehicle id: ${response.data.vehicleId}"
                        )
                    } else {
                        LogFacade.d("FuelService", "Report fuel level for vehicleId: $vehicleId")
                        trySend(response.data)
                    }
                } else {
                    trySend(FuelLevel.EMPTY)
                    LogFacade.w("FuelService", response.message!!)
                }
            }, { e: Throwable ->
                trySend(FuelLevel.EMPTY)
                LogFacade.e("FuelService", "Error during fuel request for vehicle id: $vehicleId", e)
            }).execute()
        }, 3, updateIntervalSeconds, TimeUnit.SECONDS)

        // With WhileSubscribed's defaults the producer is cancelled as soon as the number of
        // collectors drops to zero, which runs this block and stops polling.
        awaitClose {
            LogFacade.d("FuelService", "Stopping fuel updates")
            updateTask?.cancel(true)
            updateTask = null
        }

    }.shareIn(externalScope, SharingStarted.WhileSubscribed())

    val fuelUpdates: Flow<FuelLevel>
        get() = _fuelUpdates

}
