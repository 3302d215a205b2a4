/*
 * Declares the Koin bindings for the wfm components. Two named factories feed one shared
 * WfmRabbitMQModule, which the checker, status changer and resources manager receive along with
 * the single WfmStorageDomain repo. Session, schedulers and connection are read from the FS and
 * Injector globals when each instance is built.
 */
package com.fs.wfm.di

import com.fs.FS
import com.fs.injection.Injector
import com.fs.rabbit.gson.FsGsonBuilder
import com.fs.wfm.WfmEventPlannerResourcesManager
import com.fs.wfm.WfmEventPlannersChecker
import com.fs.wfm.WfmEventPlannersStatusChanger
import com.fs.wfm.rabbit.WfmRabbitMQModule
import com.fs.wfm.rabbit.WfmRabbitModuleConfig
import com.fs.wfm.storage.WfmStorageDomain
import com.fs.wfm.storage.dbflow.DBFlowWfmStorageRepo
import com.fs.wfm.ui.EventPlannerListInteractor
import org.koin.core.qualifier.named
import org.koin.dsl.module

val wfmModule = module {

    // These qualifier names must match the named(...) lookups below, and each lookup builds a new
    // instance.
    factory(named("wfm_rabbit_gson")) { FsGsonBuilder().create() }

    factory(named("wfm_rabbit_config")) { WfmRabbitModuleConfig.defaultBuilder().build() }

    single {
        WfmRabbitMQModule(
            rabbitMQConnection = Injector.get().rabbitMQConnection,
            rabbitMQConfig = get(named("wfm_rabbit_config")),
            gson = get(named("wfm_rabbit_gson"))
        )
    }

    factory {
        EventPlannerListInteractor(
            domain = get(),
            scheduler = Injector.get().schedulers
        )
    }

    // Registered under the interface type, so every get() for WfmStorageDomain returns this one
    // repo.
    single<WfmStorageDomain> {
        DBFlowWfmStorageRepo(
            session = FS.get().session,
            scheduler = Injector.get().schedulers
        )
    }

    // The session is read once, when Koin first creates this singleton, and because the status
    // changer is a factory the checker holds its own instance.
    single {
        WfmEventPlannersChecker(
            session = FS.get().session,
            statusChanger = get(),
            rabbitModule = get(),
            domain = get(),
            scheduler = Injector.get().schedulers
        )
    }

    factory {
        WfmEventPlannersStatusChanger(
            session = FS.get().session,
            domain = get(),
            rabbitModule = get()
        )
    }

    single {
        WfmEventPlannerResourcesManager(
            session = FS.get().session,
            rabbitModule = get()
        )
    }

}
