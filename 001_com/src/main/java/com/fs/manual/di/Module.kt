/*
 * Koin bindings for the manual feature: two storage implementations keyed by ManualType, one
 * shared downloader, and a new ViewModel for each request.
 */
package com.fs.manual.di

import com.fs.FS
import com.fs.manual.ManualViewModel
import com.fs.manual.downloader.ManualDownloader
import com.fs.manual.storage.ClientManualStorage
import com.fs.manual.storage.FsManualStorage
import com.fs.manual.storage.ManualStorage
import com.fs.manual.storage.ManualType

import org.koin.core.qualifier.named
import org.koin.dsl.module

val manualModule = module {
    single<ManualStorage>(named(ManualType.CUSTOMER)) { ClientManualStorage(get(), FS.get().session) }
    single<ManualStorage>(named(ManualType.INTERNAL)) { FsManualStorage(get()) }
    single { ManualDownloader(FS.get(), get()) }
    // Callers pass a ManualType parameter, which selects the named storage the new ViewModel
    // receives; for example, CUSTOMER gives ClientManualStorage.
    factory { (manualType: ManualType) ->
        ManualViewModel(FS.get(), get(), get(named(manualType)), get(), get())
    }
}
