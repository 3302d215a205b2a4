/*
 * Registers Koin factories for the fuel feature, so each lookup builds a new request factory,
 * service or view model. The Rabbit module comes from Injector, and the other dependencies come
 * from Koin's get().
 */
package com.fs.fuel.di

import com.fs.FS
import com.fs.fuel.rabbit.request.GetFuelLevelRequestFactory
import com.fs.fuel.service.FuelService
import com.fs.fuel.viewmodel.FuelLevelViewModel
import com.fs.injection.Injector
import kotlinx.coroutines.GlobalScope
import org.koin.dsl.module

val fuelModule = module {

    factory {
        GetFuelLevelRequestFactory(
            Injector
                .get()
                .getRabbitFSModule()
                .get()
        )
    }

    // FuelService receives GlobalScope, so its shared flow is not bound to any caller's lifecycle.
    // Because this is a factory, each resolution creates a new service with its own scheduler
    // thread.
    factory {
        FuelService(
            GlobalScope,
            FS.get().session,
            get()
        )
    }

    factory {
        FuelLevelViewModel(
            Injector
                .get()
                .getRabbitFSModule()
                .get(),
            get()
        )
    }

}
