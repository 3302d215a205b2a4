/*
 * Keeps the locally stored place statuses and places in step with the server over RabbitMQ, and
 * tells registered observers when new places arrive. A sync starts when the connection becomes
 * ready or a message of type PlaceStatusChange arrives. It reads the last stored update date for
 * the current fleet vehicle and, if that date is missing or older than now, asks the server for
 * statuses since that date. Received statuses are saved, then the places they name are requested
 * and saved. Places still SENT are switched to DELIVERED locally and reported to the server, then
 * observers are notified. onStart must run first to register with the RabbitMQ module, and onStop
 * undoes that and drops all observers.
 */
package com.fs.evvazo

import android.annotation.SuppressLint
import rx.DataHandler
import rabbitmq2.RabbitMQConnection
import com.zalvelin.rabbitmq.response.RabbitResponse
import com.fs.helpers.TimeUtil
import com.fs.rx.ISchedulerProvider
import deviceinfo.Session
import com.fs.evvazo.data.EvvaZoPlace
import com.fs.evvazo.data.EvvaZoStatus
import com.fs.evvazo.model.PlaceStatus
import com.fs.evvazo.rabbit.EvvaZoRabbitMQModule
import com.fs.evvazo.rabbit.request.GetPlaceStatusesRequest
import com.fs.evvazo.rabbit.request.GetPlacesRequest
import com.fs.evvazo.rabbit.request.SetPlaceStatusRequest
import com.fs.evvazo.rabbit.response.GetPlaceStatusesResponse
import com.fs.evvazo.storage.EvvaZoStorageDomain
import com.rabbitmq.client.AMQP

import eu.zalvelin.fs.commons.local_storage.ILocalStorage
import eu.zalvelin.fs.commons.logger.LogFacade as LogMgr

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

import java.util.Date

private val TAG = "EvvaZoPlaceStatusesManager"

/**
 * Responsible for updating place statuses.
 * Updates place statuses every time the RabbitMQ connection becomes ready or when a PlaceStatusChange message is received on RabbitMQ
 */
