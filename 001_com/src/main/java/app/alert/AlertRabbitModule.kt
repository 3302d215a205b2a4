package app.alert

import app.util.AppSettings
import com.fs.rabbit.module.ConnectionRabbitModule
import com.google.gson.Gson
import org.koin.core.component.KoinComponent
import rabbitmq.RabbitMQConfig
import rabbitmq2.RabbitMQConnection

class AlertRabbitModule(rabbitMQConnection: RabbitMQConnection, rabbitMQConfig: RabbitMQConfig, gson: Gson) :
    ConnectionRabbitModule(rabbitMQConnection, rabbitMQConfig, gson),
    KoinComponent {
    override fun getModuleName(): String = "alert_module"

    /**
     * Both checks must pass; hiding alerts means initialization is never attempted.
     */
    override fun allowTryInitialize(): Boolean {
        return super.allowTryInitialize() && AppSettings.isShowAlerts()
    }

    // Looked up from the component's scope under the "alert_rabbit_config" qualifier.
    @OptIn(org.koin.core.annotation.KoinInternalApi::class)
    override fun getConfig(): RabbitMQConfig {
            // Prefers the scope from this when it is a KoinScopeComponent, otherwise the one reached through
            // getKoin().
            val value =
                if (this is org.koin.core.component.KoinScopeComponent) this.scope else getKoin().scopeRegistry.rootScope
            // Resolved on every read; nothing is cached.
            return value.get(
                RabbitMQConfig::class,
                org.koin.core.qualifier.named("alert_rabbit_config"), null
            )
    }
}
