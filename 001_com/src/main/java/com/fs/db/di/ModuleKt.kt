/*
 * Koin module wiring storage dependencies lazily, because createdAtStart is false and each single
 * is built on first request. The repositories take the scheduler provider from the graph. Local
 * storage and settings are pulled from the Injector and FS singletons.
 */
package com.fs.db.di

import com.fs.FS
import com.fs.blobFiles.storage.BlobFilesStorageDomain
import com.fs.blobFiles.storage.DbFlowBlobFilesStorageRepo
import com.fs.costs.storage.FuelsRepository
import com.fs.costs.storage.LocalFuelsRepository
import com.fs.db.Firms_config
import com.fs.injection.Injector
import com.fs.rx.ISchedulerProvider
import com.fs.system.Settings
import eu.zalvelin.fs.commons.local_storage.ILocalStorage
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val storageModule = module(createdAtStart = false) {

    single<FuelsRepository> {
        LocalFuelsRepository(get<ISchedulerProvider>())
    }

    single<BlobFilesStorageDomain> {
        DbFlowBlobFilesStorageRepo(get<ISchedulerProvider>())
    }

    single<ILocalStorage> {
        Injector.get().localStorage
    }

    single<Settings> {
        val fsFacade = FS.get()
        fsFacade.settings
    }

    single<Firms_config> {
        // androidContext() needs a context registered when Koin starts, or resolving this single
        // fails.
        Firms_config(androidContext())
    }

}
