/*
 * Registers the Koin bindings for the EvvaZo feature. Named Gson and config factories feed a
 * singleton RabbitMQ module, and storage and repository singletons back the place-status manager
 * and the activity sender. Presenters and a view model are built per request, some with runtime
 * parameters. Some bindings take connections from Injector.get() instead of Koin, so that injector
 * must be ready before they are first resolved.
 */
package com.fs.evvazo.di

import android.content.Context
import com.fs.blobFiles.storage.BlobFilesStorageDomain
import com.fs.common.fuel.rabbit.OdometerInteractor
import com.fs.common.odometer.rabbit.CumulativeFuelInteractor
import com.fs.common.odometer.rabbit.CumulativeFuelRemoteInteractor
import com.fs.injection.Injector
import com.fs.rabbit.module.BaseFSRabbitModule
import com.fs.rx.ISchedulerProvider
import com.fs.system.Location
import deviceinfo.Session
import com.fs.evvazo.DataRepository
import com.fs.evvazo.EvvaZoActivitySender
import com.fs.evvazo.EvvaZoPlaceStatusesManager
import com.fs.evvazo.rabbit.EvvaZoGsonBuilder
import com.fs.evvazo.rabbit.EvvaZoRabbitMQModule
import com.fs.evvazo.rabbit.EvvaZoRabbitModuleConfig
import com.fs.evvazo.storage.EvvaZoDataRepository
import com.fs.evvazo.storage.EvvaZoStorageDomain
import com.fs.evvazo.storage.dbflow.EvvaZoStorageRepo
import com.fs.evvazo.ui.nestedViews.activities.EvvaZoActivitiesPresenter
import com.fs.evvazo.ui.nestedViews.points.EvvaZoPointsListPresenter
import com.fs.evvazo.ui.nestedViews.points.EvvaZoPointsListViewListener
import com.fs.evvazo.ui.nestedViews.points.pointScenario.PointActivitiesViewModel
import eu.zalvelin.fs.commons.local_storage.ILocalStorage
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

val evvaZoModule = module {
    // The qualifier lets the RabbitMQ singleton pick exactly this Gson; being a factory, a new one
    // is built on each lookup.
    factory(named("tms_nav_rabbit_gson")) {
        EvvaZoGsonBuilder().create()
    }
    factory(named("tms_nav_rabbit_config")) {
        EvvaZoRabbitModuleConfig.defaultBuilder().build()
    }
    // Built once on first lookup, so it keeps the Gson and config resolved at that moment.
    single {
        EvvaZoRabbitMQModule(
            rabbitMQConnection = Injector.get().rabbitMQConnection,
            rabbitMQConfig = get(named("tms_nav_rabbit_config")),
            gson = get(named("tms_nav_rabbit_gson")))
    }

    // Unqualified config binding, kept apart from the named one only by its missing qualifier.
    factory{ EvvaZoRabbitModuleConfig.defaultConnectionBuilder().build() }
    single<EvvaZoStorageDomain> {
        EvvaZoStorageRepo(
            schedulers = get<ISchedulerProvider>(),
            session = get<Session>(),
            localStorage = get<ILocalStorage>(),
            blobFilesStorageDomain = get<BlobFilesStorageDomain>())
    }

    single<DataRepository> {
        EvvaZoDataRepository(get())
    }

    single {
        EvvaZoPlaceStatusesManager(get(),get(),get(),get(),get())
    }

    // The as cast throws ClassCastException at first resolution if rabbitFSModule holds another
    // type.
    single<CumulativeFuelInteractor> {
        CumulativeFuelRemoteInteractor(
            rabbitModule = Injector.get().rabbitFSModule.get() as BaseFSRabbitModule,
            schedulers = get<ISchedulerProvider>()
        )
    }
    // A factory, so each injection gets a new sender.
    factory {
        EvvaZoActivitySender(
            get<Session>(),
            get<OdometerInteractor>(),
            get<CumulativeFuelInteractor>(),
            get<EvvaZoStorageDomain>(),
            get<ISchedulerProvider>(),
            get<Location>()
        )
    }
    factory {
        EvvaZoActivitiesPresenter(get(), get(), get())
    }
    // Callers pass parametersOf(isArchived, view) in this order, since destructuring is
    // positional.
    factory { (isArchived: Boolean,
               view: EvvaZoPointsListViewListener) ->
        EvvaZoPointsListPresenter(get<Context>(), isArchived, get(),get(),get(), get(), view, get(), get())
    }
    // pointId comes as any Number and is cut to Int, so 12.9 becomes 12.
    viewModel { (pointId: Number) ->
        PointActivitiesViewModel(
            pointId.toInt(),
            get(), get(), get(), get(),
        )
    }
}
