/*
 * Registers Koin bindings for the work-time feature. Resolution runs as a chain: the view model
 * pulls the repository, which pulls the named RabbitMQ module, which in turn pulls the named
 * config and Gson. The repository and the alert both take the alert DAO from the Injector
 * database.
 */
package com.fs.worktime.di

import android.content.Context
import rabbitmq.RabbitMQConfig
import com.zalvelin.rabbitmq.module.BaseRabbitMQModule
import com.fs.FS
import app.di8.CoroutineHolder
import com.fs.injection.Injector
import com.fs.rabbit.gson.FsGsonBuilder
import worktime.TimeTicker
import com.fs.worktime.rabbit.WorkTimeRabbitMQModule
import com.fs.worktime.rabbit.WorkTimeRabbitModuleConfig
import com.fs.worktime.storage.LocalWorkTimeRepository
import com.fs.worktime.storage.WorkTimeRepository
import worktime4.WorkTimeAlert
import com.fs.worktime.ui.WorkTimeViewModel
import com.google.gson.Gson
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

val worktimeModule = module {
    single {
        TimeTicker(INTERVAL)
    }
    // This is a factory, but it is resolved only inside the RabbitMQ single below, so in practice
    // one Gson is built.
    factory<Gson>(named("work_time_rabbit_gson")) {
        FsGsonBuilder().create()
    }

    factory<RabbitMQConfig>(named("work_time_rabbit_config")) {
        WorkTimeRabbitModuleConfig.defaultBuilder()
            .build()
    }
    // The qualifier strings here must match the get calls exactly, or Koin cannot resolve the
    // dependency.
    single<BaseRabbitMQModule>(named("work_time_rabbit_module")) {
        WorkTimeRabbitMQModule(
            rabbitMQConfig = get<RabbitMQConfig>(named("work_time_rabbit_config")),
            rabbitMQConnection = Injector.get().rabbitMQConnection,
            gson = get<Gson>(named("work_time_rabbit_gson"))
        )
    }
    single<WorkTimeRepository> {
        LocalWorkTimeRepository(
            FS.get().session,
            Injector.get().database.alertDao,
            get<BaseRabbitMQModule>(named("work_time_rabbit_module"))
        )
    }

    single<WorkTimeAlert> {
        WorkTimeAlert(
            Injector.get().database.alertDao,
            get<CoroutineHolder>(),
            get<Context>()
        )
    }

    viewModel { WorkTimeViewModel(get<WorkTimeRepository>()) }
}

/**
 * Computed in Long, giving 60000.
 */
const val INTERVAL = 1000L * 60L
