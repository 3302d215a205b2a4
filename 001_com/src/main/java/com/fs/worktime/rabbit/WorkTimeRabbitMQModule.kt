/*
 * Work-time RabbitMQ module that extends the session-aware base, takes its config from Koin under
 * a named qualifier and gates initialization on work-time visibility.
 */
package com.fs.worktime.rabbit

import rabbitmq.RabbitMQConfig
import rabbitmq2.RabbitMQConnection
import com.fs.helpers.Config
import com.fs.rabbit.module.SessionAwareRabbitModule
import com.google.gson.Gson
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.qualifier.named

open class WorkTimeRabbitMQModule(
    rabbitMQConfig: RabbitMQConfig,
    rabbitMQConnection: RabbitMQConnection,
    gson: Gson
) : SessionAwareRabbitModule(rabbitMQConnection, rabbitMQConfig, gson), KoinComponent {

    override fun getConfig(): RabbitMQConfig? {
        // Looked up on each call; Koin throws if no RabbitMQConfig is registered under this
        // qualifier.
        return get<RabbitMQConfig>(
            qualifier = named("work_time_rabbit_config")
        )
    }

    override fun getModuleName(): String {
        return "work_time_module"
    }

    override fun allowTryInitialize(): Boolean {
        // The && short-circuits, so Config.isWorkTimeVisible() is consulted only when the base
        // already allows initialization.
        return super.allowTryInitialize() && Config.isWorkTimeVisible()
    }
}
