/*
 * Builds the RabbitMQ configuration for handover traffic, starting from the default builder. It
 * adds a queue named per terminal, fleet and vehicle, and one subscription to the server.outgoing
 * exchange.
 */
package app.handover

import com.fs.rabbit.config.RabbitConfig
import java.util.Locale
import rabbitmq.RabbitMQConfig
import rabbitmq.RabbitMQExchangeConfig

class HandoverRabbitConfig : RabbitConfig() {
    companion object {
        fun createBuilder(): RabbitMQConfig.Builder {
            // For example, terminal "T1", fleet 5 and vehicle 12 give queue HANDOVER.T1.5.12 and
            // routing key HANDOVER.5.12. Locale.US keeps the digits ASCII. The builder is returned
            // unbuilt, so callers can still change it.
            return RabbitConfig.getDefaultBuilder()
                .setQueueName(
                    String.format(
                        Locale.US, "HANDOVER.%1\$s.%2\$d.%3\$d",
                        RabbitConfig.getTerminalId(), RabbitConfig.getFleetId(), RabbitConfig.getFleetVehicleId()
                    )
                )
                .addExchangeConfig(
                    RabbitMQExchangeConfig.Builder()
                        .setSubscribeExchange("server.outgoing")
                        .setSubscribeRoutingKey(
                            String.format(
                                Locale.US, "HANDOVER.%1\$d.%2\$d",
                                RabbitConfig.getFleetId(), RabbitConfig.getFleetVehicleId()
                            )
                        )
                        .build()
                )
        }
    }
}
