@file:JvmName("AlertsKoinModuleKt")

package com.fs.alerts.di

import com.fs.FS
import com.google.gson.GsonBuilder
import app.di4.ComponentHolder
import org.koin.core.qualifier.named
import org.koin.dsl.module
import app.alerts.AlertsPresenter
import app.alert.AlertRabbitModule
import com.fs.alerts.rabbit.AlertRabbitInterceptor
import com.fs.alerts.rabbit.AlertRabbitModuleConfig
import alerts.AlertsDataSource
import alerts.AlertsRepositoryImpl
import alerts.InterceptorRegistration
import java.util.Date

/**
 * With createdAtStart false, each single below is built on its first get, not when the module
 * loads.
 */
val alertsModule = module(createdAtStart = false) {
    // Gson used by the alert RabbitMQ classes.
    factory(named("alert_rabbit_gson")) {
        // As a factory, every get builds a new Gson, so AlertRabbitInterceptor and AlertRabbitModule each
        // hold their own copy.
        GsonBuilder()
            .registerTypeAdapter(Date::class.java, DateSerializerDeserializer())
            .create()
    }

    // RabbitMQ configuration for alerts.
    factory(named("alert_rabbit_config")) {
        // Runs defaultBuild again on every get, since this is a factory.
        AlertRabbitModuleConfig.defaultBuild()
    }

    // FS.instance.sessionController is read once, when this single is first created.
    single {
        AlertRabbitInterceptor(
            FS.instance.sessionController,
            get(named("alert_rabbit_gson")),
            get()
        )
    }

    single {
        AlertRabbitModule(
            ComponentHolder.instance.appComponent.rabbitMQConnection,
            get(named("alert_rabbit_config")),
            get(named("alert_rabbit_gson"))
        )
    }

    single<AlertsDataSource> {
        AlertsRepositoryImpl(
            get(),
            FS.instance.sessionController,
            ComponentHolder.instance.appComponent.schedulers
        )
    }

    // Both arguments are resolved from this module by their parameter types.
    single<InterceptorRegistration> {
        InterceptorRegistration(get(), get())
    }

    // The presenter gets its view as a definition parameter.
    factory { params ->
        AlertsPresenter(
            params.get(),
            get(),
            ComponentHolder.instance.appComponent.schedulers
        )
    }
}
