/*
 * Builds the dependency graph for route messaging over RabbitMQ and for the route and station
 * screens, as a Koin module whose singles are made lazily on first request, since createdAtStart
 * is false. Each builder function takes its inputs from the scope. That way one RouteRepository
 * and one TmsRabbitMQModule feed the updater, the consumer and the syncer, while the factories
 * hand out a new view model or presenter on every lookup. The RabbitMQ connection and the session
 * controller come from outside Koin, so their holders must be ready before the first lookup.
 */
@file:JvmName("RabbitModuleKt")

package rabbit.di

import app.blob.ItemDao
import app.di4.ComponentHolder
import app.files.FileRepository
import com.fs.tms.TmsRouteEventStatusChanger as RouteEventConsumer
import app.route.RouteStatusUpdater
import app.route.RouteSyncer
import app.stationlist.StationListViewModel
import com.fs.FS
import com.fs.db.Firms_config
import com.fs.tms.gson.TmsGsonBuilder
import com.fs.tms.rabbit.TmsRabbitMQModule
import com.fs.tms.rabbit.TmsRabbitModuleConfig
import com.fs.tms.storage.TmsStorageDomain
import com.fs.tms.storage.dbflow.DBFlowTmsStorageRepo
import com.fs.tms.ui.station.EventPhotoPresenter
import com.google.gson.Gson
import deviceinfo.LocationProvider
import com.fs.system.Settings as SettingsStore
import fleet.routes.RouteStorageRepository as RouteRepositoryImpl
import app.routes.RouteRepository
import com.fs.navigation.base.NavigationProvider
import rabbitmq.RabbitMQConfig
import com.fs.tms.ui.routeList.RouteListInteractor
import route.list.RouteListViewModel
import com.fs.rx.ISchedulerProvider as SchedulerProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val module: org.koin.core.module.Module = org.koin.dsl.module(false) {
    //Gson
    // The qualifier text "tms_rabbit_gson" is repeated in createRabbitMQModule,
    // createMessageRepository and createStorageDomain. A rename here must change those lookups too.
    factory(org.koin.core.qualifier.named("tms_rabbit_gson"), definition = ::createGson)
    //RabbitMQConfig
    // "tms_rabbit_config" is repeated in createRabbitMQModule, so both places must keep the same
    // text.
    factory(org.koin.core.qualifier.named("tms_rabbit_config"), definition = ::createRabbitConfig)
    // TmsRabbitMQModule
    // The types registered as Singleton from here down share one TmsRabbitMQModule and one
    // RouteRepository among the updater, consumer and syncer.
    single(definition = ::createRabbitMQModule)
    // Repository
    single(definition = ::createMessageRepository)
    single(definition = ::createStorageDomain)
    single(definition = ::createRabbitPublisher)
    single(definition = ::createConsumer)
    single(definition = ::createListener)
    // FileRepository is a single, so every EventPhotoPresenter made by the factory below shares
    // one instance of it.
    single(definition = ::createHandler)
    //station presenter
    factory(definition = ::createStationPresenter)
    // The interactor is a factory, yet the RouteRepository it receives is the shared single.
    factory(definition = ::createStatusRepository)
    //RouteListViewModel
    factory(definition = ::createViewModel)
    //StationListViewModel
    factory(definition = ::createSessionViewModel)
}

private fun createStatusRepository(scope: Scope, parametersHolder: ParametersHolder): RouteListInteractor {
  return RouteListInteractor(scope.get(SchedulerProvider::class, null, null), scope.get(
      RouteRepository::class, null, null))
}

private fun createStationPresenter(scope: Scope,
    parametersHolder: ParametersHolder): EventPhotoPresenter {
  return EventPhotoPresenter(scope.get(FileRepository::class, null, null),
      scope.get(SchedulerProvider::class, null, null))
}

private fun createHandler(scope: Scope, parametersHolder: ParametersHolder): FileRepository {
  return FileRepository(scope.get(ItemDao::class, null, null),
      scope.get(SchedulerProvider::class, null, null))
}

