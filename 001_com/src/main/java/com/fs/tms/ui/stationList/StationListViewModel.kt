/*
 * Drives the station list screen for one route. On every resume it reloads the route from storage
 * and maps its stations into list items. It publishes route status, progress flags, menus, dialogs
 * and errors through private MutableLiveData fields that the view reads as LiveData. User actions
 * arrive as method calls, and navigation requests go to the navigation provider as Rx streams
 * whose subscriptions are collected in one CompositeDisposable that is cleared on destroy. Tunnel
 * navigation first waits for a location and checks the GPS fix. If there is no fix, it emits an
 * info message carrying TunnelConfirmationData, which the view hands back through
 * onTunnelNavigationConfirm. Several methods dereference route with !!, so they expect a load to
 * have completed.
 */
package com.fs.tms.ui.stationList

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.fs.activities.BuildConfig
import com.fs.activities.R
import com.fs.db.Firms_config
import com.fs.helpers.Helper
import com.fs.navappclient_common.model.MapType
import com.fs.navigation.base.NavigationProvider
import com.fs.rx.ISchedulerProvider
import com.fs.system.Location
import deviceinfo.Session
import com.fs.system.Settings
import com.fs.tms.TmsRouteStatusChanger
import com.fs.tms.data.local.Route
import com.fs.tms.data.local.Station
import com.fs.tms.data.local.TmsTunnelDataProvider
import com.fs.tms.storage.TmsStorageDomain
import com.fs.widgets.MsgBox
import com.garmin.android.fleet.api.NoGpsFixException
import com.garmin.android.fleet.api.TruckProfileNotAcceptedException
import eu.zalvelin.fs.commons.logger.LogFacade as LogMgr
import eu.zalvelin.fs.commons.utils.AndroidUtil
import eu.zalvelin.fs.commons.utils.ISingle
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeoutException

/**
 * Acts as both ViewModel and lifecycle observer, so it must be registered with a LifecycleOwner
 * for onResume and onDestroy to drive loading and disposal.
 */
