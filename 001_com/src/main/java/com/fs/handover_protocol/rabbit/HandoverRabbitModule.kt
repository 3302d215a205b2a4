/*
 * Adapts the session-aware RabbitMQ module to the handover protocol by naming the module,
 * supplying its connection config and gating its startup.
 */
package com.fs.handover_protocol.rabbit

import rabbitmq.RabbitMQConfig
import rabbitmq2.RabbitMQConnection
import com.fs.helpers.Config
import com.fs.injection.Injector
import com.fs.rabbit.module.SessionAwareRabbitModule
import com.google.gson.Gson

class HandoverRabbitModule(
        val rabbitMQConfig: RabbitMQConfig,
        rabbitMQConnection: RabbitMQConnection,
        gson: Gson
) : SessionAwareRabbitModule(rabbitMQConnection, rabbitMQConfig, gson) {

    /**
     * Reads the config from the injected handover component on every call, not from the
     * rabbitMQConfig passed to the constructor.
     */
    override fun getConfig(): RabbitMQConfig =
            Injector.getHandoverProtocolComponent().getConnectionConfig()

    override fun getModuleName(): String = "handover_module"

    override fun allowTryInitialize(): Boolean = super.allowTryInitialize() && Config.isHandoverVisible()

}
