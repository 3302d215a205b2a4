/*
 * Connects the app to the Brilabex navigation app through its remote API and turns each navigation
 * request into an Rx Single<Boolean>. Every request first runs the private runNavigation chain.
 * That chain has initApi wait for the service connection, showBrilabex launch the app and wait for
 * a map event, and refreshPoiOnMap re-sync the customer POIs. Only then is the waypoint,
 * itinerary, precomputed route or map call made. The flags isServiceConnected and
 * isNavigationRunning are written by the ApiCallback methods (onServiceConnected,
 * onServiceDisconnected, onEvent) and read by the request, ETA and location methods, while the two
 * subjects pass those changes to chains that are waiting. Tunnel requests are modelled by the two
 * injected strategies and started either as an imported precomputed route or as an itinerary.
 */
package com.fs.navigation.brilabex

import android.content.Context
import android.util.Base64
import com.fs.activities.BuildConfig
import com.fs.coroutines.CoroutinesContextProvider
import com.fs.helpers.TimeUtil
import com.fs.kotlin.safeError
import com.fs.kotlin.safeSuccess
import com.fs.navappclient_common.model.EtaDestinationContainer
import com.fs.navappclient_common.model.MapType
import com.fs.navappclient_common.model.MapsGeocordinate
import com.fs.navappclient_common.model.TunnelDataProvider
import com.fs.navigation.base.NavigationProvider
import com.fs.navigation.brilabex.model.PrecomputedRouteBrilabex
import com.fs.navigation.brilabex.model.RouteWayPointsBrilabex
import com.fs.navigation.brilabex.model.RoutePartsBrilabex
import com.fs.navigation.brilabex.model.TrackStatusBrilabex
import com.fs.navigation.brilabex.model.WaypointFromBrilabex
import com.fs.navigation.util.NaviUtil
import com.fs.poi.storage.PoiRepository
import com.fs.rx.ISchedulerProvider
import com.fs.system.Location
import deviceinfo.Session
import com.google.gson.Gson
import com.brilabex.sdk.remoteapi.Api
import com.brilabex.sdk.remoteapi.ApiCallback
import com.brilabex.sdk.remoteapi.ApiItinerary
import com.brilabex.sdk.remoteapi.ApiLocation
import com.brilabex.sdk.remoteapi.ApiMaps
import com.brilabex.sdk.remoteapi.ApiNavigation
import com.brilabex.sdk.remoteapi.ApiPoi
import com.brilabex.sdk.remoteapi.exception.GeneralException
import com.brilabex.sdk.remoteapi.exception.GpsException
import com.brilabex.sdk.remoteapi.exception.InvalidLocationException
import com.brilabex.sdk.remoteapi.exception.NavigationException
import com.brilabex.sdk.remoteapi.model.Poi
import com.brilabex.sdk.remoteapi.model.Position
import com.brilabex.sdk.remoteapi.model.WayPoint
import eu.zalvelin.fs.commons.logger.LogFacade as LogMgr
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.subjects.PublishSubject
import io.sentry.Sentry
import java.io.IOException
import java.io.InputStream
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.collectLatest

/**
 * Name of the POI category for app-managed POIs; refreshPoiOnMap and addPoiCategory write the same
 * value as a literal, so the two must stay equal.
 */
private const val DEFAULT_POI_CATEGORY = "customer_poi"

private const val POI_ICON_ASSETS_PATH = "poi/poi_marker.png"

/**
 * Log tag for every LogMgr call here; being internal, it is visible to the rest of the module.
 */
internal const val TAG = "BrilabexNavigationProvider"

/**
 * Navigation provider backed by the Brilabex remote API. It also receives the service connection and
 * map event callbacks, and refreshes POIs after login.
 */
