/*
 * Configures a session-aware RabbitMQ module for alerts, named alert_module, whose config comes
 * from Koin and whose startup also depends on alert visibility.
 */
package com.fs.alerts.rabbit

import rabbitmq.RabbitMQConfig
import rabbitmq2.RabbitMQConnection
import com.fs.helpers.Config
import com.fs.rabbit.module.SessionAwareRabbitModule
import com.google.gson.Gson
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.qualifier.named

class AlertRabbitModule(
        rabbitMQConnection: RabbitMQConnection,
        rabbitMQConfig: RabbitMQConfig,
        gson: Gson
) : SessionAwareRabbitModule(rabbitMQConnection, rabbitMQConfig, gson), KoinComponent {
    override fun getModuleName(): String = "alert_module"
    override fun getConfig(): RabbitMQConfig = get(named("alert_rabbit_config"))
    /**
     * Both the parent check and Config.isAlertsVisible() must be true; && skips the visibility
     * check when the parent refuses.
     */
    override fun allowTryInitialize(): Boolean = super.allowTryInitialize() && Config.isAlertsVisible()
}
