/*
 * Registers the TMS feature's dependencies in a Koin module. A qualified Gson and RabbitMQ config
 * feed the RabbitMQ module singleton, and the same Gson feeds the DBFlow storage repo; these back
 * the status changers, route checker and screens. Unqualified get() calls resolve by parameter
 * type. Some values come from Injector and FS instead of Koin, so those must be ready before first
 * resolution.
 */
package com.fs.tms.di

import rabbitmq.RabbitMQConfig
import com.fs.FS
import com.fs.documents.PhotoInteractor
import com.fs.injection.Injector
import com.fs.rx.ISchedulerProvider
import com.fs.tms.TmsRouteChecker
import com.fs.tms.TmsRouteEventStatusChanger
import com.fs.tms.TmsRouteStatusChanger
import com.fs.tms.gson.TmsGsonBuilder
import com.fs.tms.rabbit.TmsRabbitMQModule
import com.fs.tms.rabbit.TmsRabbitModuleConfig
import com.fs.tms.storage.TmsStorageDomain
import com.fs.tms.storage.dbflow.DBFlowTmsStorageRepo
import com.fs.tms.ui.routeList.RouteListInteractor
import com.fs.tms.ui.routeList.RouteListViewModel
import com.fs.tms.ui.station.EventPhotoPresenter
import com.fs.tms.ui.stationList.StationListViewModel
import com.google.gson.Gson
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

val tmsModule = module {

    // As a factory, every lookup builds a new Gson; the qualifier keeps it apart from any other
    // Gson binding.
    factory<Gson>(named("tms_rabbit_gson")) {
        TmsGsonBuilder().create()
    }

    factory<RabbitMQConfig>(named("tms_rabbit_config")) {
        TmsRabbitModuleConfig.defaultBuilder()
            .build()
    }

    // The connection is taken from Injector, not Koin, once, when this singleton is first
    // resolved.
    single<TmsRabbitMQModule> {
        TmsRabbitMQModule(
            Injector.get().getRabbitMQConnection(),
            get(named("tms_rabbit_config")),
            get(named("tms_rabbit_gson"))
        )
    }

    single<TmsStorageDomain> {
        // Bound to the interface type, so anything asking for TmsStorageDomain receives this
        // DBFlow repo.
        DBFlowTmsStorageRepo(get(), get(named("tms_rabbit_gson")))
    }

    single {
        TmsRouteStatusChanger(
            get(),
            get(),
            get()
        )
    }

    single {
        TmsRouteEventStatusChanger(
            get(),
            get(),
            get()
        )
    }

    single {
        // The session is read from FS when this singleton is first created, and that object is
        // kept afterwards.
        TmsRouteChecker(
            get(),
            get(),
            get(),
            get(),
            FS.get().session
        )
    }

    single {
        PhotoInteractor(
            get(),
            get<ISchedulerProvider>()
        )
    }

    factory {
        EventPhotoPresenter(
            get(),
            get()
        )
    }

    factory {
        RouteListInteractor(
            get(),
            get()
        )
    }

    viewModel {
        RouteListViewModel(
            get(),
            get(),
            get()
        )
    }

    // Parameters: route id and archive flag
    viewModel {
        // it[0] and it[1] come from parametersOf at the injection site, so callers must pass both,
        // in this order.
        StationListViewModel(
            it[0],
            it[1],
            FS.get().session,
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }
}
