/*
 * Koin module that wires the navigation layer: Brilabex POI repositories, location sources, a
 * tunnel exporter, a map type detected from installed apps, and a navigation provider picked from
 * that map type. Asking for an unqualified NavigationProvider yields NavigationRepository, which
 * pulls the provider bound as "navigation". That provider resolves MapType, Location and
 * TunnelExporter in turn. MapType is a factory, but the provider built from it is a single, so the
 * first lookup fixes the choice. Both Brilabex POI repositories derive the same local directory
 * from the app's files directory.
 */
package com.fs.navigation.di

import android.content.Context
import com.fs.activities.BuildConfig
import com.fs.coroutines.CoroutinesContextProvider
import com.fs.navappclient_common.model.MapType
import com.fs.navappclient_common.model.MapType.GARMIN
import com.fs.navappclient_common.model.MapType.IGO
import com.fs.navappclient_common.model.MapType.NONE
import com.fs.navappclient_common.model.MapType.BRILABEX
import com.fs.navappclient_common.model.MapType.TOMTOM
import com.fs.navigation.NavigationRepository
import com.fs.navigation.base.CsvTunnelExporter
import com.fs.navigation.base.EmptyNavigationProvider
import com.fs.navigation.base.NavigationProvider
import com.fs.navigation.base.TunnelExporter
import com.fs.navigation.garmin.GarminNavigationProvider
import com.fs.navigation.garmin.GarminTunnelStrategy
import com.fs.navigation.igo.IGONavigationProvider
import com.fs.navigation.igo.IGOTunnelStrategy
import com.fs.navigation.brilabex.BrilabexNavigationProvider
import com.fs.navigation.brilabex.BrilabexPrecomputedTunnelStrategy
import com.fs.navigation.brilabex.BrilabexTunnelStrategy
import com.fs.navigation.tomtom.TomTomNavigationProvider
import com.fs.navigation.tomtom.TomTomTunnelStrategy
import com.fs.navigation.util.NaviUtil
import com.fs.poi.storage.FsPoiRepository
import com.fs.poi.storage.LocalPoiRepository
import com.fs.poi.storage.PoiRepository
import com.fs.poi.storage.RemoteObjectData
import com.fs.poi.storage.RemotePoiRepository
import com.fs.system.Location
import deviceinfo.Session
import com.google.gson.Gson
import java.io.File
import org.koin.core.qualifier.named
import org.koin.dsl.module

const val POI_REMOTE_PATH = "/fleet%s/firm%s/brilabex"

