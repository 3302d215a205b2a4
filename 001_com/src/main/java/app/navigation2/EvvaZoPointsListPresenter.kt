/*
 * Backs a list of places: it loads places from storage, keeps the files attached to each place in
 * the TMS_NAV blob bucket, starts turn-by-turn navigation and reports status changes over
 * RabbitMQ. Results come back through the view listener, on the scheduler that rxSchedulers
 * supplies. Most subscriptions are collected in one CompositeDisposable, and unregisterListener
 * disposes it, so that call ends the presenter's life. setSelectedPlace must run before
 * savePausedFile. For non-archive lists, registerListener makes every status change reported by
 * the manager reload the list.
 */
package app.navigation2

import android.content.Context
import app.blob.ItemDao
import com.fs.blobFiles.data.BlobFile
import com.fs.chat.data.DestinationTunnelDataProvider
import com.fs.navappclient_common.model.MapType
import com.fs.navappclient_common.model.Tunnel
import com.fs.navappclient_common.model.TunnelDataProvider as Waypoint
import com.fs.navigation.base.NavigationProvider
import app.navi.tunnel.NaviUtil
import com.fs.rx.ISchedulerProvider as SchedulerProvider
import com.fs.evvazo.storage.EvvaZoStorageDomain
import com.fs.widgets.MsgBox
import app.util.AppHelper
import app.util.TimeUtil
import com.fs.FS
import com.fs.activities.R
import com.fs.navappclient_common.model.MapsGeocordinate
import com.fs.evvazo.data.EvvaZoPlace
import com.fs.evvazo.data.EvvaZoStatus
import com.fs.evvazo.rabbit.EvvaZoRabbitMQModule
import com.fs.evvazo.rabbit.request.SetPlaceStatusRequest
import com.fs.evvazo.rabbit.response.SetPlaceStatusResponse
import eu.zalvelin.fs.commons.logger.LogFacade
import com.fs.evvazo.EvvaZoPlaceStatusesManager
import com.annimon.stream.function.BooleanConsumer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

