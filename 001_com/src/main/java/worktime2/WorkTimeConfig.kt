/*
 * Builds the work-time rabbit queue and its server.outgoing subscription from the terminal, user
 * and vehicle ids.
 */
package worktime2

import com.fs.rabbit.config.RabbitConfig
import java.util.Locale
import rabbitmq.RabbitMQConfig
import rabbitmq.RabbitMQExchangeConfig

class WorkTimeConfig : RabbitConfig() {
    companion object {

        /**
         * Locale.US keeps the digits ASCII; terminal T1, user 5 and vehicle 9 give the queue
         * WORK_TIME.T1.5.9 and the routing key WORK_TIME.5.9.
         */
        fun buildConfig(): RabbitMQConfig.Builder = getDefaultBuilder()
            .setQueueName(String.format(Locale.US, "WORK_TIME.%1\$s.%2\$d.%3\$d", getTerminalId(), getFleetUserId(), getFleetVehicleId()))
            .addExchangeConfig(RabbitMQExchangeConfig.Builder()
                .setSubscribeExchange("server.outgoing")
                .setSubscribeRoutingKey(String.format(Locale.US, "WORK_TIME.%1\$d.%2\$d", getFleetUserId(), getFleetVehicleId()))
                .build())
    }
}