val navigationModule = module {

    // Combines the local and remote Brilabex POI sources; the qualifiers must match the two bindings
    // below.
    single<PoiRepository>(named("brilabex_poi")) {

        val localPoiRepository = get<LocalPoiRepository>(named("brilabex_local_poi"))
        val remotePoiRepository = get<RemotePoiRepository>(named("brilabex_remote_poi"))

        FsPoiRepository(localPoiRepository, remotePoiRepository)
    }

    single(named("brilabex_local_poi")) {

        val poiCsvFilename = "pois.csv"
        // brilabexLocalPoiDirPath resolves the directory name against context.filesDir.
        val localPoiDataSourcePath = brilabexLocalPoiDirPath(context = get())
        LocalPoiRepository(poiFileName = poiCsvFilename, localPoiDirPath = localPoiDataSourcePath, poiParser = get())
    }

    single(named("brilabex_remote_poi")) {

        val poiCsvFilename = "pois.csv"
        // Uses the same directory and file name as "brilabex_local_poi", so both repositories point
        // at one pois.csv.
        val localPoiDataSourcePath = brilabexLocalPoiDirPath(context = get())
        // This path is read when the single is created, so it keeps the fleet and firm ids of the
        // user who is current at the first lookup.
        val remotePoiDataSourcePath = brilabexRemotePoiPath(session = get())
        // Describes the remote object by the "data" bucket, the session-derived path and the
        // pois.csv file name.
        val remotePoiObjectData = RemoteObjectData(BRILABEX_POI_BUCKET_NAME, remotePoiDataSourcePath, poiCsvFilename)
        RemotePoiRepository(data = remotePoiObjectData, fileDownloader = get(), localPoiDirPath = localPoiDataSourcePath)
    }

    single {
        // The "navigation" provider single receives this same Location instance.
        Location(context = get(), schedulers = get())
    }

    // The newer screens' view models (chat, station list, damage, handover) ask for this copy of the location.
    single {
        deviceinfo.LocationProvider(get(), get())
    }

    single<TunnelExporter> {

        val coroutineContextProvider =  get<CoroutinesContextProvider>()

        // Test and debug builds write tunnels to CSV on the IO dispatcher, while release builds
        // bind EmptyTunnelExporter, so their export calls do nothing.
        if (BuildConfig.TEST_ENV || BuildConfig.DEBUG) {
            CsvTunnelExporter(context = get(), dispatcher = coroutineContextProvider.io)
        } else EmptyTunnelExporter()
    }

    // This is a factory, so the installed apps are checked again on each lookup. The order of the
    // checks decides ties: TomTom wins over everything, and Brilabex wins over Garmin when both are
    // present.
    factory {

        val context = get<Context>()

        when {

            NaviUtil.isTomTom(context) -> TOMTOM
            NaviUtil.isGarmin(context) -> if (NaviUtil.isBrilabex(context)) BRILABEX else GARMIN
            NaviUtil.isBrilabex(context) -> BRILABEX
            // IGO is chosen only when TomTom, Garmin and Brilabex are all absent, and NONE is
            // chosen when none of the four is found.
            NaviUtil.isIGO(context) -> IGO
            else -> NONE
        }
    }

    single<NavigationProvider>(named("navigation")) {

        val context = get<Context>()
        val location = get<Location>()
        // Every provider's tunnel strategy wraps this one shared exporter, and Brilabex gets two
        // strategies that both use it.
        val tunnelExporter = get<TunnelExporter>()

        when (get<MapType>()) {

            TOMTOM -> TomTomNavigationProvider(context, TomTomTunnelStrategy(tunnelExporter), location)
            GARMIN -> GarminNavigationProvider(context, GarminTunnelStrategy(tunnelExporter), location)
            // Brilabex also takes the combined POI repository and a new Gson, and its two plain
            // get() arguments are resolved by constructor type.
            BRILABEX -> BrilabexNavigationProvider(
                context,
                get(),
                get(),
                poiRepository = get(named("brilabex_poi")),
                gson = Gson(),
                tunnelStrategy = BrilabexTunnelStrategy(tunnelExporter),
                precomputedTunnelStrategy = BrilabexPrecomputedTunnelStrategy(tunnelExporter),
                location = location
            )
            IGO -> IGONavigationProvider(
                context, IGOTunnelStrategy(tunnelExporter), get(), location
            )
            else -> EmptyNavigationProvider()
        }
    }

    single<NavigationProvider> {

        // Wraps the qualified provider, and the second argument is resolved by type.
        NavigationRepository(get(named("navigation")), get())
    }
}

/**
 * Bucket name for the remote Brilabex POI object.
 */
private const val BRILABEX_POI_BUCKET_NAME = "data"

private fun brilabexLocalPoiDirPath(context: Context): String {

    val localPoiDataSourcePath = "brilabex${File.pathSeparator}poi"
    // Resolves the relative name under the app's internal files directory and returns the full
    // path as a string.
    return File(context.filesDir, localPoiDataSourcePath).path
}

private fun brilabexRemotePoiPath(session: Session): String {

    val poiDataSourcePath = "/fleet%s/firm%s/brilabex"
    // Fills the two %s in order, fleet then firm. For example, ids 3 and 7 give
    // "/fleet3/firm7/brilabex".
    return String.format(poiDataSourcePath, session.currentUser.flota_id, session.currentUser.firma_id)
}
