/*
 * Defines a session-aware RabbitMQ module named contrans_module whose configuration is looked up
 * in Koin under the contrans_rabbit_config qualifier.
 */
package com.fs.contrans.rabbit

import rabbitmq.RabbitMQConfig
import rabbitmq2.RabbitMQConnection
import com.fs.helpers.Config
import com.fs.rabbit.module.SessionAwareRabbitModule
import com.google.gson.Gson
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.qualifier.named

class ContransRabbitMQModule(rabbitMQConnection: RabbitMQConnection, rabbitMQConfig: RabbitMQConfig, gson: Gson): SessionAwareRabbitModule(rabbitMQConnection, rabbitMQConfig, gson), KoinComponent {

    // The config is resolved from Koin on each call
    override fun getConfig(): RabbitMQConfig = get(named("contrans_rabbit_config"))

    override fun getModuleName(): String = "contrans_module"

    /**
     * Initialization is attempted only when the parent class allows it and the app is configured
     * for contrans.
     */
    override fun allowTryInitialize(): Boolean = super.allowTryInitialize() && Config.isTmsContrans()
}
