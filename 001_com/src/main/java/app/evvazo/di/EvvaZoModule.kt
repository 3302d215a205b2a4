/*
 * Builds the Koin graph for the EvvaZo feature: Rabbit messaging pieces, storage and status
 * repositories, and presenters and view models, each made by a private function that gets the
 * resolving Scope and the caller's ParametersHolder. Two named factories, a Gson and a
 * RabbitMQConfig, feed the singleton EvvaZoRabbitMQModule through qualified lookups, so their
 * names must match in both places. Most constructor arguments are resolved by type, so each needs
 * a definition in some loaded module. Some objects come from ComponentHolder's app component
 * instead, which must be set up before the first resolution.
 */
package app.evvazo.di

import app.di4.ComponentHolder
import app.navigation2.EvvaZoPointsListPresenter
import app.evvazo.FuelOptionsRepository
import com.fs.evvazo.storage.EvvaZoStorageDomain
import com.fs.evvazo.storage.dbflow.EvvaZoStorageRepo
import com.fs.rabbit.module.BaseRabbitModule
import com.fs.evvazo.rabbit.EvvaZoGsonBuilder
import com.fs.evvazo.rabbit.EvvaZoRabbitMQModule
import com.fs.evvazo.rabbit.EvvaZoRabbitModuleConfig
import com.google.gson.Gson
import fleet.places.ActivityLookupSource
import fleet.places.EvvaZoActivitySender
import com.fs.evvazo.EvvaZoPlaceStatusesManager
import fuel3.CumulativeFuelRepository
import fuel3.CumulativeFuelSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module
import places.PlaceStatusViewModel
import rabbitmq.RabbitMQConfig
import com.fs.evvazo.ui.nestedViews.activities.EvvaZoActivitiesPresenter

val module = module {
    // Factory, so each lookup builds a new Gson; the qualifier string must equal the one read in
    // createRabbitModule.
    factory<Gson>(named("tms_nav_rabbit_gson")) { createGson(this, it) }
    factory<RabbitMQConfig>(named("tms_nav_rabbit_config")) { createRabbitConfig(this, it) }
    // Singles are created once, on first request, and then shared; factories below build a new
    // object per lookup.
    single { createRabbitModule(this, it) }
    factory { createConnectionConfig(this, it) }
    single { createRemoteSource(this, it) }
    single { createGeoSource(this, it) }
    single { createTmsRepository(this, it) }
    single { createNavRepository(this, it) }
    factory { createTripUseCase(this, it) }

    factory { createActivitiesPresenter(this, it) }
    factory { createTripController(this, it) }
    factory { createRouteDetailViewModel(this, it) }
}

private fun createGson(module: Scope, params: ParametersHolder) = EvvaZoGsonBuilder().create()

private fun createRabbitConfig(module: Scope, params: ParametersHolder) = EvvaZoRabbitModuleConfig
    .defaultBuilder()
    .build()

/**
 * Callers must pass at least two parameters: index 0 fills the second constructor argument and
 * index 1 the seventh, while the other seven are resolved by type.
 */
private fun createTripController(module: Scope, params: ParametersHolder) =
    EvvaZoPointsListPresenter(
        module.get(),
        params.get(0),
        module.get(),
        module.get(),
        module.get(),
        module.get(),
        params.get(1),
        module.get(),
        module.get()
    )

/**
 * Parameter 0 is read as Number and narrowed with toInt, so an Int or Long works; 12L becomes 12,
 * and a Double 3.7 becomes 3.
 */
private fun createRouteDetailViewModel(module: Scope, params: ParametersHolder) =
    PlaceStatusViewModel(params.get<Number>(0).toInt(),module.get(),module.get(),module.get(),module.get())

private fun createRabbitModule(module: Scope, params: ParametersHolder) = EvvaZoRabbitMQModule(
    ComponentHolder.instance.appComponent.rabbitMQConnection,
    module.get(named("tms_nav_rabbit_config")),
    module.get(named("tms_nav_rabbit_gson"))
)

// konfiguracja połączenia Rabbit
private fun createConnectionConfig(module: Scope, params: ParametersHolder) = EvvaZoRabbitModuleConfig
    .defaultConnectionBuilder()
    .build()

/**
 * The declared return type sets the binding, so lookups must ask for EvvaZoStorageDomain, not
 * EvvaZoStorageRepo.
 */
private fun createRemoteSource(module: Scope, params: ParametersHolder): EvvaZoStorageDomain = EvvaZoStorageRepo(
    module.get(),
    module.get(),
    module.get(),
    module.get()
)

/**
 * As with createRemoteSource, the declared type ActivityLookupSource is the binding, not
 * FuelOptionsRepository.
 */
private fun createGeoSource(module: Scope, params: ParametersHolder): ActivityLookupSource = FuelOptionsRepository(
    module.get()
)

private fun createTmsRepository(module: Scope, params: ParametersHolder) = EvvaZoPlaceStatusesManager(
    module.get(),
    module.get(),
    module.get(),
    module.get(),
    module.get()
)

/**
 * The provider's result is cast to BaseRabbitModule when this singleton is first built, so a
 * different type fails then with ClassCastException.
 */
private fun createNavRepository(module: Scope, params: ParametersHolder): CumulativeFuelSource = CumulativeFuelRepository(
    ComponentHolder.instance.appComponent.rabbitModuleProvider().get() as BaseRabbitModule,
    module.get()
)

private fun createTripUseCase(module: Scope, params: ParametersHolder) = EvvaZoActivitySender(
    module.get(),
    module.get(),
    module.get(),
    module.get(),
    module.get(),
    module.get()
)

private fun createActivitiesPresenter(module: Scope, params: ParametersHolder) = EvvaZoActivitiesPresenter(
    module.get(),
    module.get(),
    module.get(),
)
