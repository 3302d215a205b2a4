/*
 * Declares the Koin module for points of interest and exposes it as modules. Two repositories are
 * registered as qualified singletons, and both receive the same poi directory. The local one reads
 * pois.csv with a LocationFileReader. The remote one targets pois.csv under customer-manuals at a
 * per-fleet, per-firm path. A third singleton combines them into the PoiRepository that
 * PoiViewModel receives. The qualifier strings here must match those in createPoiCombiner and
 * createPoiViewModel, or resolution fails at runtime.
 */
package app.poi

import android.content.Context
import app.di8.CoroutineHolder
import com.fs.navigation.base.NavigationProvider
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module
import app.geo.LocationFileReader
import poi.storage.FsPoiRepository
import poi.storage.LocalPoiRepository
import poi.storage.PoiRepository
import com.fs.poi.storage.RemoteObjectData as RemoteFileLocation
import poi.storage.RemotePoiRepository
import poi.viewmodel.PoiViewModel
import deviceinfo.Session
import com.fs.blobFiles.transfer.FileDownloader
import java.io.File

private val poiModule = module(moduleDeclaration = ::declarePois)
val modules: Module
    get() = poiModule

private fun declarePois(module: Module) {
    // factory builds a new LocationFileReader on each request.
    module.factory(definition = ::createLocationFileReader)

    val localPoiQualifier = named("local_poi")
    module.single(localPoiQualifier, definition = ::createLocalPoiSource)

    val remotePoiQualifier = named("remote_poi")
    module.single(remotePoiQualifier, definition = ::createRemotePoiSource)

    val poiCombinerQualifier = named("poi")
    module.single(poiCombinerQualifier, definition = ::createPoiCombiner)

    module.viewModel(definition = ::createPoiViewModel)
}

private fun createLocationFileReader(scope: Scope, params: ParametersHolder): LocationFileReader = LocationFileReader()

private fun createLocalPoiSource(single: Scope, params: ParametersHolder): LocalPoiRepository {
    val context = single.get<Context>()
    val poiParser = single.get<LocationFileReader>()

    return LocalPoiRepository("pois.csv", getPoiDirectory(context), poiParser)
}

private fun createRemotePoiSource(single: Scope, params: ParametersHolder): RemotePoiRepository =
    RemotePoiRepository(
        RemoteFileLocation(
            "customer-manuals",
            buildFleetPath(single.get<Session>()),
            "pois.csv"
        ),
        single.get<FileDownloader>(),
        getPoiDirectory(single.get<Context>()),
    )

/**
 * Looks up both sources by the same qualifier names used at registration. A mismatch would surface
 * only when the combiner is first resolved.
 */
private fun createPoiCombiner(single: Scope, params: ParametersHolder): PoiRepository {
    val localPoiSourceQualifier = named("local_poi")
    val localPoi = single.get<LocalPoiRepository>(localPoiSourceQualifier)
    val remotePoiSourceQualifier = named("remote_poi")
    val remotePoi =
        single.get<RemotePoiRepository>(remotePoiSourceQualifier)

    return FsPoiRepository(localPoi, remotePoi)
}

private fun createPoiViewModel(viewModel: Scope, params: ParametersHolder): PoiViewModel =
    PoiViewModel(
        viewModel.get<NavigationProvider>(),
        viewModel.get<PoiRepository>(named("poi")),
        viewModel.get<CoroutineHolder>(),
    )

/**
 * Both repositories get this same path: a poi folder inside the app's private files directory.
 */
private fun getPoiDirectory(context: Context): String =
    File(context.filesDir, "poi").path

/**
 * Fills the two %s slots in order: flota_id 12 and firma_id 7 give "/fleet12/firm7". resolveUser
 * is called once for each id.
 */
private fun buildFleetPath(session: Session): String = java.lang.String.format(
    "/fleet%s/firm%s",
    session.resolveUser().flota_id, session.resolveUser().firma_id
)
