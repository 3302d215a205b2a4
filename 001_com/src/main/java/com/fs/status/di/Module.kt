/*
 * Binds the status feature in Koin: the dictionary data set and table as shared singletons, one
 * repository built on them, and a fresh interactor and presenter on each request. Some
 * dependencies come from global accessors rather than from this module.
 */
package com.fs.status.di

import com.fs.FS
import com.fs.db.Vehicle_status_dict
import com.fs.injection.Injector
import com.fs.status.StatusPresenter
import com.fs.status.StatusPresenterImpl
import com.fs.status.storage.LocalStatusRepository
import com.fs.status.storage.LocalVehicleStatusDict
import com.fs.status.storage.RemoteStatusInteractor
import com.fs.status.storage.StatusInteractor
import com.fs.status.storage.StatusRepository
import com.fs.status.storage.VehicleStatusDictDataSet
import org.koin.dsl.module

val statusModule = module {
    single<VehicleStatusDictDataSet> { LocalVehicleStatusDict() }
    single<Vehicle_status_dict> { Vehicle_status_dict() }
    // The two get() calls are resolved from the Koin graph by LocalStatusRepository's parameter
    // types, while schedulers and settings are read from global accessors.
    single<StatusRepository> {
        LocalStatusRepository(
                Injector.get().schedulers,
                FS.get().settings,
                get(),
                get()
        )
    }
    // factory gives each request its own RemoteStatusInteractor, unlike the shared repository
    // above.
    factory<StatusInteractor> {
        RemoteStatusInteractor(
                FS.get().session,
                Injector.get().rabbitFSModule.get(),
                Injector.get().schedulers,
                get()
        )
    }
    // Each presenter request builds a new StatusPresenterImpl, whose get() calls pull the
    // singleton repository and a fresh interactor.
    factory<StatusPresenter> { StatusPresenterImpl(Injector.get().schedulers, get(), get()) }
}
