/*
 * Wires the alerts feature in Koin. A named Gson with a Date adapter and a named RabbitMQ config
 * feed the rabbit module and interceptor. The repository builds on the rabbit module, and the
 * checker combines the module and interceptor. The presenter receives its view as a parameter when
 * it is resolved.
 */
package com.fs.alerts.di

import com.zalvelin.rabbitmq.config.RabbitMQConfig
import com.fs.FS
import com.fs.alerts.rabbit.AlertRabbitInterceptor
import com.fs.alerts.rabbit.AlertRabbitModule
import com.fs.alerts.rabbit.AlertRabbitModuleConfig
import com.fs.alerts.storage.AlertsChecker
import com.fs.alerts.storage.AlertsDataSet
import com.fs.alerts.storage.AlertsRepository
import com.fs.alerts.ui.alertsList.AlertsPresenter
import com.fs.alerts.ui.alertsList.AlertsView
import com.fs.injection.Injector
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.util.Date
import org.koin.core.qualifier.named
import org.koin.dsl.module

val alertsModule = module {

    // Factory scope builds a new Gson on every lookup, and the qualifier keeps it apart from
    // unqualified Gson bindings.
    factory<Gson>(named("alert_rabbit_gson")) {
        GsonBuilder()
            .registerTypeAdapter(Date::class.java, DateSerializerDeserializer())
            .create()
    }

    factory<RabbitMQConfig>(named("alert_rabbit_config")) {
        AlertRabbitModuleConfig.defaultBuild()
    }

    single {
        // The AlertsDataSet resolved here is the AlertsRepository singleton declared below.
        AlertRabbitInterceptor(
            FS.get().session,
            get(named("alert_rabbit_gson")),
            get<AlertsDataSet>()
        )
    }

    single {
        AlertRabbitModule(
            Injector.get().rabbitMQConnection,
            get(named("alert_rabbit_config")),
            get(named("alert_rabbit_gson"))
        )
    }

    single<AlertsDataSet> {
        AlertsRepository(
            get<AlertRabbitModule>(),
            FS.get().session,
            Injector.get().schedulers
        )
    }

    single {
        AlertsChecker(
            get<AlertRabbitModule>(),
            get<AlertRabbitInterceptor>()
        )
    }

    // Callers must pass an AlertsView in the parameters, and the middle argument is resolved by
    // its type.
    factory { params ->
        AlertsPresenter(
            params.get<AlertsView>(),
            get(),
            Injector.get().schedulers
        )
    }

}