class StationListViewModel(
    private val routeId: Int,
    private val isArchive: Boolean,
    private val session: Session,
    private val settings: Settings,
    private val firmsConfig: Firms_config,
    private val schedulerProvider: ISchedulerProvider,
    private val tmsStorageDomain: TmsStorageDomain,
    private val tmsRouteStatusChanger: TmsRouteStatusChanger,
    private val navigationProvider: NavigationProvider,
    private val location: Location,
) : ViewModel(), DefaultLifecycleObserver {
    companion object {
        private const val TAG = "StationListViewModel"
    }

    private val _stationProgress = MutableLiveData(false)
    /**
     * Delegating to the property reference exposes the same MutableLiveData instance read-only,
     * without a second backing field.
     */
    val stationProgress: LiveData<Boolean> by ::_stationProgress

    private val _gpsProgress = MutableLiveData(false)
    val gpsProgress: LiveData<Boolean> = _gpsProgress

    private val _endButtonEnabled = MutableLiveData(false)
    val endButtonEnabled: LiveData<Boolean> by ::_endButtonEnabled

    private val _routeDeleted = MutableLiveData(false)
    val routeDeleted: LiveData<Boolean> by ::_routeDeleted

    private val _routeFinished = MutableLiveData(false)
    val routeFinished: LiveData<Boolean> by ::_routeFinished

    /**
     * Holds the first-point dialog content. Null means no dialog is pending, and
     * onNavigateToFirstPoint resets it to null.
     */
    private val _navigateToFirsPoint = MutableLiveData<MsgBox.MsgBoxContent?>(null)
    val navigateToFirsPoint: LiveData<MsgBox.MsgBoxContent?> by ::_navigateToFirsPoint

    private val _routeStatus = MutableLiveData(Route.RouteStatus.NEW)
    val routeStatus: LiveData<Route.RouteStatus> by ::_routeStatus

    /**
     * Pairs the long-pressed station with string resource ids. The same ids act as option keys in
     * onNavigateToStation.
     */
    private val _navigationOptions = MutableLiveData<Pair<Station, List<Int>>?>(null)
    val navigationOptions: LiveData<Pair<Station, List<Int>>?> by ::_navigationOptions

    private val _stations = MutableLiveData<List<StationListItem>>(listOf())
    val stations: LiveData<List<StationListItem>> by ::_stations

    /**
     * Holds a string resource id plus everything runTunnelNavigation needs, so the view can retry
     * after the user confirms.
     */
    private val _infoMessage = MutableLiveData<Pair<Int, TunnelConfirmationData>?>(null)
    val infoMessage: LiveData<Pair<Int, TunnelConfirmationData>?> by ::_infoMessage

    private val _errorMessage = MutableLiveData<MsgBox.MsgBoxContent?>(null)
    val errorMessage: LiveData<MsgBox.MsgBoxContent?> by ::_errorMessage

    private val compositeDisposable = CompositeDisposable()

    /**
     * Null until the first load's map step assigns it; that assignment happens on the computation
     * scheduler.
     */
    var route: Route? = null
        private set

    /**
     * Reloading on every resume makes status or station changes made elsewhere visible when the
     * screen returns.
     */
    override fun onResume(owner: LifecycleOwner) {
        loadStations()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // clear() disposes in-flight streams but keeps the container usable, unlike dispose().
        compositeDisposable.clear()
    }

    /**
     * Updates the in-memory route and the status LiveData before persistence finishes. Because it
     * uses setValue, this must be called on the main thread. The end button and the first-point
     * prompt change only after storage succeeds.
     */
    fun changeRouteStatus(status: Route.RouteStatus) {
        route?.status = status
        _routeStatus.value = status
        tmsRouteStatusChanger.updateRouteStatus(routeId, status, object : ISingle<Route> {
            override fun onSuccess(route: Route) {
                updateEndButtonStatus(status)
                if (status == Route.RouteStatus.STARTED) {
                    startNavigationToFirstPoint()
                }
            }

            override fun onError(e: Throwable) {
                LogMgr.e(TAG, "Can not update route status for ${route?.routeNumber}", e)
            }
        })
    }

    fun onRouteUpdate() {
        loadStations()
    }

    /**
     * Builds the menu entries in display order: navigation-related entries only when a navigation
     * app type is set, then the coordinate copy.
     */
    fun onStationLongClick(station: Station) {
        val options = mutableListOf<Int>()
        if (navigationProvider.navigationType != MapType.NONE) {
            options.add(R.string.navigateToThisPoint)
            addDeveloperOption(options, station)
            if (route?.configuration?.showOnMap == true) {
                options.add(R.string.menu_show_on_map)
            }
        }

        if (station.address?.hasValidCoordinates() == true && !hideCoordinates()) {
            options.add(R.string.copy_gps_coordinates)
        }

        // An empty list leaves navigationOptions untouched, so no menu appears.
        if (options.isEmpty()) return
        _navigationOptions.value = Pair(station, options)
    }

    fun onNavigationOptionDismiss() {
        _navigationOptions.value = null
    }

    fun onNavigateToStation(context: Context, option: Int, station: Station) {
        // Clearing first stops the menu from reappearing on re-observation, whichever option was
        // chosen.
        _navigationOptions.value = null
        when(option) {
            R.string.navigateToThisPoint -> navigateToTunnel(station)
            R.string.navigateToThisPointPrecomputed -> navigateToTunnel(station, exportTunnel = true, precomputed = true)
            R.string.navigateToThisPointWithExport -> navigateToTunnel(station, exportTunnel = true)
            R.string.menu_show_on_map -> showOnMap(station)
            R.string.copy_gps_coordinates -> {
                // The !! relies on the copy option being offered only when the address has valid
                // coordinates. The text is latitude and longitude separated by a space, e.g. "52.1
                // 21.0".
                val address = station.address!!
                AndroidUtil.copyToClipboard(
                    context,
                    text = "${address.latitude} ${address.longitude}"
                )
            }
        }
    }

    fun onNavigateToFirstPoint() {
        // Does nothing until a route has loaded. It clears the dialog state and then navigates to
        // the first station's coordinates.
        route?.let {
            _navigateToFirsPoint.value = null
            val point = TmsTunnelDataProvider(it.stations.first().coordinates)
            navigationProvider.navigateTo(point)
                .subscribe({ isNavigated ->
                    if (!isNavigated) {
                        _errorMessage.postValue(MsgBox.MsgBoxContent(
                            R.string.navigation_error,
                            R.string.unable_to_start_navigation
                        ))
                        Helper.bringFsToForeground()
                    }
                }, { error ->
                    showError(navigationProvider, error)
                    Helper.bringFsToForeground()
                })
                .also { compositeDisposable.add(it) }
        }
    }

    fun onTunnelNavigationConfirm(data: TunnelConfirmationData) {
        // Destructuring follows TunnelConfirmationData's component order: destination, previous
        // stations, export flag, precomputed flag.
        val (destination, previousStations, exportTunnel, precomputed) = data
        runTunnelNavigation(destination, previousStations, exportTunnel, precomputed)
    }

    private fun showOnMap(station: Station) {
        navigationProvider.showOnMap(station.coordinates)
            .subscribe({ isNavigated ->
                if (!isNavigated) {
                    _errorMessage.postValue(MsgBox.MsgBoxContent(
                        R.string.navigation_error,
                        R.string.unable_to_start_navigation
                    ))
                    Helper.bringFsToForeground()
                }
            }, { error ->
                showError(navigationProvider, error)
                Helper.bringFsToForeground()
            })
            .also { compositeDisposable.add(it) }
    }

    private fun addDeveloperOption(options: MutableList<Int>, station: Station) {
        // The export entry is offered only in TEST_ENV builds, and only when the preceding station
        // carries a tunnel.
        if (BuildConfig.TEST_ENV) {
            // Traces: a station at index 3 gives index 2. The first station gives -1, and a
            // station missing from the route gives indexOf -1 minus 1 = -2. Both make getOrNull
            // return null.
            val previousStation = route?.stations?.getOrNull(route?.stations?.indexOf(station)?.minus(1) ?: -1)
            if (previousStation != null && previousStation.hasTunnel()) {
                options.add(R.string.navigateToThisPointWithExport)
            }
        }
    }

    private fun loadStations() {
        // Runs the mapping off the main thread, which is why every LiveData update below uses
        // postValue.
        tmsStorageDomain.getRoute(routeId)
            .observeOn(schedulerProvider.computation())
            .doOnSubscribe { _stationProgress.postValue(true) }
            .map {
                val route = it.get()
                this.route = route
                // The route field and the end button are updated before status dispatch and item
                // mapping, so later steps see the new route.
                updateEndButtonStatus(route.status)
                route
            }
            .doOnSuccess {
                // A deleted route wins over a finished one. In archive mode a finished route just
                // publishes its status instead of raising routeFinished.
                when {
                    it.isDeleted -> _routeDeleted.postValue(true)
                    !isArchive && it.status == Route.RouteStatus.FINISHED -> _routeFinished.postValue(true)
                    else -> _routeStatus.postValue(it.status)
                }
            }
            .map(::mapStationsToItems)
            .doOnSuccess(_stations::postValue)
            .doFinally { _stationProgress.postValue(false) }
            .subscribe({}, { error -> LogMgr.e(TAG, "Can not load route $routeId", error) })
            .also(compositeDisposable::add)

    }

    /**
     * A station is enabled if it is this vehicle's station or lies in currentIndex..(lastDone +
     * 1). Example: with current 1 and last done 2, indices 1 to 3 are enabled. With no vehicle
     * station (-1) and none done (-1), the range -1..0 enables only index 0. With current 2 and
     * none done, the range 2..0 is empty, so only index 2 is enabled, via the equality check.
     */
    private fun mapStationsToItems(route: Route): MutableList<StationListItem> {
        val currentStationIndex = route.stations.indexOfFirst {
            it.isCurrentVehicleStation(session.currentLoggedInFleetVehicleId)
        }
        val lastDoneStationIndex = route.stations.indexOfLast { it.isDone }
        return route.stations.mapIndexed { index, it ->
            it.route = route
            it.events.forEach { event ->
                event.station = it
                event.secondEvent
            }
            StationListItem(
                station = it,
                first = index == 0,
                last = index == route.stations.size - 1,
                // with locked points only the vehicle's station up to the one after the last done is enabled
                isEnabled = if (route.configuration.lockNextPoint) {
                    index == currentStationIndex || index in currentStationIndex..(lastDoneStationIndex + 1)
                } else {
                    true
                },
                isAttachedToVehicle = it.isCurrentVehicleStation(session.currentLoggedInFleetVehicleId)
            )
        }.toMutableList()
    }

    /**
     * Pre-start statuses always enable the button. STARTED depends on the
     * show_route_finalization_button setting being 1, and FINISHED disables it. It uses postValue
     * because loadStations calls it from a background thread.
     */
    private fun updateEndButtonStatus(status: Route.RouteStatus) {
        when (status) {
            Route.RouteStatus.NEW, Route.RouteStatus.RECEIVED, Route.RouteStatus.ACCEPTED -> {
                _endButtonEnabled.postValue(true)
            }
            Route.RouteStatus.STARTED -> {
                _endButtonEnabled.postValue(settings.getValueInt("show_route_finalization_button") == 1)
            }
            Route.RouteStatus.FINISHED -> {
                _endButtonEnabled.postValue(false)
            }
        }
    }

    private fun navigateToTunnel(
        station: Station,
        exportTunnel: Boolean = false,
        precomputed: Boolean = false
    ) {
        // The route is assumed loaded, since the station comes from the list built from it.
        val stationIndex = route!!.stations.indexOf(station)
        // Tunnel routing applies only when the previous station has a tunnel. The first station,
        // or a predecessor without a tunnel, falls back to plain point navigation.
        if (stationIndex > 0) {
            val previousStation = route!!.stations[stationIndex - 1]
            if (previousStation.hasTunnel()) {
                // Waits for a location emission before asking the provider for a GPS fix. The
                // progress flag is reset on completion or error.
                location.currentLocation
                    .doOnSubscribe { _gpsProgress.postValue(true) }
                    .doOnComplete { _gpsProgress.postValue(false) }
                    .doOnError { _gpsProgress.postValue(false) }
                    .map { navigationProvider.hasGpsFix() }
                    .observeOn(schedulerProvider.ui())
                    .subscribe({ isFixed ->
                        if (isFixed) {
                            runTunnelNavigation(station, listOf(previousStation), exportTunnel, precomputed)
                        } else {
                            // With no fix, the user is asked to confirm, and the prepared data
                            // lets onTunnelNavigationConfirm resume the same navigation.
                            _infoMessage.value = Pair(R.string.missingGpsFixMessage, TunnelConfirmationData(
                                station,
                                listOf(previousStation),
                                exportTunnel,
                                precomputed
                            ))
                        }
                    }, { error ->
                        if (error is TimeoutException) {
                            _infoMessage.value = Pair(R.string.missingGpsFixMessage, TunnelConfirmationData(
                                station,
                                listOf(previousStation),
                                exportTunnel,
                                precomputed
                            ))
                        } else {
                            showError(navigationProvider, error)
                        }
                    })
                    .also { compositeDisposable.add(it) }
            } else {
                navigateToPoint(station)
            }
        } else {
            navigateToPoint(station)
        }
    }

    private fun navigateToPoint(station: Station) {
        // Plain navigation passes only the destination coordinates, with no tunnel data.
        val point = TmsTunnelDataProvider(station.coordinates)
        navigationProvider.navigateTo(point)
            .subscribe({ isNavigated ->
                if (!isNavigated) {
                    _errorMessage.postValue(MsgBox.MsgBoxContent(
                        R.string.navigation_error,
                        R.string.unable_to_start_navigation
                    ))
                    Helper.bringFsToForeground()
                }
            }, { error ->
                showError(navigationProvider, error)
                Helper.bringFsToForeground()
            })
            .also { compositeDisposable.add(it) }
    }

    /**
     * Loads the stored tunnel for each previous station and for the destination. It wraps each in
     * a TmsTunnelDataProvider and hands the whole list to navigateToByTunnel. The destination
     * entry is always last.
     */
    private fun runTunnelNavigation(
        station: Station,
        previousStations: List<Station>,
        exportTunnel: Boolean,
        precomputed: Boolean
    ) {
        Observable.fromIterable(previousStations)
            .flatMapSingle { previousStation ->
                tmsStorageDomain.getTunnel(previousStation.stationId)
                    .map {
                        TmsTunnelDataProvider(
                            destination = previousStation.coordinates,
                            tunnelArray = it.tunnel,
                            tunnelIndices = it.tunnelIndices,
                            tunnelViaIndices = it.tunnelViaIndices,
                        )
                    }
            }
            .toList()
            .flatMap { previousStations ->
                tmsStorageDomain.getTunnel(station.stationId)
                    .flatMap {
                        val tunnels = mutableListOf<TmsTunnelDataProvider>()
                        tunnels.addAll(previousStations)
                        tunnels.add(TmsTunnelDataProvider(
                            destination = station.coordinates,
                            tunnelArray = it.tunnel,
                            tunnelIndices = it.tunnelIndices,
                            tunnelViaIndices = it.tunnelViaIndices,
                        ))
                        // The list is copied with toList so the provider receives a read-only
                        // list.
                        navigationProvider.navigateToByTunnel(tunnels.toList(), exportTunnel, precomputed)
                    }
            }
            .observeOn(schedulerProvider.ui())
            .subscribe({ isNavigated ->
                if (!isNavigated) {
                    _errorMessage.postValue(MsgBox.MsgBoxContent(
                        R.string.navigation_error,
                        R.string.unable_to_start_navigation
                    ))
                    Helper.bringFsToForeground()
                }
            }, { error ->
                showError(navigationProvider, error)
                Helper.bringFsToForeground()
            })
            .also { compositeDisposable.add(it) }
    }

    private fun startNavigationToFirstPoint() {
        // Without a navigation app, the user gets an error instead of the first-point prompt.
        if (navigationProvider.navigationType == MapType.NONE) {
            _errorMessage.postValue(MsgBox.MsgBoxContent(
                R.string.navigation_error,
                R.string.no_navigation
            ))
        } else {
            // When can_cancel_navigate_to_first_point is 1, the dialog asks and offers a cancel
            // button. Otherwise it announces the launch and passes -1 in place of the cancel text.
            val canCancel = settings.getValueInt("can_cancel_navigate_to_first_point") == 1
            val messageBox = MsgBox.MsgBoxContent(
                R.string.navigation,
                if (canCancel) {
                    R.string.NavigateToTheFirstPoint
                } else {
                    R.string.NavigationToTheFirstPointWillBeLaunched
                },
                if (canCancel) R.string.cancel else -1
            )
            _navigateToFirsPoint.postValue(messageBox)
        }
    }

    /**
     * Garmin-specific errors are translated first. A missing GPS fix gets its own message, and a
     * rejected truck profile opens the navigation app's view instead of showing an error. Any
     * other error shows the exception message.
     */
    private fun showError(navigationProvider: NavigationProvider, error: Throwable) {
        LogMgr.e(TAG, "Navigation error", error)
        if (navigationProvider.navigationType == MapType.GARMIN) {
            if (error is NoGpsFixException) {
                _errorMessage.postValue(MsgBox.MsgBoxContent(
                    R.string.navigation_error,
                    R.string.noGPSSignal
                ))
                return
            } else if (error is TruckProfileNotAcceptedException) {
                navigationProvider.showNavigation().subscribe()
                return
            }
        }
        _errorMessage.postValue(MsgBox.MsgBoxContent(
            R.string.navigation_error,
            error.message
        ))
    }

    private fun hideCoordinates(): Boolean {
        // A negative device setting defers to the firm configuration. Otherwise the device setting
        // decides. For example, -1 uses firmsConfig, 0 shows coordinates and 1 hides them.
        return if (settings.getValueInt("hide_coordinates") < 0)
            firmsConfig.hide_coordinates == 1
        else
            settings.getValueInt("hide_coordinates") == 1
    }
}
