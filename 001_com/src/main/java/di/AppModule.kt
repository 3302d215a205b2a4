/*
 * Registers a Koin factory that builds a new EmergencyPresenter per request; the caller must pass
 * the view as a parameter, while storage, downloader and coroutine holder come from the graph.
 */
package di

import apk.ApkDownloader
import app.di8.CoroutineHolder
import emergency.presenter.EmergencyPresenter
import emergency.presenter.EmergencyView
import org.koin.core.module.Module
import org.koin.dsl.module
import eu.zalvelin.fs.commons.local_storage.ILocalStorage as LocalStorage

val module: Module = module {
    factory { parameters ->
        val view = parameters.get<EmergencyView>()
        val localStorage = get<LocalStorage>()
        val apkDownloader = get<ApkDownloader>()
        val coroutineHolder = get<CoroutineHolder>()
        EmergencyPresenter(view, localStorage, apkDownloader, coroutineHolder)
    }
}
