/*
 * Koin definitions that build the RabbitMQ-backed event planner and storage objects and share them
 * across the app. The named Gson and RabbitMQConfig factories are used only when the single
 * WfmRabbitMQModule is built, and that module also takes the RabbitMQ connection from
 * ComponentHolder's app component. PlannerDao is a single DBFlowWfmStorageRepo, so every
 * interactor, checker and status changer shares one store. Every lambda runs lazily at its first
 * lookup, so ComponentHolder.instance and FS.getInstance() must be ready before these types are
 * resolved.
 */
@file:JvmName("RabbitModuleKt")

package di.rabbit

import com.fs.FS
import com.fs.rabbit.gson.FsGsonBuilder as RabbitGsonBuilder
import com.fs.wfm.rabbit.WfmRabbitMQModule
import com.fs.wfm.rabbit.WfmRabbitModuleConfig
import com.google.gson.Gson
import rabbitmq.RabbitMQConfig
import com.fs.wfm.storage.dbflow.DBFlowWfmStorageRepo
import app.di4.ComponentHolder
import app.eventplanner2.EventPlannerListInteractor
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import planner.PlannerDao
import app.wfm2.WfmResourcesManager
import app.wfm2.EventPlannerStatusChanger
import app.wfm2.EventPlannersChecker

val module: Module = module {
    // Register Gson
    factory<Gson>(named("wfm_rabbit_gson")) {
        RabbitGsonBuilder().create()
    }

    // Register RabbitMQConfig
    factory<RabbitMQConfig>(named("wfm_rabbit_config")) {
        WfmRabbitModuleConfig.defaultBuilder().build()
    }

    // One connection-backed module is shared by EventPlannersChecker, EventPlannerStatusChanger and WfmResourcesManager.
    single<WfmRabbitMQModule> {
        val rabbitConnection = ComponentHolder.instance.appComponent.getRabbitMQConnection()
        // The qualifiers must match the names given above exactly, because neither Gson nor
        // RabbitMQConfig is registered without a name.
        val config: RabbitMQConfig = get(named("wfm_rabbit_config"))
        val gson: Gson = get(named("wfm_rabbit_gson"))
        WfmRabbitMQModule(rabbitConnection, config, gson)
    }

    // Each lookup builds a new interactor, but the PlannerDao it gets is the shared single below.
    factory<EventPlannerListInteractor> {
        val trackingDAO: PlannerDao = get()
        val appSchedulers = ComponentHolder.instance.appComponent.getSchedulers()
        EventPlannerListInteractor(trackingDAO, appSchedulers)
    }

    single<PlannerDao> {
        // The session is read once, when this single is first built, and the repo keeps that
        // instance from then on.
        val session = FS.getInstance().session
        val appSchedulers = ComponentHolder.instance.appComponent.getSchedulers()
        DBFlowWfmStorageRepo(session, appSchedulers)
    }

    single<EventPlannersChecker> {
        val session = FS.getInstance().session
        // Getting this single for the first time also runs the EventPlannerStatusChanger factory
        // below.
        val trackingService: EventPlannerStatusChanger = get()
        val rabbitModule: WfmRabbitMQModule = get()
        val workTimeDataSource: PlannerDao = get()
        val appSchedulers = ComponentHolder.instance.appComponent.getSchedulers()

        EventPlannersChecker(
            session,
            trackingService,
            rabbitModule,
            workTimeDataSource,
            appSchedulers
        )
    }

    // A factory yields a new EventPlannerStatusChanger per lookup, but the single EventPlannersChecker keeps its
    // first one.
    factory<EventPlannerStatusChanger> {
        val session = FS.getInstance().session
        val workTimeDataSource: PlannerDao = get()
        val rabbitModule: WfmRabbitMQModule = get()
        EventPlannerStatusChanger(session, workTimeDataSource, rabbitModule)
    }

    single<WfmResourcesManager> {
        val session = FS.getInstance().session
        val rabbitModule: WfmRabbitMQModule = get()
        WfmResourcesManager(session, rabbitModule)
    }
}
