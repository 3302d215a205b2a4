/*
 * Rabbit connection module for work time. It initializes only when the feature is visible in
 * settings, and it reads its config from Koin.
 */
package worktime2

import app.util.AppSettings
import com.fs.rabbit.module.ConnectionRabbitModule
import com.google.gson.Gson
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.qualifier.named
import rabbitmq.RabbitMQConfig
import rabbitmq2.RabbitMQConnection

open class WorkTimeModule(
    rabbitMQConfig: RabbitMQConfig,
    rabbitMQConnection: RabbitMQConnection,
    gson: Gson
) : ConnectionRabbitModule(rabbitMQConnection, rabbitMQConfig, gson), KoinComponent {

    /**
     * Both the base check and AppSettings.isWorkTimeVisible must pass.
     */
    override fun allowTryInitialize() = super.allowTryInitialize() && AppSettings.isWorkTimeVisible()

    override fun getModuleName() = "work_time_module"
    /**
     * Looked up from Koin by name on every call, not taken from the constructor's config.
     */
    override fun getConfig(): RabbitMQConfig = get(named("work_time_rabbit_config"))
}
