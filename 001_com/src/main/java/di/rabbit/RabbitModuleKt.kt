@file:JvmName("RabbitModuleKt")

package di.rabbit

import com.fs.FS
import com.fs.rabbit.gson.FsGsonBuilder as RabbitGsonBuilder
import com.fs.wfm.rabbit.WfmRabbitMQModule
import com.fs.wfm.rabbit.WfmRabbitModuleConfig
import com.google.gson.Gson
import rabbitmq.RabbitMQConfig as RabbitModuleConfig
import com.fs.wfm.storage.dbflow.DBFlowWfmStorageRepo as PlannerDaoImpl
import app.di4.ComponentHolder
import app.eventplanner2.EventPlannerListInteractor
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import planner.PlannerDao
import app.wfm2.WfmResourcesManager as SyncService
import app.wfm2.EventPlannerStatusChanger as TrackingService
import app.wfm2.EventPlannersChecker as WorkTimeUseCase

/**
 * Each qualifier string below must match its get(named(...)) lookup exactly, or resolution fails
 * at runtime.
 */
val module: Module = module {
    // Register Gson
    factory<Gson>(named("wfm_rabbit_gson")) {
        RabbitGsonBuilder().create()
    }

    // Register RabbitModuleConfig
    factory<RabbitModuleConfig>(named("wfm_rabbit_config")) {
        WfmRabbitModuleConfig.defaultBuilder().build()
    }

    // One connection-backed module is shared by WorkTimeUseCase, TrackingService and SyncService.
    single<WfmRabbitMQModule> {
        val rabbitConnection = ComponentHolder.instance.appComponent.getRabbitMQConnection()
        val config: RabbitModuleConfig = get(named("wfm_rabbit_config"))
        val gson: Gson = get(named("wfm_rabbit_gson"))
        WfmRabbitMQModule(rabbitConnection, config, gson)
    }

    factory<EventPlannerListInteractor> {
        val trackingDAO: PlannerDao = get()
        val appSchedulers = ComponentHolder.instance.appComponent.getSchedulers()
        EventPlannerListInteractor(trackingDAO, appSchedulers)
    }

    // Created on first lookup, so it keeps the session current at that moment.
    single<PlannerDao> {
        val session = FS.getInstance().session
        val appSchedulers = ComponentHolder.instance.appComponent.getSchedulers()
        PlannerDaoImpl(session, appSchedulers)
    }

    single<WorkTimeUseCase> {
        val session = FS.getInstance().session
        val trackingService: TrackingService = get()
        val rabbitModule: WfmRabbitMQModule = get()
        val workTimeDataSource: PlannerDao = get()
        val appSchedulers = ComponentHolder.instance.appComponent.getSchedulers()

        WorkTimeUseCase(
            session,
            trackingService,
            rabbitModule,
            workTimeDataSource,
            appSchedulers
        )
    }

    // A factory yields a new TrackingService per lookup, but the single WorkTimeUseCase keeps its
    // first one.
    factory<TrackingService> {
        val session = FS.getInstance().session
        val workTimeDataSource: PlannerDao = get()
        val rabbitModule: WfmRabbitMQModule = get()
        TrackingService(session, workTimeDataSource, rabbitModule)
    }

    single<SyncService> {
        val session = FS.getInstance().session
        val rabbitModule: WfmRabbitMQModule = get()
        SyncService(session, rabbitModule)
    }
}
