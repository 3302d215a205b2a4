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
import deviceinfo.SettingsStore
import fleet.data.RouteRepositoryImpl
import fleet.routes.RouteRepository
import navigation.api.NavigationHelper2
import os.e_2
import rabbitmq.RabbitMQConfig
import route.list.RouteListInteractor
import route.list.RouteListViewModel
import rs.h_2
import scheduling.SchedulerProvider
import vs.a_2
import xs.d_2
import zs.b_2

/**
 * Wires the rabbit messaging stack, the route repository and the route and station screens. Gson
 * and RabbitMQConfig are registered under string qualifiers, and everything else by type alone.
 */
val module: ts.a_2 = bt.b_2.b(false) {
    //Gson
    val gsonQualifier = ws.b_2.c("tms_rabbit_gson")
    // The qualifier text "tms_rabbit_gson" is repeated in createRabbitMQModule and
    // createMessageRepository. A rename here must change those lookups too.
    val gsonFactory = rs.a_2(os.b_2(d_2.e.a(), Gson::class, gsonQualifier,
        { createGson(this, it) }, os.d_2.Factory, emptyList()))
    this.f(gsonFactory)
    e_2(this, gsonFactory)
    //RabbitMQConfig
    val configQualifier = ws.b_2.c("tms_rabbit_config")
    // "tms_rabbit_config" is repeated in createRabbitMQModule, so both places must keep the same
    // text.
    val configFactory = rs.a_2(os.b_2(d_2.e.a(), RabbitMQConfig::class, configQualifier,
        { createRabbitConfig(this, it) }, os.d_2.Factory, emptyList()))
    this.f(configFactory)
    e_2(this, configFactory)
    // TmsRabbitMQModule
    val rabbitModuleFactory = h_2(os.b_2(d_2.e.a(), TmsRabbitMQModule::class, null,
        { createRabbitMQModule(this, it) }, os.d_2.Singleton, emptyList()))
    // The types registered as Singleton from here down share one TmsRabbitMQModule and one
    // RouteRepository among the updater, consumer and syncer.
    this.f(rabbitModuleFactory)
    if (this.e()) {
        this.g(rabbitModuleFactory)
    }
    e_2(this, rabbitModuleFactory)
    // Repository
    val repositoryFactory = h_2(os.b_2(d_2.e.a(), RouteRepository::class, null,
        { createMessageRepository(this, it) }, os.d_2.Singleton, emptyList()))
    this.f(repositoryFactory)
    if (this.e()) {
        this.g(repositoryFactory)
    }
    e_2(this, repositoryFactory)
    val statusUpdaterFactory = h_2(os.b_2(d_2.e.a(), RouteStatusUpdater::class, null,
        { createRabbitPublisher(this, it) }, os.d_2.Singleton, emptyList()))
    this.f(statusUpdaterFactory)
    if (this.e()) {
        this.g(statusUpdaterFactory)
    }
    e_2(this, statusUpdaterFactory)
    val consumerFactory = h_2(os.b_2(d_2.e.a(), RouteEventConsumer::class, null,
        { createConsumer(this, it) }, os.d_2.Singleton, emptyList()))
    this.f(consumerFactory)
    if (this.e()) {
        this.g(consumerFactory)
    }
    e_2(this, consumerFactory)
    // RouteSyncer also resolves RouteStatusUpdater, so that registration above must stay in this
    // module.
    val syncerFactory = h_2(os.b_2(d_2.e.a(), RouteSyncer::class, null,
        { createListener(this, it) }, os.d_2.Singleton, emptyList()))
    this.f(syncerFactory)
    if (this.e()) {
        this.g(syncerFactory)
    }
    e_2(this, syncerFactory)
    val fileRepositoryFactory = h_2(os.b_2(d_2.e.a(), FileRepository::class, null,
        { createHandler(this, it) }, os.d_2.Singleton, emptyList()))
    this.f(fileRepositoryFactory)
    if (this.e()) {
        this.g(fileRepositoryFactory)
    }
    e_2(this, fileRepositoryFactory)
    //station presenter
    val presenterFactory = rs.a_2(os.b_2(d_2.e.a(), EventPhotoPresenter::class, null,
        { createStationPresenter(this, it) }, os.d_2.Factory, emptyList()))
    this.f(presenterFactory)
    e_2(this, presenterFactory)
    val interactorFactory = rs.a_2(os.b_2(d_2.e.a(), RouteListInteractor::class, null,
        { createStatusRepository(this, it) }, os.d_2.Factory, emptyList()))
    this.f(interactorFactory)
    e_2(this, interactorFactory)
    //RouteListViewModel
    val routeListFactory = rs.a_2(os.b_2(d_2.e.a(), RouteListViewModel::class, null,
        { createViewModel(this, it) }, os.d_2.Factory, emptyList()))
    this.f(routeListFactory)
    e_2(this, routeListFactory)
    //StationListViewModel
    val stationListFactory = rs.a_2(os.b_2(d_2.e.a(), StationListViewModel::class, null,
        { createSessionViewModel(this, it) }, os.d_2.Factory, emptyList()))
    this.f(stationListFactory)
    e_2(this, stationListFactory)
}

