/*
 * Wires, with Koin, the point-of-interest storage, location, tunnel export and navigation services
 * into one module. A factory detects which navigation app is installed as a MapType, and the named
 * "navigation" singleton turns that into a matching NavigationHelper, giving each provider the
 * shared TunnelExporter and LocationProvider. The unqualified NavigationHelper wraps that one in
 * CachedNavigation. Only the Brilabex provider also receives the combined POI repository, built
 * from a local and a remote repository that share one directory.
 */
@file:JvmName("PoiModuleKt")

package app.poi.di

import android.content.Context
import app.config.SupportedLanguages
import app.di8.CoroutineHolder
import app.garmin.GarminNavigator
import app.garmin.GarminTripPointProvider
import app.map.MapType
import app.navi.tunnel.NaviUtil
import app.navigation.CachedNavigation
import app.navigation.brilabex.BrilabexNavigationProvider
import app.navigation.brilabex.BrilabexPrecomputedRouteBuilder
import app.navigation.brilabex.BrilabexRouteWayPointsBuilder
import app.route.message.NavigationServiceClient
import app.route.message.RouteMessageBuilder
import com.google.gson.Gson
import deviceinfo.LocationProvider
import deviceinfo.Session
import java.io.File
import navigation.api.CsvTunnelExporter
import navigation.api.NavigationHelper
import navigation.api.NoNavigationHelper
import navigation.api.TunnelExporter
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import poi.storage.FileDownloader
import poi.storage.FsPoiRepository
import poi.storage.LocalPoiRepository
import poi.storage.PoiRepository
import poi.storage.RemotePoiRepository
import tomtom.TomTomNavigationProvider
import tomtom.TomTomTunnelProvider

private val poiModule = module {
    // The local and remote repositories both use the pois.csv name and the directory from
    // getPoiDirectory.
    single(named("brilabex_local_poi")) {
        LocalPoiRepository("pois.csv", getPoiDirectory(get()), get())
    }

    single(named("brilabex_remote_poi")) {
        RemotePoiRepository(
            downloader = FileDownloader("data", get<Session>().getFleetPath(), "pois.csv"),
            transfer = get(),
            outDir = getPoiDirectory(get())
        )
    }

    // The qualified names keep the two concrete repositories apart from the combined PoiRepository
    // that the Brilabex provider resolves by name.
    single<PoiRepository>(named("brilabex_poi")) {
        val local: LocalPoiRepository = get(named("brilabex_local_poi"))
        val remote: RemotePoiRepository = get(named("brilabex_remote_poi"))
        FsPoiRepository(local, remote)
    }

    single {
        LocationProvider(get(), get())
    }

    single<TunnelExporter> {
        val coroutineHolder: CoroutineHolder = get()
        // With defaultFlag set, tunnels go to the CSV exporter, which runs on the I/O dispatcher.
        // Otherwise they go to the no-op EmptyRouteListener, so every provider still receives a
        // non-null exporter.
        if (SupportedLanguages.defaultFlag)
            CsvTunnelExporter(
                get(),
                coroutineHolder.ioDispatcher
            )
        else
            EmptyRouteListener()
    }

    // Priority is TomTom, then Brilabex, Garmin, then NNG as IGO. Garmin is picked only when Brilabex is
    // absent. As a factory, each get rechecks the installed apps.
    factory {
        if (NaviUtil.isTomTomInstalled(get()))
            MapType.TOMTOM
        else if (NaviUtil.isGarminInstalled(get())) {
            // Example: with Garmin and Brilabex both installed the result is BRILABEX, and with
            // Garmin alone it is GARMIN.
            if (NaviUtil.isBrilabexInstalled(get()))
                MapType.BRILABEX
            else
                MapType.GARMIN
        } else if (NaviUtil.isBrilabexInstalled(get()))
            MapType.BRILABEX
        else if (NaviUtil.isNngInstalled(get()))
            MapType.IGO
        else
            MapType.NONE
    }

    single<NavigationHelper>(named("navigation")) {
        val context: Context = get()
        val locationProvider: LocationProvider = get()
        val tunnelExporter: TunnelExporter = get()
        // This block runs once because it is a single. The MapType detected at first resolution
        // therefore fixes the provider for the container's lifetime, even though MapType itself is
        // a factory. NONE falls through to NoNavigationHelper.
        when (get<MapType>()) {
            MapType.TOMTOM -> TomTomNavigationProvider(
                context,
                TomTomTunnelProvider(tunnelExporter),
                locationProvider
            )
            MapType.GARMIN -> GarminNavigator(context, GarminTripPointProvider(tunnelExporter), locationProvider)
            MapType.IGO -> NavigationServiceClient(
                context,
                RouteMessageBuilder(tunnelExporter),
                get(),
                locationProvider
            )
            MapType.BRILABEX -> BrilabexNavigationProvider(
                context,
                get(),
                get(),
                get(named("brilabex_poi")),
                Gson(),
                BrilabexRouteWayPointsBuilder(tunnelExporter),
                BrilabexPrecomputedRouteBuilder(tunnelExporter),
                locationProvider
            )
            else -> NoNavigationHelper()
        }
    }

    single<NavigationHelper> {
        // Resolving NavigationHelper without a qualifier yields this wrapper and not the raw
        // provider.
        CachedNavigation(get(qualifier = named("navigation")), get())
    }
}

private fun getPoiDirectory(ctx: Context): String {
    // The directory sits under the app's private files directory.
    return File(ctx.filesDir, "brilabex${File.pathSeparator}poi").path
}

private fun Session.getFleetPath(): String {
    // flota_id 3 and firma_id 7 give /fleet3/firm7/brilabex.
    return String.format(
        "/fleet%s/firm%s/brilabex",
        resolveUser().flota_id,
        resolveUser().firma_id
    )
}

/**
 * This is the public accessor, since the module value itself is private.
 */
fun getPoiModule(): Module = poiModule