private fun createSessionViewModel(scope: Scope,
    def: ParametersHolder): StationListViewModel {
  // The positional parameters must be an Int at index 0 and a Boolean at index 1, so callers pass
  // them in that order through parametersOf. The session controller is read from FS each time this
  // factory runs.
  return StationListViewModel(def.get<Int>(0), def.get<Boolean>(1), FS.getInstance().sessionController,
      scope.get(SettingsStore::class, null, null),
      scope.get(Firms_config::class, null, null),
      scope.get(SchedulerProvider::class, null, null),
      scope.get(RouteRepository::class, null, null),
      scope.get(RouteStatusUpdater::class, null, null),
      scope.get(NavigationProvider::class, null, null),
      scope.get(LocationProvider::class, null, null))
}

private fun createGson(scope: Scope, def: ParametersHolder): Gson {
    // Gson is registered as a factory, so each qualified lookup, such as the ones in
    // createMessageRepository and createStorageDomain, gets its own new instance from
    // TmsGsonBuilder.
    return TmsGsonBuilder().create()
}

private fun createRabbitConfig(scope: Scope, def: ParametersHolder): RabbitMQConfig {
    // Uses the default builder settings unchanged.
    return TmsRabbitModuleConfig.defaultBuilder().build()
}


private fun createRabbitMQModule(scope: Scope, def: ParametersHolder): TmsRabbitMQModule {
    // The connection is taken from ComponentHolder.appComponent rather than from Koin, so that
    // component must already be set up when this single is first requested.
    return TmsRabbitMQModule(ComponentHolder.appComponent.rabbitMQConnection,
        scope.get(RabbitMQConfig::class, org.koin.core.qualifier.named("tms_rabbit_config"), null),
        scope.get(Gson::class, org.koin.core.qualifier.named("tms_rabbit_gson"), null),
        )
}

private fun createMessageRepository(scope: Scope,
    def: ParametersHolder): RouteRepository {
    return RouteRepositoryImpl(scope.get(SchedulerProvider::class, null, null), scope.get(Gson::class, org.koin.core.qualifier.named("tms_rabbit_gson"), null))

}

private fun createStorageDomain(scope: Scope, def: ParametersHolder): TmsStorageDomain {
    return DBFlowTmsStorageRepo(scope.get(SchedulerProvider::class, null, null), scope.get(Gson::class, org.koin.core.qualifier.named("tms_rabbit_gson"), null))
}

private fun createRabbitPublisher(scope: Scope,
    def: ParametersHolder): RouteStatusUpdater {
    return RouteStatusUpdater(scope.get(TmsRabbitMQModule::class, null, null),
        scope.get(RouteRepository::class, null,
            null), scope.get(SchedulerProvider::class, null, null)
            )
}

private fun createConsumer(scope: Scope,
    def: ParametersHolder): RouteEventConsumer {
    return RouteEventConsumer(scope.get(TmsRabbitMQModule::class, null, null),
        scope.get(RouteRepository::class, null,
            null), scope.get(SchedulerProvider::class, null, null)
        )
}


private fun createListener(scope: Scope,
    def: ParametersHolder): RouteSyncer {
     // The RouteStatusUpdater resolved here is the same single that createRabbitPublisher builds.
     // Because this is a single, the session controller is captured only once.
     return RouteSyncer(scope.get(TmsRabbitMQModule::class, null, null),
        scope.get(RouteRepository::class, null,
            null), scope.get(RouteStatusUpdater::class, null, null),
         scope.get(SchedulerProvider::class, null, null),FS.getInstance().sessionController
     )
}

 private fun createViewModel(scope: Scope,
        def: ParametersHolder): RouteListViewModel {
     // The Boolean is resolved as an unqualified Boolean definition from the scope, not from the
     // call's parameters. An unqualified Boolean definition must therefore be resolvable for this
     // factory to succeed.
     return RouteListViewModel(scope.get(Boolean::class, null, null),scope.get(RouteListInteractor::class, null, null),scope.get(RouteSyncer::class, null, null))
}
