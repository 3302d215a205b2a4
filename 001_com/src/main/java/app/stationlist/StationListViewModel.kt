/*
 * Backs a station list screen for one route. It loads the route by id from the repository,
 * publishes its stations as list items and several flags through LiveData, and starts navigation
 * to a station on request. Control enters through lifecycle callbacks, where onResume reloads, and
 * through public methods the screen calls; every Rx subscription kept by the class goes into one
 * CompositeDisposable that onDestroy clears. The loaded route is cached in the route property,
 * which the menu and navigation methods read, so they do nothing or throw until a load has
 * succeeded. Navigation to a station whose predecessor has a tunnel first checks for a GPS fix
 * and, lacking one, hands a TunnelConfirmationData to the screen, which can come back through
 * navigateFromData.
 */
package app.stationlist

import android.content.Context
import android.location.Location
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.route.RouteStatusUpdater
import com.fs.tms.ui.stationList.StationListItem
import com.fs.activities.R
import com.fs.db.Firms_config
import com.fs.tms.data.local.Route
import com.fs.tms.data.local.Station
import com.fs.tms.data.local.TmsTunnel
import com.fs.tms.data.local.TmsTunnelDataProvider
import com.garmin.android.fleet.api.NoGpsFixException
import com.garmin.android.fleet.api.TruckProfileNotAcceptedException
import com.fs.navappclient_common.model.MapType
import com.annimon.stream.Optional
import com.fs.navigation.base.NavigationProvider
import com.fs.rx.ISchedulerProvider as SchedulerProvider
import dialogs.AppDialog
import app.routes.RouteRepository
import eu.zalvelin.fs.commons.logger.LogFacade
import app.util.AppHelper
import app.util2.AndroidUtil
import eu.zalvelin.fs.commons.utils.ISingle
import com.fs.activities.BuildConfig
import deviceinfo.LocationProvider
import com.fs.system.Settings as SettingsStore
import deviceinfo.Session
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeoutException

/**
 * routeId selects the route to show. allowFinished decides whether a FINISHED route is shown
 * normally or is only signalled through finishedLive.
 */