class EvvaZoPlaceStatusesManager(
    private val session: Session,
    private val localStorage: ILocalStorage,
    private val evvaZoRabbitMQModule: EvvaZoRabbitMQModule,
    private val evvaZoStorageDomain: EvvaZoStorageDomain,
    private val rxSchedulers : ISchedulerProvider
) : RabbitMQConnection.ConnectionReadyListener, DataHandler {

    /**
     * Guards onStart so the listeners are registered only once; onStop resets it so a later
     * onStart registers them again.
     */
    private var isInitialized = false
    /**
     * A plain list, so adding the same lambda twice makes it run twice per update, and remove
     * drops only its first occurrence.
     */
    private val placeStatusesObservers = mutableListOf<(List<EvvaZoPlace>) -> Unit>()
    /**
     * A var because a disposed CompositeDisposable disposes anything later added to it, so onStart
     * swaps in a fresh one after onStop.
     */
    private var compositeDisposable = CompositeDisposable()

    override fun onConnectionReady() {
        LogMgr.v(TAG, "onConnectionReady isRabbitConnected:${evvaZoRabbitMQModule.isConnected}")
        // The current time is passed as dateModified, so a sync runs whenever the stored date is
        // older than now.
        val currentTime = TimeUtil.getCurrentTime(localStorage)
        updatePlaceStatuses(currentTime)
    }

    override fun onConnectionNotReady() {
        LogMgr.v(TAG, "onConnectionNotReady()")
    }

    /**
     * Add observers of place statuses which will be notified every time places are updated from the server
     */
    fun addObserver(observer: (List<EvvaZoPlace>) -> Unit) {
        // The logged size is the count before this observer is added.
        val size = placeStatusesObservers.size
        LogMgr.v(TAG, "Observer addObserver() $observer size:$size")
        placeStatusesObservers.add(observer)
    }

    fun deleteObserver(observer: (List<EvvaZoPlace>) -> Unit) {
        val size = placeStatusesObservers.size
        LogMgr.v(TAG, "Observer deleteObserver() $observer size:$size")
        placeStatusesObservers.remove(observer)
    }

    fun onStart() {
        LogMgr.v(TAG, "onStart()")
        if (isInitialized) {
            return
        }
        if (compositeDisposable.isDisposed) {
            compositeDisposable = CompositeDisposable()
        }
        // Registered both as a message handler, for PlaceStatusChange, and as a connection
        // listener, for onConnectionReady; onStop removes both.
        evvaZoRabbitMQModule.addMsgInterceptor(this)
        evvaZoRabbitMQModule.addConnectionReadyListener(this)
        isInitialized = true
    }

    fun onStop() {
        LogMgr.v(TAG, "onStop()")
        // Only the stored-date lookups are added to this container, so disposing it cancels a
        // pending lookup but not server requests or saves already started.
        compositeDisposable.dispose()
        placeStatusesObservers.clear()
        evvaZoRabbitMQModule.removeMsgInterceptor(this)
        evvaZoRabbitMQModule.removeConnectionReadyListener(this)
        isInitialized = false
    }

    // listens for amqp messages
    override fun onMessage(properties: AMQP.BasicProperties?, body: ByteArray?) {
        val type = properties?.type
        val bodyStr = body?.decodeToString()
        LogMgr.v(TAG, "onMessage(), properties:$properties, properties.type:$type,body:$bodyStr")

        // A missing type or an empty body rejects the message before its type is checked; the body
        // is otherwise only logged, never parsed.
        if (properties == null || properties.type == null || body == null || body.isEmpty()) {
            LogMgr.e(TAG, "onMessage() WRONG MESSAGE")
            return
        }

        if (properties.type == "PlaceStatusChange") {
            // Catches failures from the time lookup or the start of the update, so they are logged
            // and do not reach the RabbitMQ message dispatch.
            try {
                val currentTime = TimeUtil.getCurrentTime(localStorage)
                updatePlaceStatuses(currentTime)
            } catch (e: Exception) {
                LogMgr.e(TAG, "Error while intercepting msg", e)
            }
        } else {
            LogMgr.i(TAG, "onMessage() WRONG TYPE")
        }
    }

    private fun updatePlaceStatuses(dateModified: Date) {
        val time = dateModified.time
        val isRabbitConnected = evvaZoRabbitMQModule.isConnected
        LogMgr.v(
            TAG,
            "updatePlaceStatuses(), dateModified:$dateModified time:$time isRabbitConnected:$isRabbitConnected"
        )

        // The connection is checked here and again before the request, because the stored-date
        // lookup between them is asynchronous.
        if (!evvaZoRabbitMQModule.isConnected) {
            LogMgr.d(TAG, "updatePlaceStatuses() Rabbit not connected")
            return
        }
        getLastUpdateDateFromStorage(dateModified)
    }

    private fun getLastUpdateDateFromStorage(dateModified: Date) {
        LogMgr.v(TAG, "getLastUpdateDateFromStorage() dateModified:$dateModified")
        val fleetVehicleId = getCurrentFleetVehicleId()
        // An id of zero or below stops the sync before any storage or server call.
        if (fleetVehicleId <= 0) {
            LogMgr.e(TAG, "getLastUpdateDateFromStorage() Invalid fleetVehicleId:$fleetVehicleId")
            return
        }
        // Added to compositeDisposable so onStop can cancel a lookup that has not finished.
        compositeDisposable.add(
            evvaZoStorageDomain.getLastUpdateDate(fleetVehicleId)
                .subscribe({ lastLocalUpdateDate: Date? ->

                    val localTime = lastLocalUpdateDate?.time?.toString() ?: "null"

                    LogMgr.d(TAG,
                        "getLastUpdateDateFromStorage() lastLocalUpdateDate: " +
                                "dateModified:$dateModified ," +
                                "$lastLocalUpdateDate, " +
                                "time: $localTime")

                    val descCause = "update not necessary, or invalid data -> " +
                            "localDate:$lastLocalUpdateDate : " +
                            "dateModified:$dateModified"

                    // Example: stored 1000 ms and dateModified 5000 ms requests statuses since
                    // 1000; stored 5000 or 6000 skips the request, since equal dates do not
                    // update.
                    if (lastLocalUpdateDate == null || lastLocalUpdateDate.time < dateModified.time) {
                        LogMgr.d(TAG, "getLastUpdateDateFromStorage() update needs to be done")

                        // This is reached when nothing is stored yet or the stored date is older
                        // than the current time. The stored date's millis, or the epoch when
                        // nothing is stored, become the "since" value of the status request.
                        updatePlaceStatusesFromServer(lastLocalUpdateDate ?: Date(0L))
                    } else {
                        LogMgr.d(TAG, "getLastUpdateDateFromStorage() $descCause")
                    }
                }) { error: Throwable? ->
                    LogMgr.e(TAG, "getLastUpdateDateFromStorage()", error)
                })
    }

    private fun updatePlaceStatusesFromServer(lastLocalUpdateDate: Date) {
        val isRabbitConnected = evvaZoRabbitMQModule.isConnected

        LogMgr.v(TAG, "updatePlaceStatusesFromServer() lastLocalUpdateDate:$lastLocalUpdateDate isRabbitConnected:$isRabbitConnected")
        if (!evvaZoRabbitMQModule.isConnected) {
            LogMgr.d(
                TAG,
                "Rabbit not connected, skipping"
            )
            return
        }
        // terminalId is force-unwrapped, so a null terminal id throws here instead of sending.
        this.evvaZoRabbitMQModule.sendRequest(
            GetPlaceStatusesRequest(
                session.terminalId!!,
                GetPlaceStatusesRequest.Request.create(lastLocalUpdateDate.time),
                RabbitResponse.RabbitResponseListener<GetPlaceStatusesResponse> { response ->
                    LogMgr.d(
                        TAG,
                        "updatePlaceStatusesFromServer() response:$response"
                    )
                    // On a server error nothing is saved, and a null status list also skips
                    // saving, so no places are requested.
                    if (response.isServerError) {
                        LogMgr.i(TAG, "Unexpected server response: $response")
                    } else {
                        response?.placesStatuses?.let { savePlaceStatuses(it) }
                    }
                }) { error ->
                LogMgr.e(
                    TAG,
                    "updatePlaceStatusesFromServer() error",
                    error
                )
            })
    }

    private fun getCurrentFleetVehicleId(): Int {
        val fleetVehicleId = session.currentLoggedInFleetVehicleId
        LogMgr.d(TAG, "getCurrentFleetVehicleId(): $fleetVehicleId")
        return fleetVehicleId
    }

    @SuppressLint("CheckResult")
    private fun savePlaceStatuses(placeStatuses: List<EvvaZoStatus>) {
        LogMgr.v(TAG, "savePlaceStatuses(): $placeStatuses")

        // An empty list ends the chain here: nothing is saved, no places are requested and
        // observers are not notified.
        if (placeStatuses.isEmpty()) {
            return
        }

        // The save runs on the sqliteSave scheduler and its result is not kept; the places request
        // below is a separate subscription and does not wait for this save.
        evvaZoStorageDomain.savePlaceStatuses(placeStatuses)
            .subscribeOn(rxSchedulers.sqliteSave())
            .subscribe({
                LogMgr.d(
                    TAG,
                    "savePlaceStatuses() PlaceStatuses saved"
                )
            }) {
                LogMgr.e(
                    TAG,
                    "savePlaceStatuses() Error while saving place statuses"
                )
            }

        // request the places belonging to the received statuses
        val placeIds: Observable<Int> = Observable.fromIterable(placeStatuses)
            .map(EvvaZoStatus::placeId)

        // toList gathers every id into one list for a single request; statuses for places 7, 7 and
        // 9 give [7, 7, 9], duplicates kept.
        placeIds
            .toList()
            .subscribe({ resultList: List<Int> ->
                LogMgr.d(TAG, "savePlaceStatuses() resultList: $resultList")

                evvaZoRabbitMQModule.sendRequest(
                    GetPlacesRequest(
                        session.terminalId!!,
                        GetPlacesRequest.Request.create(resultList),
                        { response ->
                            LogMgr.d(
                                TAG,
                                "getPlacesFromServer() response success: $response"
                            )
                            // A null place list means nothing is saved and observers are not
                            // notified.
                            response?.places?.let { savePlaces(it) }
                        }
                    ) { error ->
                        LogMgr.e(
                            TAG,
                            "Error getPlacesFromServer()",
                            error
                        )
                    })
            }
        ) { error: Throwable? ->
            LogMgr.e(
                TAG,
                "savePlaceStatuses() Error while mapping list"
            )
        }
    }

    @SuppressLint("CheckResult")
    private fun savePlaces(places: List<EvvaZoPlace>) {

        val thread = Thread.currentThread().name
        LogMgr.v(TAG, "savePlaces() places=$places, thread: $thread")
        // Only on a successful save are SENT places advanced and observers notified; on failure
        // the error is logged and the chain ends.
        evvaZoStorageDomain.savePlaces(places)
            .subscribe({
                LogMgr.d(TAG, "savePlaces() Success")
                updateSentPlaces(places)
            }) {
                LogMgr.e(
                    TAG,
                    "savePlaces() Error while saving places"
                )
            }
    }

    private fun updateSentPlaces(places: List<EvvaZoPlace>) {
        LogMgr.v(TAG, "updateNewPlaces")

        // Force-unwrapped once before the loop, so a null terminal id stops the whole method
        // before any place changes or notification.
        val terminalId = session.terminalId!!
        // One timestamp is taken for the batch, so every SetPlaceStatus request from this call
        // carries the same time.
        val currentTime = TimeUtil.getCurrentTime(localStorage).time

        for (place in places) {
            // Only SENT places change; the others pass through unchanged but are still in the list
            // handed to observers.
            if (place.status == PlaceStatus.SENT) {
                LogMgr.v(TAG, "Change place status, place: ${place.placeId} SENT -> DELIVERED")
                // The status is set on the same object observers receive, so they see DELIVERED
                // even if the local update or the server request fails.
                place.status = PlaceStatus.DELIVERED
                evvaZoStorageDomain.updatePlace(place)
                    .subscribe({
                        // The server is told only after the local update succeeds; a failed update
                        // goes to noobErrorHandler and no request is sent.
                        evvaZoRabbitMQModule.sendRequest(
                            SetPlaceStatusRequest(
                                terminalId,
                                SetPlaceStatusRequest.Request.create(
                                    place.placeId,
                                    currentTime,
                                    place.status.value
                                ),
                                { response ->
                                    if (response.isSuccess) {
                                        LogMgr.d(
                                            TAG,
                                            "sendPlaceStatus() response success: $response"
                                        )
                                        val data = response.data
                                        // Only a positive dtModified from the server is stored as
                                        // a new status row for the place, with dtChanged set to 0.
                                        if (data != null && data.dtModified > 0) {
                                            evvaZoStorageDomain.savePlaceStatuses(
                                                listOf(
                                                    EvvaZoStatus().apply {
                                                        placeId = place.placeId
                                                        dtChanged = 0L
                                                        dtModified = data.dtModified
                                                        status = place.status.value
                                                        vehicleId = place.vehicleId
                                                    }
                                                )
                                            )
                                                .subscribe()
                                        }
                                    } else {
                                        LogMgr.w(TAG, "sendPlaceStatus() response error: $response")
                                    }
                                },
                                { error ->
                                    LogMgr.e(
                                        TAG,
                                        "Error updateSentPlaces()",
                                        error
                                    )
                                }
                            )
                        )
                    }, this::noobErrorHandler)
            }
        }
        // Observers receive the full list once the loop has run, whether or not any place was
        // SENT.
        notifyObservers(places)
    }

    /**
     * Used as the error callback for the local place update, so a failure is only logged.
     */
    internal fun noobErrorHandler(th: Throwable) {
        LogMgr.e(TAG, "error, $th", th)
    }

    private fun notifyObservers(places: List<EvvaZoPlace>) {
        LogMgr.v(TAG, "notifyObservers()")
        // Iterates the live list, so an observer must not add or remove observers while it is
        // being invoked, or the iteration fails.
        for (observer in placeStatusesObservers) {
            observer.invoke(places)
        }
    }

}
