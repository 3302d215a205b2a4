/*
 * Presenter behind a list of places (points) that loads them from storage, updates and sends their
 * status, starts navigation and manages their photos as blob files. Storage and navigation results
 * are delivered to the view listener on the UI scheduler, and most subscriptions go into one
 * shared CompositeDisposable. onCreate registers a status observer (live list only) that reloads
 * the list on every change. onDestroy removes that observer and disposes the subscriptions. Photos
 * added with addPhoto stay paused until sendPlaceStatus releases every paused photo of that place.
 */
package com.fs.evvazo.ui.nestedViews.points

import android.content.Context
import com.annimon.stream.function.BooleanConsumer
import com.zalvelin.rabbitmq.response.RabbitResponse
import com.fs.FS
import com.fs.activities.R
import com.fs.blobFiles.data.BlobFile
import com.fs.blobFiles.storage.BlobFilesStorageDomain
import com.fs.chat.data.DestinationTunnelDataProvider
import com.fs.helpers.Helper
import com.fs.helpers.TimeUtil
import com.fs.navappclient_common.model.MapType
import com.fs.navappclient_common.model.MapsGeocordinate
import com.fs.navappclient_common.model.Tunnel
import com.fs.navappclient_common.model.TunnelDataProvider
import com.fs.navigation.base.NavigationProvider
import com.fs.navigation.util.NaviUtil
import com.fs.rx.ISchedulerProvider
import com.fs.evvazo.EvvaZoPlaceStatusesManager
import com.fs.evvazo.data.EvvaZoPlace
import com.fs.evvazo.data.EvvaZoStatus
import com.fs.evvazo.rabbit.EvvaZoRabbitMQModule
import com.fs.evvazo.rabbit.request.SetPlaceStatusRequest
import com.fs.evvazo.rabbit.response.SetPlaceStatusResponse
import com.fs.evvazo.storage.EvvaZoStorageDomain
import com.fs.widgets.MsgBox
import eu.zalvelin.fs.commons.logger.LogFacade as LogMgr
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.TestObserver

