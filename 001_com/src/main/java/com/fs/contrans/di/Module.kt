/*
 * Koin module for the contrans feature. It builds one shared session-aware RabbitMQ module from
 * the app-wide connection, a per-request Gson and config, and singletons for the repository, API
 * service and orders checker. The API service and orders checker reach the RabbitMQ module through
 * its string qualifier.
 */
package com.fs.contrans.di

import android.content.Context
import rabbitmq.RabbitMQConfig
import com.fs.FS
import com.fs.contrans.ContransApiService
import com.fs.contrans.ContransOrdersChecker
import com.fs.contrans.rabbit.ContransRabbitMQModule
import com.fs.contrans.rabbit.ContransRabbitModuleConfig
import com.fs.contrans.storage.ContransOrdersRepository
import com.fs.contrans.storage.OrdersRepository
import com.fs.contrans.ui.orderlist.OrderListPresenter
import com.fs.contrans.ui.scenario.ScenarioPresenter
import com.fs.contrans.ui.station.description.DescriptionPresenter
import com.fs.contrans.ui.station.details.DetailsPresenter
import com.fs.contrans.ui.station.products.ProductsPresenter
import com.fs.contrans.ui.station.status.ChangeStationStatusPresenter
import com.fs.contrans.ui.stationlist.StationListPresenter
import com.fs.injection.Injector
import com.fs.navigation.base.NavigationProvider
import com.fs.rabbit.gson.FsGsonBuilder
import com.fs.rabbit.module.SessionAwareRabbitModule
import com.fs.rx.ISchedulerProvider
import com.google.gson.Gson
import org.koin.core.qualifier.named
import org.koin.dsl.module

val contransModule = module {
    // Factory, so each resolution creates a new Gson. The RabbitMQ single below asks for it once,
    // on its first creation.
    factory<Gson>(named("contrans_rabbit_gson")) { FsGsonBuilder().create() }
    factory<RabbitMQConfig>(named("contrans_rabbit_config")) {
        ContransRabbitModuleConfig.defaultBuilder().build()
    }
    // Created lazily on first request and then shared. The connection is read from Injector at
    // that moment, not when the module loads.
    single<SessionAwareRabbitModule>(named("contrans_rabbit_module")) {
        val connection = Injector.get().rabbitMQConnection
        val config = get<RabbitMQConfig>(named("contrans_rabbit_config"))
        val gson = get<Gson>(named("contrans_rabbit_gson"))
        ContransRabbitMQModule(connection, config, gson)
    }
    single<OrdersRepository> {
        // FS.get().session is read only once, when this singleton is first built.
        ContransOrdersRepository(get(), FS.get().session, get())
    }
    single<ContransApiService> {
        // The qualifier string must match the one at the RabbitMQ single exactly, or Koin fails to
        // resolve it.
        ContransApiService(get(named("contrans_rabbit_module")))
    }
    single<ContransOrdersChecker> {
        ContransOrdersChecker(get(named("contrans_rabbit_module")), get(), get(), FS.get().session)
    }
    // Factories give each caller a new presenter. Unqualified get() calls resolve by constructor
    // parameter type.
    factory<OrderListPresenter> { OrderListPresenter(get(), get(), get()) }
    factory<StationListPresenter> { StationListPresenter(get(), get(), get()) }
    factory<DetailsPresenter> { DetailsPresenter(get(), get(), get(), get()) }
    factory<DescriptionPresenter> { DescriptionPresenter(get(), get(), get()) }
    factory<ProductsPresenter> { ProductsPresenter(get(), get(), get()) }
    factory<ChangeStationStatusPresenter> { ChangeStationStatusPresenter(get(), get(), get()) }

    factory<ScenarioPresenter> { ScenarioPresenter(get(), get()) }
}
