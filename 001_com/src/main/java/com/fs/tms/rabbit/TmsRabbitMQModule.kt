/*
 * Specializes the shared RabbitMQ connection module for TMS routes, giving it its own name, its
 * own config and a start condition.
 */
package com.fs.tms.rabbit

import com.fs.rabbit.module.ConnectionRabbitModule
import com.google.gson.Gson
import app.util.AppSettings
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.qualifier.named
import rabbitmq.RabbitMQConfig
import rabbitmq2.RabbitMQConnection

class TmsRabbitMQModule(
    rabbitMQConnection: RabbitMQConnection,
    rabbitMQConfig: RabbitMQConfig,
    gson: Gson,
) : ConnectionRabbitModule(rabbitMQConnection, rabbitMQConfig, gson), KoinComponent {

    /**
     * Fetched from Koin under the tms_rabbit_config qualifier on each call, not taken from the
     * constructor's rabbitMQConfig argument.
     */
    override fun getConfig(): RabbitMQConfig {
        return get(named("tms_rabbit_config"))
    }

    override fun getModuleName(): String {
        return "tms_module"
    }

    override fun allowTryInitialize(): Boolean {
        // Initialization needs both the base check and the routes-visible setting; hidden routes
        // block it.
        return super.allowTryInitialize() && AppSettings.isRoutesVisible()
    }
}