private fun createStatusRepository(scope: b_2, parametersHolder: a_2): RouteListInteractor {
  return RouteListInteractor(scope.e(SchedulerProvider::class, null, null), scope.e(
      RouteRepository::class, null, null))
}

private fun createStationPresenter(scope: b_2,
    parametersHolder: a_2): EventPhotoPresenter {
  return EventPhotoPresenter(scope.e(FileRepository::class, null, null),
      scope.e(SchedulerProvider::class, null, null))
}

private fun createHandler(scope: b_2, parametersHolder: a_2): FileRepository {
  return FileRepository(scope.e(ItemDao::class, null, null),
      scope.e(SchedulerProvider::class, null, null))
}

private fun createSessionViewModel(scope: b_2,
    def: a_2): StationListViewModel {
  // The first two arguments come from def rather than the scope: an Int at index 0, then a Boolean
  // at index 1. Callers must pass them in that order and with those types. The session controller
  // is read from FS directly, not resolved.
  return StationListViewModel(def.b<Int>(0), def.b<Boolean>(1), FS.getInstance().sessionController,
      scope.e(SettingsStore::class, null, null),
      scope.e(Firms_config::class, null, null),
      scope.e(SchedulerProvider::class, null, null),
      scope.e(RouteRepository::class, null, null),
      scope.e(RouteStatusUpdater::class, null, null),
      scope.e(NavigationHelper2::class, null, null),
      scope.e(LocationProvider::class, null, null))
}

private fun createGson(scope: b_2, def: a_2): Gson {
    return TmsGsonBuilder().create()
}

private fun createRabbitConfig(scope: b_2, def: a_2): RabbitMQConfig {
    return TmsRabbitModuleConfig.defaultBuilder().build()
}


/**
 * The connection is taken from ComponentHolder.appComponent rather than from this scope. Config
 * and Gson are looked up with the same qualifiers they were registered under.
 */
private fun createRabbitMQModule(scope: b_2, def: a_2): TmsRabbitMQModule {
    return TmsRabbitMQModule(ComponentHolder.appComponent.rabbitMQConnection,
        scope.e(RabbitMQConfig::class, ws.b_2.c("tms_rabbit_config"), null),
        scope.e(Gson::class, ws.b_2.c("tms_rabbit_gson"), null),
        )
}

private fun createMessageRepository(scope: b_2,
    def: a_2): RouteRepository {
    // Uses the qualified Gson, the same kind TmsRabbitMQModule is built with.
    return RouteRepositoryImpl(scope.e(SchedulerProvider::class, null, null), scope.e(Gson::class, ws.b_2.c("tms_rabbit_gson"), null))

}

private fun createRabbitPublisher(scope: b_2,
    def: a_2): RouteStatusUpdater {
    return RouteStatusUpdater(scope.e(TmsRabbitMQModule::class, null, null),
        scope.e(RouteRepository::class, null,
            null), scope.e(SchedulerProvider::class, null, null)
            )
}

private fun createConsumer(scope: b_2,
    def: a_2): RouteEventConsumer {
    return RouteEventConsumer(scope.e(TmsRabbitMQModule::class, null, null),
        scope.e(RouteRepository::class, null,
            null), scope.e(SchedulerProvider::class, null, null)
        )
}


private fun createListener(scope: b_2,
    def: a_2): RouteSyncer {
     // The session controller comes from FS directly, as in createSessionViewModel.
     return RouteSyncer(scope.e(TmsRabbitMQModule::class, null, null),
        scope.e(RouteRepository::class, null,
            null), scope.e(RouteStatusUpdater::class, null, null),
         scope.e(SchedulerProvider::class, null, null),FS.getInstance().sessionController
     )
}

 private fun createViewModel(scope: b_2,
        def: a_2): RouteListViewModel {
     return RouteListViewModel(scope.e(Boolean::class, null, null),scope.e(RouteListInteractor::class, null, null),scope.e(RouteSyncer::class, null, null))
}
