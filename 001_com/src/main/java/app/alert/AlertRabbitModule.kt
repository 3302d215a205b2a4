package app.alert

import app.util.AppSettings
import com.fs.rabbit.module.ConnectionRabbitModule
import com.google.gson.Gson
import ms.a_2
import rabbitmq.RabbitMQConfig
import rabbitmq2.RabbitMQConnection

class AlertRabbitModule(rabbitMQConnection: RabbitMQConnection, rabbitMQConfig: RabbitMQConfig, gson: Gson) :
    ConnectionRabbitModule(rabbitMQConnection, rabbitMQConfig, gson),
    a_2 {
    override val moduleName: String
        get() = "alert_module"

    /**
     * Both checks must pass; hiding alerts means initialization is never attempted.
     */
    override fun allowTryInitialize(): Boolean {
        return super.allowTryInitialize() && AppSettings.isShowAlerts
    }

    // Looked up from the component's scope under the "alert_rabbit_config" qualifier.
    override val config: RabbitMQConfig
        get() {
            // Prefers the scope from this when it is an ms.b_2, otherwise the one reached through
            // getKoin().
            val value =
                if (this is ms.b_2) this.b() else getKoin().j().g()
            // Resolved on every read; nothing is cached.
            return value.e(
                RabbitMQConfig::class,
                ws.b_2.c("alert_rabbit_config"), null
            )
        }
}