class BrilabexNavigationProvider(
    private val context: Context,
    private val schedulers: ISchedulerProvider,
    private val coroutinesContextProvider: CoroutinesContextProvider,
    private val poiRepository: PoiRepository,
    private val gson: Gson,
    private val tunnelStrategy: BrilabexTunnelStrategy,
    private val precomputedTunnelStrategy: BrilabexPrecomputedTunnelStrategy,
    private val location: Location
) : NavigationProvider, ApiCallback, Consumer<Session.LogonEvent> {

    /**
     * Set by onServiceConnected's isAppRunning check, set to true by map event 1010 and cleared by
     * 1100; runNavigation, showBrilabex and the ETA check read it.
     */
    private var isNavigationRunning = false // Only for MapService
    /**
     * True from onServiceConnected until onServiceDisconnected; while it is true initApi does not
     * connect again, and getCurrentLocation only queries Brilabex when it is true.
     */
    private var isServiceConnected = false // Only for ApiService
    /**
     * Emits true on connect and false on disconnect; initApi waits on it, and as a PublishSubject
     * it only delivers values emitted after a chain subscribes.
     */
    private val apiServiceSubject = PublishSubject.create<Boolean>()
    /**
     * Re-emits isNavigationRunning after every onEvent so that showBrilabex can wait for the map
     * to come up.
     */
    private val mapServiceSubject = PublishSubject.create<Boolean>()
    /**
     * Latest POI refresh started by accept; it is kept so that the next login can cancel it.
     */
    private var poiJob: Job? = null
    private val scope = CoroutineScope(coroutinesContextProvider.io)

    /**
     * Primary ETA pattern, with seconds and a literal Z, read in GMT so that the parsed instant
     * does not depend on the device time zone.
     */
    private val BRILABEX_DATE_FORMATTER: DateFormat =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply {
            timeZone = TimeZone.getTimeZone("GMT")
        }
    /**
     * Pattern without seconds, tried only after the primary pattern throws a ParseException.
     */
    private val BRILABEX_FALLBACK_DATE_FORMATTER: DateFormat =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm'Z'", Locale.US).apply {
            timeZone = TimeZone.getTimeZone("GMT")
        }

    /**
     * Starts connecting at construction. Failures here are only logged, and because
     * isServiceConnected stays false, every later request goes through initApi and tries to
     * connect again.
     */
    init {
        initApi()
            .subscribeOn(schedulers.computation())
            .subscribe({}, {
                LogMgr.i(TAG, "Unable to init Brilabex API", it)
            })
    }

    /**
     * Null coordinates give false at once. Otherwise the method waits for runNavigation and asks
     * Brilabex to show the position only when it reports connected and running; disposing the
     * result cancels the inner runNavigation subscription.
     */
    override fun showOnMap(mapsGeocoordinate: MapsGeocordinate?): Single<Boolean> {
        if (mapsGeocoordinate == null) {
            return Single.just(false)
        } else {
            // Holds the inner runNavigation subscription so that doOnDispose can cancel it when
            // the caller disposes the outer Single.
            val disposableRunNav = CompositeDisposable()
            return Single.create { emitter ->
                disposableRunNav.add(runNavigation()
                    .subscribe({ isRunning ->
                        if (isRunning) {
                            try {
                                // In test mode the map call is skipped, but success is still
                                // reported.
                                if (!isTestMode()) {
                                    ApiMaps.showCoordinatesOnMap(
                                        coordinatesToPosition(mapsGeocoordinate), 1000, 0
                                    )
                                }
                                emitter.safeSuccess(true)
                            } catch (ex: NavigationException) {
                                // A failed map call stops navigation before the error is reported,
                                // so Brilabex is not left half started.
                                stopNavigation()
                                emitter.safeError(ex)
                                LogMgr.i(TAG, "showOnMap error", ex)
                            }
                        } else {
                            // Brilabex did not report connected and running, so the result is
                            // false rather than an error.
                            emitter.safeSuccess(false)
                        }
                    }, { t ->
                        LogMgr.i(TAG, "showOnMap error", t)
                        emitter.onError(t)
                    })
                )
            }.doOnDispose {
                disposableRunNav.dispose()
            }
        }
    }

    /**
     * Picks the start mode by list size: an empty list gives false, one point starts direct
     * navigation to a single waypoint, and two or more are sent as an itinerary through
     * startRoute.
     */
    override fun runNavigation(mapsGeocoordinate: List<MapsGeocordinate>): Single<Boolean> {
        return when {
            // An empty list yields false without starting or contacting Brilabex.
            mapsGeocoordinate.isEmpty() -> {
                Single.create { emitter ->
                    emitter.safeSuccess(false)
                }
            }
            mapsGeocoordinate.size == 1 -> {
                val disposableRunNav = CompositeDisposable()
                return Single.create { emitter ->
                    val position = coordinatesToPosition(mapsGeocoordinate[0])
                    // Position x holds the scaled longitude and y the scaled latitude, as
                    // coordinatesToPosition builds it; the waypoint gets an empty name.
                    val waypoint = WayPoint("", position.x, position.y)

                    disposableRunNav.add(runNavigation()
                        .subscribe({ isRunning ->
                            if (isRunning) {
                                try {
                                    if (!isTestMode()) {
                                        ApiNavigation.startNavigation(
                                            waypoint,
                                            32,
                                            false,
                                            0
                                        )
                                    }
                                    emitter.safeSuccess(true)
                                } catch (ex: NavigationException) {
                                    stopNavigation()
                                    emitter.safeError(ex)
                                    LogMgr.i(TAG, "runNavigation error", ex)
                                }
                            } else {
                                emitter.safeSuccess(false)
                            }
                        }, { t ->
                            LogMgr.i(TAG, "runNavigation error", t)
                            emitter.safeError(t)
                        })
                    )
                }.doOnDispose {
                    disposableRunNav.dispose()
                }
            }
            else -> {
                // Each coordinate becomes one route part whose only set field is its destination
                // waypoint; the last is typed finish and every earlier one via, so three points
                // give via, via, finish.
                Single.just(mapsGeocoordinate).map {
                    val routeWayPoints = RouteWayPointsBrilabex()

                    for (i in mapsGeocoordinate.indices) {
                        val position = coordinatesToPosition(mapsGeocoordinate[i])
                        val routePart = RoutePartsBrilabex()
                        val waypoint = WaypointFromBrilabex()
                        // Latitude comes from the Position's y and longitude from its x, so the
                        // scaled values swap places here.
                        waypoint.lat = position.y
                        waypoint.lon = position.x
                        waypoint.type = if (i == mapsGeocoordinate.size - 1) "finish" else "via"
                        routePart.waypointTo = waypoint
                        routeWayPoints.routeParts.add(routePart)
                    }
                    return@map routeWayPoints
                }.flatMap { startRoute(it) }
            }
        }
    }

    /**
     * Only brings Brilabex up and syncs POIs. The result is true when the service is connected and
     * the map reports running, or in test mode.
     */
    override fun showNavigation(): Single<Boolean> {
        return runNavigation()
    }

    override fun getNavigationType(): MapType {
        return MapType.BRILABEX
    }

    /**
     * Navigates to a single station. A station without a coordinate gives false; otherwise the
     * waypoint is named with the coordinate's toString and started exactly as in the single-point
     * runNavigation case.
     */
    override fun navigateTo(station: TunnelDataProvider): Single<Boolean> {
        val disposableRunNav = CompositeDisposable()
        return Single.create { emitter ->
            val geocoordinates = station.coordinate
            // A station without a coordinate yields false without starting Brilabex.
            if (geocoordinates != null) {
                val position = coordinatesToPosition(geocoordinates)
                val waypoint = WayPoint(geocoordinates.toString(), position.x, position.y)

                disposableRunNav.add(runNavigation()
                    .subscribe({
                        if (it) {
                            try {
                                if (!isTestMode()) {
                                    ApiNavigation.startNavigation(
                                        waypoint,
                                        32,
                                        false,
                                        0
                                    )
                                }
                                emitter.safeSuccess(true)
                            } catch (ex: NavigationException) {
                                stopNavigation()
                                emitter.safeError(ex)
                                LogMgr.i(TAG, "navigateTo station error", ex)
                            }
                        } else {
                            emitter.safeSuccess(false)
                        }
                    }, { t ->
                        LogMgr.i(TAG, "navigateTo station error", t)
                        emitter.safeError(t)
                    })
                )
            } else {
                emitter.safeSuccess(false)
            }
        }.doOnDispose {
            disposableRunNav.dispose()
        }
    }

    /**
     * Scales the degrees straight into the waypoint, longitude first, with a null name; for
     * example, lat 48.148219 becomes 4814821.
     */
    override fun navigateTo(lat: Double, lon: Double): Single<Boolean> {
        val disposableRunNav = CompositeDisposable()
        return Single.create { emitter ->
            val waypoint = WayPoint(
                null,
                (lon * GPS_LOCATION_MULTIPLIER).toInt(),
                (lat * GPS_LOCATION_MULTIPLIER).toInt()
            )
            disposableRunNav.add(runNavigation()
                .subscribe({
                    if (it) {
                        try {
                            if (!isTestMode()) {
                                ApiNavigation.startNavigation(
                                    waypoint,
                                    32,
                                    false,
                                    0
                                )
                            }
                            emitter.safeSuccess(true)
                        } catch (ex: NavigationException) {
                            stopNavigation()
                            emitter.safeError(ex)
                            LogMgr.i(TAG, "navigateTo (lat, lon) error", ex)
                        }
                    } else {
                        emitter.safeSuccess(false)
                    }
                }, { t ->
                    LogMgr.i(TAG, "navigateTo (lat, lon) error", t)
                    emitter.safeError(t)
                })
            )
        }.doOnDispose {
            disposableRunNav.dispose()
        }
    }

    /**
     * The two-argument form always uses the non-precomputed choice for test builds.
     */
    override fun navigateToByTunnel(
        tunnelsData: List<TunnelDataProvider>,
        exportTunnel: Boolean
    ): Single<Boolean> {
        return navigateToByTunnel(tunnelsData, exportTunnel, false)
    }

    /**
     * Both route models are built here, each with its own getCurrentLocation call, before either
     * Single is subscribed. Each call can block the caller for up to 2 seconds on a Brilabex GPS
     * query.
     */
    override fun navigateToByTunnel(
        tunnelsData: List<TunnelDataProvider>,
        exportTunnel: Boolean,
        precomputed: Boolean
    ): Single<Boolean> {
        // Precomputed variant: the strategy's model is imported as a Base64 file and loaded as a
        // computed route.
        val precomputedRouteSingle = Single.just(
            precomputedTunnelStrategy.makeTunnel(
                tunnelsData,
                getCurrentLocation(),
                exportTunnel
            )
        ).flatMap { startPrecomputedRoute(it) }
        // Itinerary variant: the strategy's waypoint and road model is sent to Brilabex as an
        // itinerary.
        val routeSingle = Single.just(
            tunnelStrategy.makeTunnel(tunnelsData, getCurrentLocation(), exportTunnel)
        ).flatMap { startRoute(it) }
        return runTunnelStrategies(precomputed, precomputedRouteSingle, routeSingle)
    }

    /**
     * Queries only when both flags are set. It parses route status 0 as JSON, takes the first
     * waypoint typed finish and reads its realtime status. No finish waypoint, no status, a zero
     * remaining distance or a missing or unparseable arrival string each give EMPTY_CONTAINER.
     * Arrival milliseconds become whole seconds, so 90,500 ms gives 90.
     */
    override fun getEtaDestinationContainer(): EtaDestinationContainer {
        if (isNavigationRunning && isServiceConnected) {
            try {
                val brilabexPackedRouteStatus = ApiNavigation.getRouteStatus(0)
                val etaContainer =
                    gson.fromJson(brilabexPackedRouteStatus, TrackStatusBrilabex::class.java)
                val finishPoint = etaContainer.waypoints.firstOrNull {
                    it.type != null && it.type == "finish"
                }
                if (finishPoint != null) {
                    val status = finishPoint.realtimeStatus
                    if (status != null) {
                        val distance = status.distanceRemaining
                        val dateString = status.estimatedTimeArrival
                        val date = parseEtaDate(dateString)
                        if (distance == 0 || dateString == null || date == null) {
                            return EtaDestinationContainer.EMPTY_CONTAINER
                        }
                        // The finish coordinates are scaled back to degrees, or are 0.0 in test
                        // mode.
                        return EtaDestinationContainer(
                            if (isTestMode()) 0.0 else finishPoint.lon / GPS_LOCATION_MULTIPLIER,
                            if (isTestMode()) 0.0 else finishPoint.lat / GPS_LOCATION_MULTIPLIER,
                            date.time / 1000,
                            null,
                            distance.toInt()
                        )
                    }
                }
            } catch (e: GeneralException) {
                LogMgr.e(TAG, "Can't obtain ETA", e)
            }
        } else {
            LogMgr.e(
                TAG,
                "Can't obtain ETA. Navigation status: $isNavigationRunning, service status: $isServiceConnected"
            )
        }
        return EtaDestinationContainer.EMPTY_CONTAINER
    }

    override fun isSupportTunnelNavigation() = true

    override fun isSupportETA() = true

    /**
     * Counts any location that getCurrentLocation returns, including the device's last known
     * location when Brilabex gives none.
     */
    override fun hasGpsFix(): Boolean {
        return getCurrentLocation() != null
    }

    /**
     * When connected, asks Brilabex for its GPS position on the computation scheduler and blocks
     * the calling thread for up to 2 seconds. Any exception falls through to
     * location.lastLocation, or to null when that is empty; only three exception types are logged.
     */
    override fun getCurrentLocation(): MapsGeocordinate? {
        try {
            if (isServiceConnected) {
                val currentPosition = Observable.fromCallable {
                    ApiNavigation.getActualGpsPosition(
                        false,
                        0
                    )
                }
                    .subscribeOn(schedulers.computation())
                    .timeout(2, TimeUnit.SECONDS, schedulers.computation())
                    .blockingLast(null)

                // Brilabex returns scaled integers, so dividing by 100000 gives degrees; 4814821
                // becomes 48.14821.
                return MapsGeocordinate(
                    currentPosition.longitude.toDouble() / GPS_LOCATION_MULTIPLIER,
                    currentPosition.latitude.toDouble() / GPS_LOCATION_MULTIPLIER
                )
            }
        } catch (e: java.lang.Exception) {
            when (e) {
                is IllegalStateException, is GpsException, is TimeoutException -> {
                    LogMgr.i(TAG, "Can't get current location from Brilabex API")
                }
            }
        }

        return location.lastLocation?.let {
            MapsGeocordinate(it.longitude, it.latitude)
        }
    }

    /**
     * Converts the Android location into a scaled Position and asks Brilabex for its address. An
     * InvalidLocationException gives null; any other exception reaches the caller.
     */
    override fun getAddressFromLocation(location: android.location.Location): String? {
        return try {
            ApiLocation.getLocationAddressInfo(
                Position(
                    (location.longitude * GPS_LOCATION_MULTIPLIER).toInt(),
                    (location.latitude * GPS_LOCATION_MULTIPLIER).toInt()
                ),
                10000
            )
        } catch (e: InvalidLocationException) {
            null
        }
    }

    /**
     * Acts only on AFTER_LOGIN. It cancels an unfinished refresh before launching a new one, so
     * the newest login's refresh replaces the earlier one.
     */
    override fun accept(event: Session.LogonEvent) {
        if (event.type == Session.LogonAction.AFTER_LOGIN) {
            poiJob?.cancel()
            poiJob = scope.launch(coroutinesContextProvider.io) {
                val needsRefresh = poiRepository.needsRefresh()
                LogMgr.d(TAG, "Poi refresh needed: $needsRefresh")
                if (needsRefresh) {
                    // Collecting only logs each emission; the refresh itself runs inside the flow
                    // returned by the repository.
                    poiRepository.refresh().collectLatest {
                        LogMgr.d(TAG, "After POI refresh")
                    }
                }
            }
        }
    }

    /**
     * Code 1010 sets the running flag and 1100 clears it. Any other code leaves the flag as it is,
     * but the current value is still emitted to mapServiceSubject.
     */
    override fun onEvent(i: Int, s: String?) {
        when (i) {
            1010 -> {
                isNavigationRunning = true
            }
            1100 -> {
                isNavigationRunning = false
            }
        }
        mapServiceSubject.onNext(isNavigationRunning)
        LogMgr.d(TAG, "onEvent: i=$i, s=$s")
    }

    /**
     * When not connected and not in test mode, subscribing calls Api.init(...).connect() with this
     * provider as callback and then relays every apiServiceSubject value. A 5 second timeout or an
     * error is logged and replaced by Observable.just(isServiceConnected). That value was captured
     * when the chain was built, and it was false in this branch, so the chain completes with false
     * instead of failing.
     */
    private fun initApi(): Observable<Boolean> {
        return if (!isServiceConnected && !isTestMode()) {
            LogMgr.d(TAG, "Initializing Brilabex API")
            apiServiceSubject
                .doOnSubscribe {
                    Api.init(
                        context,
                        NaviUtil.getBrilabexPackageId(context),
                        NaviUtil.getBrilabexServiceName(context),
                        this
                    ).connect()
                }
                .timeout(5, TimeUnit.SECONDS, schedulers.computation())
                .doOnError { LogMgr.e(TAG, "Can not init Brilabex API", it) }
                .onErrorResumeNext(Observable.just(isServiceConnected))
        } else {
            LogMgr.d(TAG, "Brilabex API already connected")
            Observable.just(true)
        }
    }

    /**
     * Order of steps: connect, launch Brilabex and wait for the map, sync POIs on the io
     * scheduler, then read the flags. The connection result is ignored, so showBrilabex runs even
     * after a failed connect. refreshPoiOnMap never errors, and firstOrError keeps only the first
     * value that comes through.
     */
    private fun runNavigation(): Single<Boolean> {
        return initApi()
            .flatMap { showBrilabex() }
            .observeOn(schedulers.io())
            .flatMap {
                refreshPoiOnMap().toObservable()
            }.map {
                (isServiceConnected && isNavigationRunning) || isTestMode()
            }.firstOrError()
    }

    /**
     * Launches Brilabex when its package has a launch intent. Unless the map already reports
     * running, it then waits up to 5 seconds for each onEvent value. On timeout it emits the
     * isNavigationRunning value captured when the chain was built, which is false in this branch.
     */
    private fun showBrilabex(): Observable<Boolean> {
        if (!isTestMode()) {
            val launchIntent =
                context.packageManager.getLaunchIntentForPackage(
                    NaviUtil.getBrilabexPackageId(context)
                )
            launchIntent?.let {
                context.startActivity(it)
            }
        }
        return if (!isNavigationRunning && !isTestMode()) {
            mapServiceSubject
                .timeout(5, TimeUnit.SECONDS, schedulers.computation())
                .onErrorReturnItem(isNavigationRunning)
        } else {
            Observable.just(true)
        }
    }

    /**
     * Swallows every exception so that a caller already reporting an error is not interrupted by a
     * failed stop.
     */
    private fun stopNavigation() {
        try {
            if (!isTestMode()) {
                ApiNavigation.stopNavigation(0)
            }
            LogMgr.d(TAG, "stopNavigation success")
        } catch (ex: Exception) {
            LogMgr.d(TAG, "stopNavigation error")
        }
    }

    /**
     * Marks the service connected and wakes chains waiting in initApi. It then checks isAppRunning
     * on the computation scheduler with a 1 second limit, and a failure or timeout counts as not
     * running. The check finishes asynchronously, and isNavigationRunning changes only when it
     * does.
     */
    override fun onServiceConnected() {
        isServiceConnected = true
        apiServiceSubject.onNext(true)

        Observable.fromCallable { Api.getInstance().isAppRunning }
            .subscribeOn(schedulers.computation())
            .timeout(1, TimeUnit.SECONDS, schedulers.computation())
            .subscribe({
                isNavigationRunning = it
            }, { throwable ->
                LogMgr.e(TAG, "isAppRunning failed", throwable)
                isNavigationRunning = false
            })

        LogMgr.d(TAG, "Brilabex Service Connected")
    }

    /**
     * Chains still waiting in initApi receive false, and getCurrentLocation and the ETA check stop
     * querying Brilabex.
     */
    override fun onServiceDisconnected() {
        isServiceConnected = false
        apiServiceSubject.onNext(false)
        LogMgr.d(TAG, "Brilabex Service Disconnected")
    }

    /**
     * Replaces Brilabex's customer POIs with the repository's list. It creates the category if it
     * is missing, otherwise deletes every POI already in it, then adds each repository POI. The
     * result is true only when at least one POI was added; any error is logged and gives false, so
     * POI trouble never fails runNavigation.
     */
    private fun refreshPoiOnMap(): Single<Boolean> {
        if (isTestMode()) {
            return Single.just(true)
        }
        // getPoiCategoryList runs when the chain is subscribed, so its errors reach
        // onErrorReturnItem.
        return Single.fromCallable { ApiPoi.getPoiCategoryList(0) }
            .flatMap { poiCategories ->
                if (poiCategories.none { it.name == "customer_poi" }) {
                    addPoiCategory()
                } else {//old(already in Brilabex memory) POI clean up
                    // getPoiList runs when this branch is chosen, and the deletes run one by one.
                    // A failure partway leaves the remaining old POIs in place and skips adding
                    // the new ones.
                    Single.just(ApiPoi.getPoiList("customer_poi", false, 0))
                        .map { oldPoiList ->
                            oldPoiList.forEach { poi ->
                                ApiPoi.deletePoi(poi, 0)
                            }
                            true
                        }
                }
            }
            .map { runBlocking { poiRepository.getPoiList() } }
            .observeOn(schedulers.computation())
            .map { newPoiList ->
                newPoiList.forEach {
                    // Each repository POI is placed at its scaled coordinates in the same
                    // category, and a missing address is sent as an empty string.
                    val poi = Poi(
                        coordinatesToPosition(it.geocordinate),
                        "customer_poi",
                        it.name,
                        it.address ?: "",
                        false
                    )
                    ApiPoi.addPoi(poi, 0)
                }
                newPoiList.isNotEmpty()
            }
            .doOnError { LogMgr.i(TAG, "Can not refresh POI on map: ${it.message}") }
            .onErrorReturnItem(false)
    }

    /**
     * The asset is opened when this method is called, not on subscription. A missing asset
     * therefore throws inside refreshPoiOnMap's flatMap lambda, where Rx turns it into an error
     * that ends as false.
     */
    @Throws(IOException::class)
    private fun addPoiCategory(): Single<Boolean> {
        // The bundled marker icon is imported into Brilabex as Base64, and the value the import
        // returns becomes the category's marker.
        return Single.just(context.assets.open("poi/poi_marker.png"))
            .map { iconInputStream ->
                Api.importFile(
                    Base64.encodeToString(inputStreamToByteArray(iconInputStream), Base64.DEFAULT),
                    "poi/marker.png",
                    false
                )
            }.map { marker ->
                ApiPoi.addPoiCategory("customer_poi", marker, null, 0)
                true
            }
    }

    /**
     * Serialises the route model to JSON, Base64-encodes it and imports it as
     * tunnels/precomputed.json before runNavigation is subscribed. Afterwards it loads the
     * imported file as a computed route, whatever runNavigation reports. The result is true when
     * Brilabex returns a non-empty route id.
     */
    private fun startPrecomputedRoute(precomputedRouteBrilabex: PrecomputedRouteBrilabex): Single<Boolean> {
        return Single.just(precomputedRouteBrilabex).map {
            createBase64Content(precomputedRouteBrilabex)
        }.map {
            Api.importFile(it, "tunnels/precomputed.json", false)
        }.flatMap {
            runNavigation().map { _ ->
                val routeId = ApiNavigation.loadComputedRoute(it, 0)
                return@map routeId.isNotEmpty()
            }
        }
    }

    /**
     * Runs runNavigation and then sends the itinerary whatever runNavigation reports. A
     * GeneralException stops navigation before the error propagates; other errors propagate
     * without a stop.
     */
    private fun startRoute(routeWayPointsBrilabex: RouteWayPointsBrilabex): Single<Boolean> {
        return runNavigation()
            .flatMap {
                startItineraryRoute(routeWayPointsBrilabex)
            }
            .doOnError {
                LogMgr.i(TAG, "startRoute error", it)
                if (it is GeneralException) {
                    stopNavigation()
                }
            }
    }

    /**
     * Serialises the waypoint model with Gson, registers it under a name built from the current
     * time in milliseconds (such as route_123456) and makes it the active route.
     */
    private fun startItineraryRoute(routeWayPointsBrilabex: RouteWayPointsBrilabex): Single<Boolean> {
        return Single.just(routeWayPointsBrilabex)
            .map {
                gson.toJson(routeWayPointsBrilabex)
            }.map {
                // Test mode reports success without touching the Brilabex API.
                if (isTestMode()) {
                    return@map true
                }
                LogMgr.d(TAG, "startRoute: $it")
                val itineraryName = "route_" + TimeUtil.getCurrentTime().time
                ApiItinerary.addItinerary(it, itineraryName, 0)
                ApiItinerary.setRoute(itineraryName, 0, 0)
                true
            }
    }

    /**
     * In test builds the caller's flag picks exactly one strategy. Otherwise the precomputed route
     * is tried first and only an error switches to the itinerary route; a false result from the
     * precomputed route is returned as it is.
     */
    private fun runTunnelStrategies(
        precomputed: Boolean,
        precomputedRouteSingle: Single<Boolean>,
        routeSingle: Single<Boolean>
    ): Single<Boolean> {
        return if (BuildConfig.TEST_ENV) {
            if (precomputed) {
                precomputedRouteSingle
            } else {
                routeSingle
            }
        } else {
            precomputedRouteSingle.onErrorResumeNext(routeSingle)
        }
    }

    /**
     * Null or empty input gives null without an error log. Otherwise the primary pattern is tried,
     * then the fallback, and when both fail the string is reported to Sentry and null is returned.
     */
    private fun parseEtaDate(date: String?): Date? {
        LogMgr.d(TAG, "Date string to parse: $date")
        if (date.isNullOrEmpty()) return null
        return try {
            BRILABEX_DATE_FORMATTER.parse(date)
        } catch (ex: ParseException) {
            LogMgr.e(TAG, ex.message, ex)
            try {
                BRILABEX_FALLBACK_DATE_FORMATTER.parse(date)
            } catch (ex: ParseException) {
                LogMgr.e(TAG, ex.message, ex)
                Sentry.captureMessage("Brilabex ETA unparseable date: $date")
                null
            }
        }
    }

    /**
     * Scales to Brilabex integers with x as longitude and y as latitude; toInt truncates toward
     * zero, so -0.000019 gives -1.9 and then -1.
     */
    private fun coordinatesToPosition(geocode: MapsGeocordinate): Position {
        return Position(
            (geocode.longitude * GPS_LOCATION_MULTIPLIER).toInt(),
            (geocode.latitude * GPS_LOCATION_MULTIPLIER).toInt()
        )
    }

    /**
     * The JSON bytes are encoded with Base64.DEFAULT, which inserts line breaks into long output.
     */
    private fun createBase64Content(precomputedRouteBrilabex: PrecomputedRouteBrilabex): String {
        val string = gson.toJson(precomputedRouteBrilabex)
        return Base64.encodeToString(string.toByteArray(), Base64.DEFAULT)
    }

    // Reads the whole stream and closes it; read or close failures are rethrown wrapped
    @Throws(IOException::class)
    private fun inputStreamToByteArray(inputStream: InputStream): ByteArray {
        try {
            return inputStream.use { it.readBytes() }
        } catch (e: IOException) {
            throw IOException("Failed to read bytes from input stream", e)
        }
    }

    companion object {
        /**
         * Brilabex positions are degrees scaled to integers. For example, 48.148219 * 100000 =
         * 4814821.9, which toInt truncates to 4814821, dropping anything past the fifth decimal.
         */
        const val GPS_LOCATION_MULTIPLIER = 100_000.0
    }
}
