@file:JvmName("RabbitModuleKt")

package rabbit.di

import app.blob.ItemDao
import app.di4.ComponentHolder
import app.files.FileRepository
import app.route.RouteEventConsumer
import app.route.RouteStatusUpdater
import app.route.RouteSyncer
import app.stationlist.StationListViewModel
import com.fs.FS
import com.fs.db.Firms_config
import com.fs.tms.gson.TmsGsonBuilder
import com.fs.tms.rabbit.TmsRabbitMQModule
import com.fs.tms.rabbit.TmsRabbitModuleConfig
import com.fs.tms.ui.station.EventPhotoPresenter
import com.google.gson.Gson
import deviceinfo.LocationProvider
import com.fs.system.Settings as SettingsStore
import fleet.routes.RouteStorageRepository as RouteRepositoryImpl
import app.routes.RouteRepository
import navigation.api.NavigationHelper2
import org.koin.core.definition.KoinDefinition
import rabbitmq.RabbitMQConfig
import com.fs.tms.ui.routeList.RouteListInteractor
import route.list.RouteListViewModel
import org.koin.core.instance.SingleInstanceFactory
import com.fs.rx.ISchedulerProvider as SchedulerProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.registry.ScopeRegistry
import org.koin.core.scope.Scope

/**
 * Wires the rabbit messaging stack, the route repository and the route and station screens. Gson
 * and RabbitMQConfig are registered under string qualifiers, and everything else by type alone.
 */
val module: org.koin.core.module.Module = org.koin.dsl.module(false) {
    //Gson
    val gsonQualifier = org.koin.core.qualifier.named("tms_rabbit_gson")
    // The qualifier text "tms_rabbit_gson" is repeated in createRabbitMQModule and
    // createMessageRepository. A rename here must change those lookups too.
    val gsonFactory = org.koin.core.instance.FactoryInstanceFactory(org.koin.core.definition.BeanDefinition(ScopeRegistry.rootScopeQualifier, Gson::class, gsonQualifier,
        { createGson(this, it) }, org.koin.core.definition.Kind.Factory, emptyList()))
    this.indexPrimaryType(gsonFactory)
    KoinDefinition(this, gsonFactory)
    //RabbitMQConfig
    val configQualifier = org.koin.core.qualifier.named("tms_rabbit_config")
    // "tms_rabbit_config" is repeated in createRabbitMQModule, so both places must keep the same
    // text.
    val configFactory = org.koin.core.instance.FactoryInstanceFactory(org.koin.core.definition.BeanDefinition(ScopeRegistry.rootScopeQualifier, RabbitMQConfig::class, configQualifier,
        { createRabbitConfig(this, it) }, org.koin.core.definition.Kind.Factory, emptyList()))
    this.indexPrimaryType(configFactory)
    KoinDefinition(this, configFactory)
    // TmsRabbitMQModule
    val rabbitModuleFactory = SingleInstanceFactory(org.koin.core.definition.BeanDefinition(ScopeRegistry.rootScopeQualifier, TmsRabbitMQModule::class, null,
        { createRabbitMQModule(this, it) }, org.koin.core.definition.Kind.Singleton, emptyList()))
    // The types registered as Singleton from here down share one TmsRabbitMQModule and one
    // RouteRepository among the updater, consumer and syncer.
    this.indexPrimaryType(rabbitModuleFactory)
    if (this._createdAtStart) {
        this.prepareForCreationAtStart(rabbitModuleFactory)
    }
    KoinDefinition(this, rabbitModuleFactory)
    // Repository
    val repositoryFactory = SingleInstanceFactory(org.koin.core.definition.BeanDefinition(ScopeRegistry.rootScopeQualifier, RouteRepository::class, null,
        { createMessageRepository(this, it) }, org.koin.core.definition.Kind.Singleton, emptyList()))
    this.indexPrimaryType(repositoryFactory)
    if (this._createdAtStart) {
        this.prepareForCreationAtStart(repositoryFactory)
    }
    KoinDefinition(this, repositoryFactory)
    val statusUpdaterFactory = SingleInstanceFactory(org.koin.core.definition.BeanDefinition(ScopeRegistry.rootScopeQualifier, RouteStatusUpdater::class, null,
        { createRabbitPublisher(this, it) }, org.koin.core.definition.Kind.Singleton, emptyList()))
    this.indexPrimaryType(statusUpdaterFactory)
    if (this._createdAtStart) {
        this.prepareForCreationAtStart(statusUpdaterFactory)
    }
    KoinDefinition(this, statusUpdaterFactory)
    val consumerFactory = SingleInstanceFactory(org.koin.core.definition.BeanDefinition(ScopeRegistry.rootScopeQualifier, RouteEventConsumer::class, null,
        { createConsumer(this, it) }, org.koin.core.definition.Kind.Singleton, emptyList()))
    this.indexPrimaryType(consumerFactory)
    if (this._createdAtStart) {
        this.prepareForCreationAtStart(consumerFactory)
    }
    KoinDefinition(this, consumerFactory)
    // RouteSyncer also resolves RouteStatusUpdater, so that registration above must stay in this
    // module.
    val syncerFactory = SingleInstanceFactory(org.koin.core.definition.BeanDefinition(ScopeRegistry.rootScopeQualifier, RouteSyncer::class, null,
        { createListener(this, it) }, org.koin.core.definition.Kind.Singleton, emptyList()))
    this.indexPrimaryType(syncerFactory)
    if (this._createdAtStart) {
        this.prepareForCreationAtStart(syncerFactory)
    }
    KoinDefinition(this, syncerFactory)
    val fileRepositoryFactory = SingleInstanceFactory(org.koin.core.definition.BeanDefinition(ScopeRegistry.rootScopeQualifier, FileRepository::class, null,
        { createHandler(this, it) }, org.koin.core.definition.Kind.Singleton, emptyList()))
    this.indexPrimaryType(fileRepositoryFactory)
    if (this._createdAtStart) {
        this.prepareForCreationAtStart(fileRepositoryFactory)
    }
    KoinDefinition(this, fileRepositoryFactory)
    //station presenter
    val presenterFactory = org.koin.core.instance.FactoryInstanceFactory(org.koin.core.definition.BeanDefinition(ScopeRegistry.rootScopeQualifier, EventPhotoPresenter::class, null,
        { createStationPresenter(this, it) }, org.koin.core.definition.Kind.Factory, emptyList()))
    this.indexPrimaryType(presenterFactory)
    KoinDefinition(this, presenterFactory)
    val interactorFactory = org.koin.core.instance.FactoryInstanceFactory(org.koin.core.definition.BeanDefinition(ScopeRegistry.rootScopeQualifier, RouteListInteractor::class, null,
        { createStatusRepository(this, it) }, org.koin.core.definition.Kind.Factory, emptyList()))
    this.indexPrimaryType(interactorFactory)
    KoinDefinition(this, interactorFactory)
    //RouteListViewModel
    val routeListFactory = org.koin.core.instance.FactoryInstanceFactory(org.koin.core.definition.BeanDefinition(ScopeRegistry.rootScopeQualifier, RouteListViewModel::class, null,
        { createViewModel(this, it) }, org.koin.core.definition.Kind.Factory, emptyList()))
    this.indexPrimaryType(routeListFactory)
    KoinDefinition(this, routeListFactory)
    //StationListViewModel
    val stationListFactory = org.koin.core.instance.FactoryInstanceFactory(org.koin.core.definition.BeanDefinition(ScopeRegistry.rootScopeQualifier, StationListViewModel::class, null,
        { createSessionViewModel(this, it) }, org.koin.core.definition.Kind.Factory, emptyList()))
    this.indexPrimaryType(stationListFactory)
    KoinDefinition(this, stationListFactory)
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
  // The first two arguments come from def rather than the scope: an Int at index 0, then a Boolean
  // at index 1. Callers must pass them in that order and with those types. The session controller
  // is read from FS directly, not resolved.
  return StationListViewModel(def.b<Int>(0), def.b<Boolean>(1), FS.getInstance().sessionController,
      scope.get(SettingsStore::class, null, null),
      scope.get(Firms_config::class, null, null),
      scope.get(SchedulerProvider::class, null, null),
      scope.get(RouteRepository::class, null, null),
      scope.get(RouteStatusUpdater::class, null, null),
      scope.get(NavigationHelper2::class, null, null),
      scope.get(LocationProvider::class, null, null))
}