internal class EvvaZoPointsListPresenter(private val context: Context,
                                         private val isArchive: Boolean,
                                         private val placeStatusManager: EvvaZoPlaceStatusesManager,
                                         private val evvaZoRabbitMQModule: EvvaZoRabbitMQModule,
                                         private val dbFlowBlobFilesStorageRepo: BlobFilesStorageDomain,
                                         private val evvaZoStorageDomain: EvvaZoStorageDomain,
                                         private val evvaZoPointsListViewListener: EvvaZoPointsListViewListener,
                                         private val navigationProvider: NavigationProvider,
                                         private val rxSchedulers: ISchedulerProvider) {
    /**
     * Must be set before addPhoto is called, otherwise the `!!` there throws.
     */
    var place: EvvaZoPlace? = null //Place used by the photo flow (addPhoto)

    private val compositeDisposable = CompositeDisposable()
    /**
     * Ignores the list it receives and reloads everything from storage. It is held in a field so
     * that onDestroy can remove the same lambda instance it registered.
     */
    private val placeObserver: (List<EvvaZoPlace>) -> Unit = { loadPoints() }

    fun loadPoints() {
        LogMgr.v(TAG, "loadPoints() isArchive:$isArchive")
        // Old places are deleted first, and only then are the places for this mode (archive or
        // live) loaded. Errors are only logged, so the view keeps whatever list it showed before.
        compositeDisposable.add(evvaZoStorageDomain.deleteOldPlaces()
                .flatMap { evvaZoStorageDomain.loadPlaces(isArchive) }
                .observeOn(rxSchedulers.ui())
                .subscribe({ places: List<EvvaZoPlace?> ->
                    LogMgr.d(TAG, "loadPlaces() places: $places")
                    // The listener takes non-null elements, so the list is cast to that type.
                    evvaZoPointsListViewListener.loadPoints(places as List<EvvaZoPlace>)
                }) { error: Throwable ->
                    LogMgr.e(TAG, "loadPlaces() error", error)
                })
    }

    fun updatePlaceStatus(evvaZoPlace: EvvaZoPlace,
                          callback: () -> Unit) {
        LogMgr.v(TAG, "updatePlaceStatus() evvaZoPlace:$evvaZoPlace")
        // The write runs on the sqliteRead scheduler, and the listener and callback run on the UI
        // thread. The view is told first, then the callback runs; on error neither runs.
        compositeDisposable.add(evvaZoStorageDomain.updatePlace(evvaZoPlace)
                .observeOn(rxSchedulers.ui())
                .subscribeOn(rxSchedulers.sqliteRead())
                .subscribe({ status ->
                    LogMgr.d(TAG, "onPlaceStatusUpdate() status: $status")
                    evvaZoPointsListViewListener.onPlaceStatusUpdate(evvaZoPlace)
                    callback.invoke()
                }) { error: Throwable -> LogMgr.e(TAG, "onPlaceStatusUpdate() error", error) })
    }

    fun sendPlaceStatus(evvaZoPlace: EvvaZoPlace) {
        LogMgr.v(TAG, "sendPlaceStatus() evvaZoPlace:$evvaZoPlace")
        // Requires a session with a terminal id; without one the `!!` throws before any request is
        // built.
        val terminalId = FS.get().session.terminalId!!
        // Carries the place id, the current time in milliseconds and the numeric value of the
        // place's current status.
        val request = SetPlaceStatusRequest.Request.create(evvaZoPlace.placeId,
                TimeUtil.getCurrentTime().time,
                evvaZoPlace.status.value)
        val successListener = RabbitResponse.RabbitResponseListener<SetPlaceStatusResponse> {
            if (it.isSuccess) {
                LogMgr.d(TAG, "sendPlaceStatus() response success: $it")
                // Only a positive server dtModified is persisted: the status is saved with that
                // dtModified and dtChanged set to 0.
                if (it.data != null && it.data!!.dtModified > 0) {
                    val status = EvvaZoStatus()
                    status.placeId = evvaZoPlace.placeId
                    status.dtChanged = 0
                    status.dtModified = it.data!!.dtModified
                    status.status = evvaZoPlace.status.value
                    status.vehicleId = evvaZoPlace.vehicleId
                    evvaZoStorageDomain.savePlaceStatuses(listOf(status))
                            .subscribe(TestObserver.create())
                }
            } else {
                LogMgr.w(TAG, "sendPlaceStatus() response error: $it")
            }
        }
        // Transport failures are only logged; nothing is retried here.
        val errorListener = RabbitResponse.RabbitErrorListener { throwable -> LogMgr.e(TAG, "Error sendPlaceStatus()", throwable) }
        evvaZoRabbitMQModule.sendRequest(SetPlaceStatusRequest(terminalId, request, successListener, errorListener))

        // Photos are released as soon as the request is queued, without waiting for the server
        // response.
        sendPausedPhotos(evvaZoPlace.placeId);
    }

    fun onCreate() {
        // Archive lists do not follow live status changes.
        if (!isArchive) {
            placeStatusManager.addObserver(placeObserver)
        }
    }

    fun onDestroy() {
        if (!isArchive) {
            placeStatusManager.deleteObserver(placeObserver)
        }

        // Cancels pending storage, navigation and photo work. A CompositeDisposable disposes
        // anything added after this immediately, so the presenter cannot be reused.
        compositeDisposable.dispose()
    }

    fun navigateTo(place: EvvaZoPlace) {
        LogMgr.v(TAG, "navigateTo")
        // With no navigation type set, an error box is shown and nothing else happens.
        if (navigationProvider.navigationType == MapType.NONE) {
            MsgBox.makeText(context,
                    context.getString(R.string.navigation_error),
                    context.getString(R.string.no_navigation)).show()
            return
        }
        val latitude: Double?
        val longitude: Double?
        if (place.latitude != null && place.longitude != null) {
            if (place.isTunnel()) {
                // Sized for every route point plus one. Points missing either coordinate are
                // skipped, so the two lists stay the same length and aligned by index.
                val latitudes = ArrayList<Double>(place.routePoints!!.size + 1)
                val longitudes = ArrayList<Double>(place.routePoints!!.size + 1)
                for (routePoint in place.routePoints!!) {
                    if (routePoint.latitude != null && routePoint.longitude != null) {
                        latitudes.add(routePoint.latitude!!)
                        longitudes.add(routePoint.longitude!!)
                    }
                }

                latitude = place.latitude
                longitude = place.longitude
                LogMgr.d(TAG, "Navigate (by tunnel) to: $latitude $longitude")
                // The route tunnel comes first, then the destination. MapsGeocordinate takes
                // longitude before latitude.
                compositeDisposable.add(navigationProvider.navigateToByTunnel(listOf(EvvaZoTunnelDataProvider(latitudes, longitudes),
                        DestinationTunnelDataProvider(MapsGeocordinate(place.longitude!!, place.latitude!!))), false)
                        .subscribe({ started ->
                            if (!started) {
                                MsgBox.makeText(context,
                                        context.getString(R.string.navigation_error),
                                        context.getString(R.string.unable_to_start_navigation)).show()
                                Helper.bringFsToForeground()
                            }
                        }) { throwable ->
                            MsgBox.makeText(context,
                                    context.getString(R.string.navigation_error),
                                    context.getString(R.string.unable_to_start_navigation_with_info) + "\n" + throwable.message).show()
                            Helper.bringFsToForeground()
                        })
            } else {
                latitude = place.latitude
                longitude = place.longitude
                LogMgr.d(TAG, "Navigate to: $latitude $longitude")
                // Non-tunnel places navigate straight to their single coordinate, with the same
                // failure handling as the tunnel case.
                compositeDisposable.add(navigationProvider.navigateTo(place.latitude!!, place.longitude!!.toDouble())
                        .subscribe({ started ->
                            if (!started) {
                                MsgBox.makeText(context,
                                        context.getString(R.string.navigation_error),
                                        context.getString(R.string.unable_to_start_navigation)).show()
                                Helper.bringFsToForeground()
                            }
                        }) { throwable ->
                            MsgBox.makeText(context,
                                    context.getString(R.string.navigation_error),
                                    context.getString(R.string.unable_to_start_navigation_with_info) + "\n" + throwable.message).show()
                            Helper.bringFsToForeground()
                        })
            }
        } else {
            LogMgr.w(TAG, "Empty coordinates, place: $place")
        }
    }

    fun canStartPlace(currentSelectedPlace: EvvaZoPlace,
                      callback: BooleanConsumer) {
        LogMgr.v(TAG, "canStartPlace, place: $currentSelectedPlace")
        // A place can start only when storage reports no started place for the logged-in fleet
        // vehicle. The answer is delivered to the callback on the UI thread.
        compositeDisposable.add(evvaZoStorageDomain.getCurrentStartedPlace(FS.get().session.currentLoggedInFleetVehicleId)
                .observeOn(rxSchedulers.ui())
                .subscribe { places -> callback.accept(places.isEmpty()) })
    }

    fun loadPhotos(sourceId: Int) {
        // Loads the photos of the given place id from the TMS_NAV bucket.
        compositeDisposable.add(dbFlowBlobFilesStorageRepo.getPhotos(sourceId, BlobFile.Bucket.TMS_NAV)
                .observeOn(rxSchedulers.ui())
                .subscribe { allPhotos -> evvaZoPointsListViewListener.loadPhotos(allPhotos) })
    }

    fun addPhoto(path: String, type: Int, comment: String?) {
        val blobFile = BlobFile(path, BlobFile.Bucket.TMS_NAV, type)
        blobFile.sourceId = place!!.placeId
        blobFile.comment = comment
        // Stored as PAUSED so it is not sent until sendPausedPhotos switches it to NEW.
        blobFile.state = BlobFile.SendingState.PAUSED
        dbFlowBlobFilesStorageRepo.addBlobFile(blobFile)
                .subscribe()
    }

    fun removePhoto(sourceId: Int, file: BlobFile) {
        // After the delete, the place's photos are fetched again so the view shows what remains.
        compositeDisposable.add(dbFlowBlobFilesStorageRepo.deleteBlobFile(file)
                .flatMap<List<BlobFile>> { dbFlowBlobFilesStorageRepo.getPhotos(sourceId, BlobFile.Bucket.TMS_NAV) }
                .observeOn(rxSchedulers.ui())
                .subscribe { allPhotos -> evvaZoPointsListViewListener.loadPhotos(allPhotos) })
    }

    fun onPhoto(path: String) {
        // Only hands the path to the view; nothing is stored until addPhoto is called.
        evvaZoPointsListViewListener.showDocumentTypesFragment(path)
    }

    // Releases paused photos of the place for sending and reloads the photo list
    private fun sendPausedPhotos(sourceId: Int) {
        // The PAUSED photos are flipped to NEW in place and saved with addBlobFiles. They are the
        // same objects as in allPhotos, so the list sent to the view already shows the new state.
        // Example: 3 photos with 2 paused leads to 2 saved and all 3 emitted.
        compositeDisposable.add(dbFlowBlobFilesStorageRepo.getPhotos(sourceId, BlobFile.Bucket.TMS_NAV)
                .flatMap { allPhotos ->
                    dbFlowBlobFilesStorageRepo.addBlobFiles(allPhotos.filter { it.state == BlobFile.SendingState.PAUSED }
                            .map {
                                it.state = BlobFile.SendingState.NEW;
                                it
                            }).map {
                        // Drops the save result and passes the full list on.
                        return@map allPhotos
                    }
                }
                .observeOn(rxSchedulers.ui())
                .subscribe { allPhotos -> evvaZoPointsListViewListener.loadPhotos(allPhotos) })
    }

    /**
     * Wrapper class for adapting tms nav coordinate list to tunnel data provider.
     */
    private class EvvaZoTunnelDataProvider (latitudes: List<Double>, longitudes: List<Double>) : TunnelDataProvider {
        /**
         * Holds one index per coordinate, so every route point counts as a via; for example, 3
         * points give [0, 1, 2].
         */
        private val vias: List<Int>
        /**
         * NaviUtil packs the index-aligned latitude and longitude lists into the tunnel's array.
         */
        private val tunnel = Tunnel(NaviUtil.toDoubleArray(latitudes, longitudes))

        init {
            vias = latitudes.mapIndexed { index, _ -> index }
        }

        override fun getTunnel(): Tunnel {
            return tunnel
        }

        override fun getIndices(type: MapType): List<Int> {
            // Returns an empty list for every map type.
            return ArrayList()
        }

        override fun getViaIndices(): List<Int> {
            return vias
        }

        override fun getCoordinate(): MapsGeocordinate? {
            // Has no single coordinate; the position is given only through the tunnel.
            return null
        }
    }

    companion object {
        private const val TAG = "EvvaZoPointsListPresenter"
    }
}
