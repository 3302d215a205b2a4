/*
 * Connection module for handover messages. Initialization is tried only when the base checks pass
 * and the handover protocol setting is on, and each getConfig() call reads its config from
 * ComponentHolder's handover component.
 */
package app.handover

import app.di4.ComponentHolder
import app.util.AppSettings
import com.fs.rabbit.module.ConnectionRabbitModule
import com.google.gson.Gson
import rabbitmq.RabbitMQConfig
import rabbitmq2.RabbitMQConnection

class HandoverRabbitModule(
    private val rabbitMQConfig: RabbitMQConfig,
    rabbitMQConnection: RabbitMQConnection,
    gson: Gson
) : ConnectionRabbitModule(rabbitMQConnection, rabbitMQConfig, gson) {

    override fun allowTryInitialize(): Boolean = super.allowTryInitialize() && AppSettings.isHandoverProtocol()

    override fun getModuleName(): String = "handover_module"

    override fun getConfig(): RabbitMQConfig = ComponentHolder.instance.handoverComponent.getConnectionConfig()
}