private fun createGson(scope: Scope, def: ParametersHolder): Gson {
    return TmsGsonBuilder().create()
}

private fun createRabbitConfig(scope: Scope, def: ParametersHolder): RabbitMQConfig {
    return TmsRabbitModuleConfig.defaultBuilder().build()
}


/**
 * The connection is taken from ComponentHolder.appComponent rather than from this scope. Config
 * and Gson are looked up with the same qualifiers they were registered under.
 */
private fun createRabbitMQModule(scope: Scope, def: ParametersHolder): TmsRabbitMQModule {
    return TmsRabbitMQModule(ComponentHolder.appComponent.rabbitMQConnection,
        scope.get(RabbitMQConfig::class, org.koin.core.qualifier.named("tms_rabbit_config"), null),
        scope.get(Gson::class, org.koin.core.qualifier.named("tms_rabbit_gson"), null),
        )
}

private fun createMessageRepository(scope: Scope,
    def: ParametersHolder): RouteRepository {
    // Uses the qualified Gson, the same kind TmsRabbitMQModule is built with.
    return RouteRepositoryImpl(scope.get(SchedulerProvider::class, null, null), scope.get(Gson::class, org.koin.core.qualifier.named("tms_rabbit_gson"), null))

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
     // The session controller comes from FS directly, as in createSessionViewModel.
     return RouteSyncer(scope.get(TmsRabbitMQModule::class, null, null),
        scope.get(RouteRepository::class, null,
            null), scope.get(RouteStatusUpdater::class, null, null),
         scope.get(SchedulerProvider::class, null, null),FS.getInstance().sessionController
     )
}

 private fun createViewModel(scope: Scope,
        def: ParametersHolder): RouteListViewModel {
     return RouteListViewModel(scope.get(Boolean::class, null, null),scope.get(RouteListInteractor::class, null, null),scope.get(RouteSyncer::class, null, null))
}
