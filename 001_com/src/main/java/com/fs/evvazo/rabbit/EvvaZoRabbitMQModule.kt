/*
 * Adapts the shared ConnectionRabbitModule to this feature. It gives the module a fixed name,
 * reads its RabbitMQ config from Koin, and lets initialization go ahead only when the inherited
 * check and an app setting both allow it.
 */
package com.fs.evvazo.rabbit

import com.fs.rabbit.module.ConnectionRabbitModule
import com.google.gson.Gson
import app.util.AppSettings
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.qualifier.named
import rabbitmq.RabbitMQConfig
import rabbitmq2.RabbitMQConnection

class EvvaZoRabbitMQModule(
    rabbitMQConnection: RabbitMQConnection,
    rabbitMQConfig: RabbitMQConfig,
    gson: Gson
) : ConnectionRabbitModule(
    rabbitMQConnection,
    rabbitMQConfig,
    gson
), KoinComponent {

    override fun allowTryInitialize(): Boolean {
        // Because of &&, AppSettings.isShowTmsn() is read only after the inherited check has
        // already passed.
        return super.allowTryInitialize() && AppSettings.isShowTmsn()
    }

    override fun getModuleName(): String = "tms_nav_module"
    /**
     * Resolved from Koin on every read. The qualifier must match the one EvvaZoBaseRequest uses
     * for moduleQueueName.
     */
    override fun getConfig(): RabbitMQConfig = get<RabbitMQConfig>(
            named("tms_nav_rabbit_config")
        )
}
