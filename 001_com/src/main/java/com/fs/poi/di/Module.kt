/*
 * Wires the point-of-interest feature into Koin. A parser is registered, along with two
 * singletons: one for a local CSV under the app's files directory and one for a remote bucket path
 * built from the user session. A combined repository wraps both named singletons. Each view model
 * gets that combined repository plus the navigation and coroutine context providers.
 */
package com.fs.poi.di

import android.content.Context
import com.fs.blobFiles.transfer.FileDownloader
import com.fs.coroutines.CoroutinesContextProvider
import com.fs.navigation.base.NavigationProvider
import com.fs.poi.PoiViewModel
import com.fs.poi.parser.PoiParser
import com.fs.poi.storage.FsPoiRepository
import com.fs.poi.storage.LocalPoiRepository
import com.fs.poi.storage.PoiRepository
import com.fs.poi.storage.RemoteObjectData
import com.fs.poi.storage.RemotePoiRepository
import deviceinfo.Session
import java.io.File
import org.koin.core.qualifier.named
import org.koin.dsl.module

const val POI_FILE_NAME = "pois.csv"
private const val POI_BUCKET_NAME = "customer-manuals"

// Path template filled with the current user's fleet id and firm id.
private const val POI_REMOTE_PATH = "/fleet%s/firm%s"

val poiModule = module {
    factory { PoiParser() }
    single(named("local_poi")) {
        LocalPoiRepository(POI_FILE_NAME, get<Context>().localPoiDirPath(), get<PoiParser>())
    }
    // Both repositories receive the same "poi" directory path under filesDir.
    single(named("remote_poi")) {
        RemotePoiRepository(
            RemoteObjectData(POI_BUCKET_NAME, get<Session>().remotePoiPath(), POI_FILE_NAME),
            get<FileDownloader>(),
            get<Context>().localPoiDirPath()
        )
    }
    // This is registered only under the "poi" qualifier, so an unqualified lookup of PoiRepository
    // will not find it.
    single<PoiRepository>(named("poi")) {
        FsPoiRepository(
            get<LocalPoiRepository>(named("local_poi")),
            get<RemotePoiRepository>(named("remote_poi")),
        )
    }
    factory {
        PoiViewModel(
            get<NavigationProvider>(),
            get<PoiRepository>(named("poi")),
            get<CoroutinesContextProvider>()
        )
    }
}

private fun Context.localPoiDirPath(): String = File(filesDir, "poi").path

/**
 * The path is read once, when the remote singleton is first created. For example, fleet id 7 and
 * firm id 12 give "/fleet7/firm12".
 */
private fun Session.remotePoiPath(): String =
    String.format(POI_REMOTE_PATH, currentUser.flota_id, currentUser.firma_id)
