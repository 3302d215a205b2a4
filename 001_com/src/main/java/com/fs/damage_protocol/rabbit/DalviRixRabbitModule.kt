/*
 * Rabbit module for the damage protocol built on SessionAwareRabbitModule. It takes its config
 * from the injector's DalviRix component and names itself "damage_protocol_module". It allows
 * initialization only when the base class allows it and Config.isDalviRixVisible() is true.
 */
package com.fs.damage_protocol.rabbit

import rabbitmq.RabbitMQConfig
import rabbitmq2.RabbitMQConnection
import com.fs.helpers.Config
import com.fs.injection.Injector
import com.fs.rabbit.module.SessionAwareRabbitModule
import com.google.gson.Gson

class DalviRixRabbitModule(
    rabbitMQConfig: RabbitMQConfig,
    rabbitMQConnection: RabbitMQConnection,
    gson: Gson)
    : SessionAwareRabbitModule(rabbitMQConnection, rabbitMQConfig, gson) {

    override fun getConfig() = Injector.getDalviRixComponent().getConfig()

    override fun getModuleName() = "damage_protocol_module"

    override fun allowTryInitialize(): Boolean {
        return super.allowTryInitialize() && Config.isDalviRixVisible()
    }

}
