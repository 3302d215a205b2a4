/*
 * Runs the damage protocol messaging module on a shared RabbitMQ connection. It starts only when
 * the base class allows it and app settings enable the feature. Its configuration is read from the
 * component in ComponentHolder each time it is requested.
 */
package dalvirix

import com.fs.rabbit.module.ConnectionRabbitModule
import com.google.gson.Gson
import app.di4.ComponentHolder
import rabbitmq.RabbitMQConfig
import rabbitmq2.RabbitMQConnection
import app.util.AppSettings

class DalviRixModule(
    rabbitMQConfig: RabbitMQConfig,
    rabbitMQConnection: RabbitMQConnection,
    gson: Gson
) : ConnectionRabbitModule(rabbitMQConnection, rabbitMQConfig, gson) {

    override fun allowTryInitialize(): Boolean = super.allowTryInitialize()
            && AppSettings.isDalviRix()

    override fun getModuleName(): String = "damage_protocol_module"

    override fun getConfig(): RabbitMQConfig {
        val componentHolder = ComponentHolder.instance
        val dalviRixComponent = componentHolder.dalviRixComponent
        return dalviRixComponent.getConfig()
    }
}