class StationListViewModel(
    private val routeId: Int,
    private val allowFinished: Boolean,
    private val session: Session,
    private val settings: SettingsStore,
    private val firmsConfig: Firms_config,
    private val schedulerProvider: SchedulerProvider,
    private val tmsStorageDomain: RouteRepository,
    private val tmsRouteStatusChanger: RouteStatusUpdater,
    private val navigationProvider: NavigationProvider,
    private val location: LocationProvider
) : ViewModel(), DefaultLifecycleObserver {

    private val loadingFlag = MutableLiveData(false)
    val loadingLive: LiveData<Boolean> = loadingFlag
    /**
     * Starts as an empty list, so observers get a non-null value before the first load finishes.
     */
    private val stations = MutableLiveData<List<StationListItem>>(emptyList())
    val stationsLive: LiveData<List<StationListItem>> = stations
    private val finalizationButtonFlag = MutableLiveData(false)
    val finalizationLive: LiveData<Boolean> = finalizationButtonFlag
    /**
     * Holds a dialog message after a navigation failure; null means there is nothing to show.
     */
    private val navigationError = MutableLiveData<AppDialog.Message?>(null)
    val navigationErrorLive: LiveData<AppDialog.Message?> = navigationError
    /**
     * Set by each successful load and read by the menu and navigation methods. setRouteStatus also
     * writes its status in place.
     */
    var route: Route? = null
        private set

    /**
     * A negative per-device setting counts as unset, so the firm-wide config decides; otherwise
     * the setting wins. Example: setting -1 with config 1 hides coordinates, while setting 0 shows
     * them whatever the config says.
     */
    private fun isCoordinatesHidden(): Boolean =
        if (settings.getIntSetting("hide_coordinates") < 0)
            firmsConfig.hide_coordinates == 1
        else settings.getIntSetting("hide_coordinates") == 1
    private val tunnelLoadingFlag = MutableLiveData(false)
    val tunnelLoadingLive: LiveData<Boolean> = tunnelLoadingFlag
    /**
     * Pairs a message string id with the pending navigation data when no GPS fix was found, so the
     * screen can ask the user and reply through navigateFromData.
     */
    private val gpsFixRequest = MutableLiveData<Pair<Int, TunnelConfirmationData>?>(null)
    val gpsFixLive: LiveData<Pair<Int, TunnelConfirmationData>?> = gpsFixRequest
    private val navigationDialog = MutableLiveData<AppDialog.Message?>(null)
    val navigationDialogLive: LiveData<AppDialog.Message?> = navigationDialog
    /**
     * A station and the string ids of its menu entries; null means no menu is shown.
     */
    private val stationMenu = MutableLiveData<Pair<Station, List<Int>>?>(null)
    val stationMenuLive: LiveData<Pair<Station, List<Int>>?> = stationMenu
    private val deletedFlag = MutableLiveData(false)
    val deletedLive: LiveData<Boolean> = deletedFlag
    private val finishedFlag = MutableLiveData(false)
    val finishedLive: LiveData<Boolean> = finishedFlag
    private val routeStatus = MutableLiveData(Route.RouteStatus.NEW)
    val routeStatusLive: LiveData<Route.RouteStatus> = routeStatus

    /**
     * onDestroy clears this, so callbacks from pending loads or navigation calls no longer reach
     * the LiveData.
     */
    private val disposables = CompositeDisposable()

    fun reloadStations() {
        loadStations()
    }

    override fun onCreate(owner: LifecycleOwner) {
        // no-op
    }

    /**
     * Reloads on every resume, not just once, so each return to the screen reads the stored route
     * again.
     */
    override fun onResume(owner: LifecycleOwner) {
        loadStations()
    }

    override fun onPause(owner: LifecycleOwner) {
        // no-op
    }

    /**
     * clear disposes the subscriptions but leaves the container usable, so a later onResume can
     * still add new ones.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        disposables.clear()
    }

    override fun onStart(owner: LifecycleOwner) {
        // no-op
    }

    override fun onStop(owner: LifecycleOwner) {
        // no-op
    }

    /**
     * An empty Optional marks the route deleted, and the filter then ends the chain without
     * publishing stations. A present route is cached, checked for flags, turned into items and
     * published. observeOn moves every later step to the main thread, which setValue needs.
     * loadingFlag is set on subscribe and reset in doFinally, so it clears after success, an empty
     * result and an error alike.
     */
    private fun loadStations() {
        val disposable = tmsStorageDomain.getRouteById(routeId)
            .observeOn(schedulerProvider.mainThread())
            .doOnSubscribe { markLoadingStarted(it) }
            // The sync drops a deleted route from storage, so a route no longer stored was deleted.
            .doOnSuccess { if (!it.isPresent) deletedFlag.setValue(true) }
            .filter { it.isPresent }
            .map { setRouteFromOptional(it) }
            .doOnSuccess { updateRouteFlags(it) }
            .map { buildStationList(it) }
            .doOnSuccess { publishStations(it) }
            .doFinally { markLoadingDone() }
            .subscribe({}, { LogFacade.error("StationListViewModel", "Can not load route $routeId", it) })
        disposables.add(disposable)
    }

    /**
     * get() relies on the preceding filter having dropped empty Optionals. The finalization button
     * is updated here, before the deleted or finished checks run.
     */
    private fun setRouteFromOptional(optionalRoute: Optional<Route>): Route {
        val route = optionalRoute.get()
        this.route = route
        val status = route.status
        updateFinalizationButton(status)
        return route
    }

    /**
     * The order of checks matters. A deleted route only signals deletedLive. A finished route
     * signals finishedLive only when allowFinished is false. Only otherwise does routeStatusLive
     * change, so with allowFinished true a FINISHED route reaches routeStatusLive as FINISHED.
     */
    private fun updateRouteFlags(route: Route) {
        if (route.isDeleted) {
            deletedFlag.setValue(true)
            return
        }
        if (!allowFinished && route.status == Route.RouteStatus.FINISHED) {
            finishedFlag.setValue(true)
            return
        }
        routeStatus.setValue(route.status)
    }

    private fun publishStations(list: List<StationListItem>) {
        stations.setValue(list)
    }

    private fun markLoadingStarted(@Suppress("UNUSED_PARAMETER") d: Disposable) {
        loadingFlag.setValue(true)
    }

    private fun markLoadingDone() {
        loadingFlag.setValue(false)
    }

    /**
     * NEW, RECEIVED and ACCEPTED always show the button and FINISHED always hides it. STARTED
     * shows it only when the setting is exactly 1.
     */
    private fun updateFinalizationButton(status: Route.RouteStatus) {
        when (status) {
            Route.RouteStatus.NEW, Route.RouteStatus.RECEIVED, Route.RouteStatus.ACCEPTED ->
                finalizationButtonFlag.setValue(true)
            Route.RouteStatus.STARTED ->
                finalizationButtonFlag.setValue(settings.getIntSetting("show_route_finalization_button") == 1)
            Route.RouteStatus.FINISHED ->
                finalizationButtonFlag.setValue(false)
        }
    }

    private fun buildStationList(route: Route): List<StationListItem> {
        return buildStationItems(route)
    }

    private fun buildStationItems(route: Route): List<StationListItem> {
        // Index of the last done station, or -1 when none is done.
        val doneIndex = route.stations.indexOfLast { it.isDone }
        var currentIndex = -1
        // Finds the first station that matches the session's vehicle; currentIndex stays -1 when
        // none matches.
        for (i in route.stations.indices) {
            if (route.stations[i].isCurrentVehicleStation(session.flotaVehicleId)) {
                currentIndex = i
                break
            }
        }
        val items = ArrayList<StationListItem>(route.stations.size)
        var index = 0
        for (station in route.stations) {
            // Links each station and its events back to their parents, in place on the loaded
            // objects.
            station.route = route
            for (event in station.events) {
                event.station = station
                event.secondEvent
            }
            val lockNext = route.configuration.lockNextPoint
            // With locking, only the current station and those up to the one after the last done one are enabled
            val isEnabled = !lockNext || index == currentIndex || (index >= currentIndex && index <= doneIndex + 1)
            items.add(
                StationListItem(
                    station,
                    index == 0,
                    index == route.stations.size - 1,
                    isEnabled,
                    station.isCurrentVehicleStation(session.flotaVehicleId)
                )
            )
            index++
        }
        return items.toList()
    }

    /**
     * Runs only after a switch to STARTED has been stored. With no navigation type it reports an
     * error instead. Otherwise the cancel entry is included only when the setting is exactly 1,
     * and -1 is passed in its place.
     */
    private fun showFirstPointPrompt() {
        if (navigationProvider.navigationType == MapType.NONE) {
            navigationError.setValue(AppDialog.Message(R.string.navigation_error, R.string.no_navigation))
            return
        }
        val canCancel = settings.getIntSetting("can_cancel_navigate_to_first_point") == 1
        val message = AppDialog.Message(
            R.string.navigation,
            if (canCancel) R.string.NavigateToTheFirstPoint else R.string.NavigationToTheFirstPointWillBeLaunched,
            if (canCancel) R.string.cancel else -1
        )
        navigationDialog.setValue(message)
    }

    /**
     * Does nothing until a route has loaded. The dialog is cleared first so it is not shown again.
     * first() throws on a route with no stations, which ends the method with an exception.
     */
    fun navigateToFirstPoint() {
        val route = this.route ?: return
        navigationDialog.postValue(null)
        val firstCoordinates = route.stations.first().coordinates
        val disposable = navigationProvider.navigateTo(TmsTunnelDataProvider(firstCoordinates))
            .subscribe({ handleStartResultD(it) }, { handleNavigationFailureD(it) })
        disposables.add(disposable)
    }

    private fun handleStartResultD(started: Boolean) {
        if (!started) {
            navigationError.setValue(AppDialog.Message(R.string.navigation_error, R.string.unable_to_start_navigation))
            AppHelper.showEventNotification()
        }
    }

    private fun handleNavigationFailureD(throwable: Throwable) {
        reportNavigationError(navigationProvider, throwable)
        AppHelper.showEventNotification()
    }

    /**
     * Clears the menu first, then dispatches on the chosen entry's string id. The three navigation
     * entries differ only in the export and precomputed flags they pass on. Ids not listed are
     * ignored.
     */
    fun onStationMenuItemClick(context: Context, menuItem: Int, station: Station) {
        stationMenu.postValue(null)
        when (menuItem) {
            R.string.navigateToThisPointPrecomputed ->
                navigateToStationWithTunnel(station, true, true)
            R.string.navigateToThisPointWithExport ->
                navigateToStationWithTunnel(station, true)
            R.string.navigateToThisPoint ->
                navigateToStationWithTunnel(station)
            R.string.menu_show_on_map -> startNavigation(station)
            R.string.copy_gps_coordinates -> {
                // !! assumes the copy entry was offered. showStationMenu offers it only for a
                // station whose address has valid coordinates.
                val address = station.address!!
                AndroidUtil.copyToClipboard(
                    context,
                    text = "${address.latitude} ${address.longitude}"
                )
            }
        }
    }

    fun clearStationMenu() {
        stationMenu.postValue(null)
    }

    /**
     * Navigation entries appear only when a navigation type is set, and the copy entry only for
     * valid coordinates that are not hidden. An empty list posts nothing, so stationMenu keeps its
     * previous value.
     */
    fun showStationMenu(station: Station) {
        val menuItems = ArrayList<Int>()
        if (navigationProvider.navigationType != MapType.NONE) {
            menuItems.add(R.string.navigateToThisPoint)
            addExportOption(menuItems, station)
            val configuration = route?.configuration
            if (configuration != null && configuration.showOnMap) {
                menuItems.add(R.string.menu_show_on_map)
            }
        }
        val address = station.address
        if (address != null && address.hasValidCoordinates() && !isCoordinatesHidden()) {
            menuItems.add(R.string.copy_gps_coordinates)
        }
        if (menuItems.isEmpty()) {
            return
        }
        stationMenu.postValue(Pair(station, menuItems))
    }

    /**
     * The export option is offered only in test builds (TEST_ENV) and only when the
     * preceding station has a tunnel.
     */
    private fun addExportOption(menuItems: MutableList<Int>, station: Station) {
        if (!BuildConfig.TEST_ENV) {
            return
        }
        val route = this.route ?: return
        // For the first station the lookup asks for index -1. For a station missing from the
        // route, indexOf gives -1 and the lookup asks for -2. getOrNull returns null both times,
        // so no entry is added.
        val previousStation = route.stations.getOrNull(route.stations.indexOf(station) - 1)
        if (previousStation != null && previousStation.hasTunnel()) {
            menuItems.add(R.string.navigateToThisPointWithExport)
        }
    }

    private fun navigateToStation(station: Station) {
        val disposable = navigationProvider.runNavigation(
            listOf(station.coordinates)
        ).subscribe({ handleStartResultC(it) }, { handleNavigationFailureC(it) })
        disposables.add(disposable)
    }

    private fun handleStartResultC(started: Boolean) {
        if (!started) {
            navigationError.setValue(AppDialog.Message(R.string.navigation_error, R.string.unable_to_start_navigation))
            AppHelper.showEventNotification()
        }
    }

    private fun handleNavigationFailureC(throwable: Throwable) {
        reportNavigationError(navigationProvider, throwable)
        AppHelper.showEventNotification()
    }

    /**
     * Falls back to plain single-point navigation when the station is first, is missing from the
     * route, or has a predecessor without a tunnel. Otherwise it waits for a location so the GPS
     * fix can be checked before tunnel navigation starts.
     */
    private fun navigateToStationWithTunnel(
        station: Station,
        isExportTunnel: Boolean = false,
        isPrecomputed: Boolean = false
    ) {
        // Requires a loaded route; the !! throws otherwise.
        val route = this.route!!
        val stationIndex = route.stations.indexOf(station)
        if (stationIndex <= 0) {
            navigateToStation(station)
            return
        }
        val previousStation = route.stations[stationIndex - 1]
        if (!previousStation.hasTunnel()) {
            navigateToStation(station)
            return
        }
        // Each emitted location is mapped to the provider's current fix state and then handled.
        // The tunnel loading flag is set on subscribe and cleared both on error and in doFinally.
        val disposable = location.getLocationObservable()
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.mainThread())
            .doOnSubscribe { markTunnelLoadingStarted(it) }
            .doFinally { markTunnelLoadingDone() }
            .doOnError { markTunnelLoadingFailed(it) }
            .map { checkGpsFix(it) }
            .subscribe(
                { handleGpsResult(station, previousStation, isExportTunnel, isPrecomputed, it) },
                { handleGpsError(station, previousStation, isExportTunnel, isPrecomputed, it) }
            )
        disposables.add(disposable)
    }

    private fun markTunnelLoadingStarted(@Suppress("UNUSED_PARAMETER") d: Disposable) {
        tunnelLoadingFlag.setValue(true)
    }

    private fun markTunnelLoadingDone() {
        tunnelLoadingFlag.setValue(false)
    }

    private fun markTunnelLoadingFailed(@Suppress("UNUSED_PARAMETER") throwable: Throwable) {
        tunnelLoadingFlag.setValue(false)
    }

    private fun checkGpsFix(@Suppress("UNUSED_PARAMETER") location: Location): Boolean {
        return navigationProvider.hasGpsFix()
    }

    /**
     * With a fix, tunnel navigation starts at once. Without one, the request waits in gpsFixLive,
     * and the screen decides whether to go on through navigateFromData.
     */
    private fun handleGpsResult(
        station: Station,
        previousStation: Station,
        isExportTunnel: Boolean,
        isPrecomputed: Boolean,
        gpsFixAvailable: Boolean
    ) {
        if (gpsFixAvailable) {
            navigateToStations(station, listOf(previousStation), isExportTunnel, isPrecomputed)
        } else {
            gpsFixRequest.postValue(
                Pair(
                    R.string.missingGpsFixMessage,
                    TunnelConfirmationData(
                        station,
                        listOf(previousStation),
                        isExportTunnel,
                        isPrecomputed
                    )
                )
            )
        }
    }

    private fun handleGpsError(
        station: Station,
        previousStation: Station,
        isExportTunnel: Boolean,
        isPrecomputed: Boolean,
        throwable: Throwable
    ) {
        // Only a TimeoutException is handled like a missing fix. Any other error is reported as a
        // navigation error.
        val handled = if (throwable is TimeoutException) {
            gpsFixRequest.postValue(
                Pair(
                    R.string.missingGpsFixMessage,
                    TunnelConfirmationData(
                        station,
                        listOf(previousStation),
                        isExportTunnel,
                        isPrecomputed
                    )
                )
            )
            true
        } else {
            false
        }
        if (!handled) {
            reportNavigationError(navigationProvider, throwable)
        }
    }

    /**
     * Skips the GPS fix check and goes straight to tunnel navigation with the data the screen got
     * from gpsFixLive.
     */
    fun navigateFromData(data: TunnelConfirmationData) {
        navigateToStations(data.getDestination(), data.getPreviousStations(), data.isExportTunnel(), data.isPrecomputed())
    }

    private fun navigateToStations(
        station: Station,
        previousStations: List<Station>,
        isExportTunnel: Boolean,
        isPrecomputed: Boolean
    ) {
        // Loads the stored tunnel of each previous station into a list, then adds the
        // destination's own tunnel and asks the provider to navigate along all of them. An error
        // from any load ends the chain in handleNavigationFailureA. Only the final callbacks move
        // to the main thread.
        val disposable = Observable.fromIterable(previousStations)
            .flatMapSingle { loadEarlierTunnel(it) }
            .toList()
            .flatMap { loadTunnelsForStation(station, isExportTunnel, isPrecomputed, it) }
            .observeOn(schedulerProvider.mainThread())
            .subscribe({ handleStartResultA(it) }, { handleNavigationFailureA(it) })
        disposables.add(disposable)
    }

    private fun handleStartResultA(started: Boolean) {
        if (!started) {
            navigationError.setValue(AppDialog.Message(R.string.navigation_error, R.string.unable_to_start_navigation))
            AppHelper.showEventNotification()
        }
    }

    private fun handleNavigationFailureA(throwable: Throwable) {
        reportNavigationError(navigationProvider, throwable)
        AppHelper.showEventNotification()
    }

    private fun loadEarlierTunnel(station: Station): Single<TmsTunnelDataProvider> {
        return tmsStorageDomain.getTunnel(station.stationId)
            .map { buildTunnelDataProviderFromTunnel(station, it) }
    }

    /**
     * Packs the station's coordinates with the tunnel's geo points, index list and via-index list
     * into one provider entry. buildNavigationRoute builds the destination's entry the same way.
     */
    private fun buildTunnelDataProviderFromTunnel(
        station: Station,
        tunnel: TmsTunnel
    ): TmsTunnelDataProvider {
        val coordinates = station.coordinates
        val geoPoints = tunnel.tunnel
        val indices = tunnel.tunnelIndices
        val viaIndices = tunnel.tunnelViaIndices
        return TmsTunnelDataProvider(coordinates, geoPoints, indices, viaIndices)
    }

    private fun loadTunnelsForStation(
        station: Station,
        isExportTunnel: Boolean,
        isPrecomputed: Boolean,
        navStations: List<TmsTunnelDataProvider?>
    ): Single<Boolean> {
        return tmsStorageDomain.getTunnel(station.stationId).flatMap { currentTunnel ->
            buildNavigationRoute(navStations, station, isExportTunnel, isPrecomputed, currentTunnel)
        }
    }

    private fun buildNavigationRoute(
        navStations: List<TmsTunnelDataProvider?>,
        station: Station,
        isExportTunnel: Boolean,
        isPrecomputed: Boolean,
        currentTunnel: TmsTunnel
    ): Single<Boolean> {
        // The destination's entry is appended after those of the previous stations. Example: one
        // previous station gives a list of two providers, with the previous station first.
        val providers = ArrayList<TmsTunnelDataProvider?>()
        providers.addAll(navStations)
        providers.add(
            TmsTunnelDataProvider(
                station.coordinates,
                currentTunnel.tunnel,
                currentTunnel.tunnelIndices,
                currentTunnel.tunnelViaIndices
            )
        )
        return navigationProvider.navigateToByTunnel(providers.toList(), isExportTunnel, isPrecomputed)
    }

    /**
     * Only shows the station on the map; its result and errors are handled like those of the other
     * navigation calls.
     */
    private fun startNavigation(station: Station) {
        val disposable = navigationProvider.showOnMap(station.coordinates)
            .subscribe({ handleStartResultB(it) }, { handleNavigationFailureB(it) })
        disposables.add(disposable)
    }

    private fun handleStartResultB(started: Boolean) {
        if (!started) {
            navigationError.setValue(AppDialog.Message(R.string.navigation_error, R.string.unable_to_start_navigation))
            AppHelper.showEventNotification()
        }
    }

    private fun handleNavigationFailureB(throwable: Throwable) {
        reportNavigationError(navigationProvider, throwable)
        AppHelper.showEventNotification()
    }

    /**
     * Every error is logged. Under Garmin, a missing fix gets its own message, and a rejected
     * truck profile shows no message here but opens the navigation app instead.
     */
    private fun reportNavigationError(navigationHelper: NavigationProvider, throwable: Throwable) {
        LogFacade.error("StationListViewModel", "Navigation error", throwable)
        if (navigationHelper.navigationType == MapType.GARMIN) {
            when (throwable) {
                is NoGpsFixException -> {
                    navigationError.setValue(AppDialog.Message(R.string.navigation_error, R.string.noGPSSignal))
                    return
                }
                is TruckProfileNotAcceptedException -> {
                    // This subscription is not added to disposables, so onDestroy does not cancel
                    // it.
                    navigationHelper.showNavigation().subscribe()
                    return
                }
            }
        }
        // Reached for every provider type other than Garmin and for any other exception type. The
        // message text is the exception's own and may be null.
        navigationError.setValue(AppDialog.Message(R.string.navigation_error, throwable.message))
    }

    /**
     * The cached route and routeStatusLive change at once, before storage confirms. The button
     * update and the first-point prompt wait for onSuccess. On error only a log entry is written,
     * and the status set here stays.
     */
    fun setRouteStatus(status: Route.RouteStatus) {
        route?.status = status
        // postValue, unlike setValue, accepts calls from any thread.
        routeStatus.postValue(status)
        tmsRouteStatusChanger.updateRouteStatus(routeId, status, object : ISingle<Route> {
            override fun onSuccess(updatedRoute: Route) {
                updateFinalizationButton(status)
                // A switch to STARTED then offers navigation to the first station.
                if (status == Route.RouteStatus.STARTED) {
                    showFirstPointPrompt()
                }
            }

            override fun onError(throwable: Throwable) {
                val currentRoute = route
                LogFacade.error(
                    "StationListViewModel",
                    "Can not update route status for ${currentRoute?.routeNumber}",
                    throwable
                )
            }
        })
    }
}