class EvvaZoPointsListPresenter(
    private val context: Context,
    private val isArchive: Boolean,
    private val placeStatusManager: EvvaZoPlaceStatusesManager,
    private val evvaZoRabbitMQModule: EvvaZoRabbitMQModule,
    private val dbFlowBlobFilesStorageRepo: ItemDao,
    private val evvaZoStorageDomain: EvvaZoStorageDomain,
    private val evvaZoPointsListViewListener: NavPlaceCallback,
    private val navigationProvider: NavigationProvider,
    private val rxSchedulers: SchedulerProvider,
) {
    /**
     * Once unregisterListener disposes this composite, RxJava disposes anything added later right
     * away, so the presenter cannot be reused after that.
     */
    private val disposables = CompositeDisposable()
    /**
     * Read with !! in savePausedFile, so that call throws if no place has been selected.
     */
    private var selectedPlace: EvvaZoPlace? = null

    /**
     * The list the manager passes in is ignored; any change just triggers a full reload from
     * storage.
     */
    private val placesCallback: (List<EvvaZoPlace>) -> Unit = { list ->
        loadPlaces2()
    }

    /**
     * The insert is subscribed without being added to disposables, so unregisterListener does not
     * cancel it.
     */
    fun savePausedFile(path: String, fileType: Int, note: String?) {
        val file = BlobFile(path, BlobFile.Bucket.TMS_NAV, fileType)
        file.sourceId = selectedPlace!!.placeId
        file.comment = note
        // PAUSED files stay so until resumePausedFiles sets them to NEW, which happens after
        // sendPlaceStatus2.
        file.status = BlobFile.SendingState.PAUSED
        dbFlowBlobFilesStorageRepo.insert(file).subscribe()
    }

    /**
     * The callback receives result.isEmpty, so it gets true when storage has no started place for
     * the current session; currentSelectedPlace is only logged.
     */
    fun checkNavigationAvailable(currentSelectedPlace: EvvaZoPlace, callback: BooleanConsumer) {
            LogFacade.v("EvvaZoPointsListPresenter", "canStartPlace, place: $currentSelectedPlace")
            disposables.add(evvaZoStorageDomain.getCurrentStartedPlace(FS.instance.sessionController.sessionId)
                .observeOn(rxSchedulers.observeOnScheduler())
                .subscribe { result -> callback.accept(result.isEmpty) })
        }

    fun loadPlaceFiles(placeId: Int) {
        disposables.add(
            dbFlowBlobFilesStorageRepo.getPage(placeId, BlobFile.Bucket.TMS_NAV)
                .observeOn(rxSchedulers.observeOnScheduler())
                .subscribe { list -> evvaZoPointsListViewListener.showItems(list) }
        )
    }

    fun loadPlaces2() {
        LogFacade.v(TAG, "loadPoints() isArchive:$isArchive")
        // flatMap runs loadPlaces only after deleteOldPlaces emits, so the shown list is read
        // after old places are removed; an error in either step is only logged.
        disposables.add(evvaZoStorageDomain.deleteOldPlaces()
                .flatMap { evvaZoStorageDomain.loadPlaces(isArchive) }
                .observeOn(rxSchedulers.observeOnScheduler())
                .subscribe({ list ->
                    LogFacade.d(TAG, "loadPlaces() places: $list")
                    evvaZoPointsListViewListener.showPlaces(list)
                }) { e -> LogFacade.e(TAG, "loadPlaces() error", e) })
    }

    fun navigateTo(place: EvvaZoPlace) {
                LogFacade.v(TAG, "navigateTo")
                // MapType.NONE means no navigation target is available, so the user gets an error
                // box and nothing else runs.
                if (navigationProvider.navigationType == MapType.NONE) {
                    MsgBox.makeText(
                        context,
                        context.getString(R.string.navigation_error),
                        context.getString(R.string.no_navigation)
                    ).show()
                    return
                }
                // Both end coordinates are needed; a place missing either one only produces a
                // warning log.
                if (place.latitude != null && place.longitude != null) {
                    if (place.isTunnel()) {
                        // Capacity is the route point count plus one; the lists may end up
                        // shorter, since incomplete points are skipped below.
                        val latitudes = ArrayList<Double>(
                            place.routePoints!!.size + 1
                        )
                        val longitudes = ArrayList<Double>(
                            place.routePoints!!.size + 1
                        )
                        if (place.routePoints != null) for (p in place.routePoints!!) {
                            // A point missing either coordinate is dropped from both lists, so
                            // index i of latitudes and longitudes always refers to the same point.
                            if (p.latitude != null && p.longitude != null) {
                                latitudes.add(p.latitude!!)
                                longitudes.add(p.longitude!!)
                            }
                        }
                        LogFacade.d(
                            TAG,
                            "Navigate (by tunnel) to: " + place.latitude.toString() + " " + place.longitude
                        )
                        val tunnel = TunnelCoordinates(latitudes, longitudes)
                        // MapsGeocordinate takes longitude first and latitude second, the reverse
                        // of navigateTo(latitude, longitude) below.
                        val coordinate =
                            MapsGeocordinate(place.longitude!!, place.latitude!!)
                        val end =
                            DestinationTunnelDataProvider(coordinate)
                        // The route is handed over as the tunnel of route points followed by the
                        // destination end point, in that order.
                        disposables.add(
                            navigationProvider.navigateToByTunnel(listOf(tunnel, end), false)
                                .subscribe({ success ->
                                    if (!success) {
                                        // A false result and an error are reported the same way,
                                        // except that the error text also includes the throwable's
                                        // message.
                                        MsgBox.makeText(
                                            context,
                                            context.getString(R.string.navigation_error),
                                            context.getString(R.string.unable_to_start_navigation)
                                        )
                                            .show()
                                        AppHelper.showEventNotification()
                                    }
                                }) { throwable ->
                                    MsgBox.makeText(
                                        context,
                                        context.getString(R.string.navigation_error),
                                        context.getString(R.string.unable_to_start_navigation_with_info)
                                            + "\n" + throwable.message
                                    )
                                        .show()
                                    AppHelper.showEventNotification()
                                })
                    } else {
                        LogFacade.d(
                            TAG,
                            "Navigate to: " + place.latitude.toString() + " " + place.longitude
                        )
                        // Non-tunnel places go straight to the end coordinate, with the same
                        // reporting of failure as the tunnel branch.
                        disposables.add(
                            navigationProvider.navigateTo(place.latitude!!, place.longitude!!)
                                .subscribe({ success ->
                                    if (!success) {
                                        MsgBox.makeText(
                                            context,
                                            context.getString(R.string.navigation_error),
                                            context.getString(R.string.unable_to_start_navigation)
                                        )
                                            .show()
                                        AppHelper.showEventNotification()
                                    }
                                }) { throwable ->
                                    MsgBox.makeText(
                                        context,
                                        context.getString(R.string.navigation_error),
                                        context.getString(R.string.unable_to_start_navigation_with_info)
                                            + "\n" + throwable.message
                                    )
                                        .show()
                                    AppHelper.showEventNotification()
                                })
                    }
                } else {
                    LogFacade.w(TAG, "Empty coordinates, place: $place")
                }
    }

    fun registerListener() {
        // Archive lists never observe status changes, so they only refresh when loadPlaces2 is
        // called directly.
        if (!isArchive) {
            placeStatusManager.addObserver(placesCallback)
        }
    }

    fun unregisterListener() {
        if (!isArchive) {
            placeStatusManager.deleteObserver(placesCallback)
        }
        // Disposal happens in both modes, even though the observer was only registered for
        // non-archive lists.
        disposables.dispose()
    }

    fun openPath(path: String) {
        evvaZoPointsListViewListener.showMessage(path)
    }

    /**
     * The value emitted by exists is discarded; it only makes the list reload wait for that check
     * to finish.
     */
    fun processFile(placeId: Int, file: BlobFile) {
        disposables.add(
            dbFlowBlobFilesStorageRepo.exists(file)
                .flatMap { dbFlowBlobFilesStorageRepo.getPage(placeId, BlobFile.Bucket.TMS_NAV) }
                .observeOn(rxSchedulers.observeOnScheduler())
                .subscribe { list -> evvaZoPointsListViewListener.showItems(list) }
        )
    }

    /**
     * Reads every file of the place, sets the paused ones to NEW, saves them and then shows the
     * full list.
     */
    private fun resumePausedFiles(placeId: Int) {
        disposables.add(
            dbFlowBlobFilesStorageRepo.getPage(placeId, BlobFile.Bucket.TMS_NAV)
                .flatMap { allPhotos ->
                    // paused files of the place are set back to NEW before the list is shown
                    val resumed = allPhotos
                        .filter { it.status == BlobFile.SendingState.PAUSED }
                        .map {
                            // The objects are changed in place, so allPhotos, which is emitted
                            // later, already shows them as NEW.
                            it.status = BlobFile.SendingState.NEW
                            it
                        }
                    // map swaps updateAll's result for the full list, e.g. 5 files with 2 paused:
                    // 2 are saved, and all 5 are shown.
                    dbFlowBlobFilesStorageRepo.updateAll(resumed).map { allPhotos }
                }
                .observeOn(rxSchedulers.observeOnScheduler())
                .subscribe { list -> evvaZoPointsListViewListener.showItems(list) }
        )
    }

    fun sendPlaceStatus2(evvaZoPlace: EvvaZoPlace) {

        LogFacade.v(TAG, "sendPlaceStatus() evvaZoPlace:$evvaZoPlace")
        // The request carries the place id, the current time in milliseconds and the numeric
        // status value.
        val evvaZoPlaceData: SetPlaceStatusRequest.Request = SetPlaceStatusRequest.Request.
            create(
                evvaZoPlace.placeId,
                TimeUtil.now().time,
                evvaZoPlace.status.value
            )
        evvaZoRabbitMQModule.sendRequest(
            SetPlaceStatusRequest(
                FS.instance.sessionController.terminalId!!,
                evvaZoPlaceData,
                { response: SetPlaceStatusResponse ->
                    if (response.isSuccess) {
                        LogFacade.d(TAG, "sendPlaceStatus() response success: $response")
                        response.data?.let {
                            // A status is saved locally only when the server returns a positive
                            // dtModified; for example, 0 leaves storage unchanged.
                            if (it.dtModified > 0) {
                                val status = EvvaZoStatus()
                                status.placeId = evvaZoPlace.placeId
                                // The stored status has dtChanged 0 and takes the server's
                                // dtModified, with status and vehicle taken from the sent place.
                                status.dtChanged = 0
                                status.dtModified = it.dtModified
                                status.status = evvaZoPlace.status.value
                                status.vehicleId = evvaZoPlace.vehicleId

                                // This save is not added to disposables and has no error consumer.
                                evvaZoStorageDomain.savePlaceStatuses(listOf(status))
                                    .observeOn(AndroidSchedulers.mainThread()).subscribe()
                            }
                        }
                    } else {
                        LogFacade.w(TAG, "sendPlaceStatus() response error: $response")
                    }
                }
            ) { throwable ->
                LogFacade.e(
                    TAG,
                    "Error sendPlaceStatus()",
                    throwable
                )
            })
        // This runs right after the request is queued and does not wait for the response, so
        // paused files resume even if the send later fails.
        resumePausedFiles(evvaZoPlace.placeId)
    }

    fun setSelectedPlace(place: EvvaZoPlace?) {
        this.selectedPlace = place
    }

    /**
     * On success the listener gets the passed-in place, not the emitted value, and then the
     * callback runs; on error only a log line is written and the callback is never invoked.
     */
    fun updatePlaceStatus2(evvaZoPlace: EvvaZoPlace, callback: () -> Unit) {
        LogFacade.v(TAG, "updatePlaceStatus() evvaZoPlace:$evvaZoPlace")
        disposables.add(evvaZoStorageDomain.updatePlace(evvaZoPlace)
                .observeOn(rxSchedulers.observeOnScheduler())
                .subscribeOn(rxSchedulers.subscribeOnScheduler())
                .subscribe(
                    { LogFacade.d(TAG, "onPlaceStatusUpdate() status: $it"); evvaZoPointsListViewListener.showPlace(evvaZoPlace); callback.invoke() }
                ) { e -> LogFacade.e(TAG, "onPlaceStatusUpdate() error", e) })
    }

    companion object {
        private const val TAG = "EvvaZoPointsListPresenter"
    }

    /**
     * Adapts the filtered route points into the waypoint interface that navigateToByTunnel
     * expects.
     */
    private class TunnelCoordinates(latitudes: List<Double>, longitudes: List<Double>) :
        Waypoint {
        private val tunnel: Tunnel
        override fun getTunnel(): Tunnel = tunnel

        /**
         * No single coordinate is given; the destination comes as a separate
         * DestinationTunnelDataProvider in the same list.
         */
        override fun getCoordinate(): MapsGeocordinate? {
            return null
        }

        /**
         * Returns an empty list for every map type.
         */
        override fun getIndices(type: MapType): List<Int> {
            return ArrayList()
        }

        private val viaIndices: List<Int>
        override fun getViaIndices(): List<Int> = viaIndices

        init {
            tunnel = Tunnel(
                NaviUtil.toCoordinateArray(
                    latitudes,
                    longitudes
                )
            )
            // Every point counts as a via point, e.g. three points give via indices [0, 1, 2].
            viaIndices = latitudes.mapIndexed { index, _ -> index }
        }
    }

}
