/*
 * Builds the RabbitMQ setup for damage protocol messaging. It starts from the inherited default
 * builder, names the incoming queue from the terminal, fleet user and fleet vehicle ids, and binds
 * it to the "server.outgoing" exchange under three routing keys. The builder is returned unbuilt,
 * so the caller can still change it.
 */
package dalvirix

import com.fs.rabbit.config.RabbitConfig
import rabbitmq.RabbitMQConfig
import rabbitmq.RabbitMQExchangeConfig
import java.util.Locale

class DalviRixConfig : RabbitConfig() {

    companion object {

        fun buildRabbitConfig(): RabbitMQConfig.Builder {
            val incomingQueuePrefix = "DAMAGE_PROTOCOL"
            // Locale.US keeps the digits ASCII whatever the device locale is; for example,
            // terminal "T1", user 7 and vehicle 42 give "DAMAGE_PROTOCOL.T1.7.42".
            val incomingExchangeRoutingKey = "$incomingQueuePrefix.%1\$s.%2\$d.%3\$d"
            // This key has no terminal segment: user 7 and vehicle 42 give "DAMAGE_PROTOCOL.7.42".
            val serverExchangeRoutingKey = "$incomingQueuePrefix.%1\$d.%2\$d"
            // Fleet 3 and firm 5 give "DAMAGE_PROTOCOL_DICTIONARY.3.5". A separate binding also
            // uses the bare "DAMAGE_PROTOCOL_DICTIONARY" key.
            val serverDictionaryRoutingKey = "DAMAGE_PROTOCOL_DICTIONARY.%1\$d.%2\$d"

            return getDefaultBuilder()
                .setQueueName(
                    String.format(
                        Locale.US, incomingExchangeRoutingKey,
                        getTerminalId(), getFleetUserId(), getFleetVehicleId()
                    )
                )
                .addExchangeConfig(
                    RabbitMQExchangeConfig.Builder()
                        .setSubscribeExchange("server.outgoing")
                        .setSubscribeRoutingKey(
                            String.format(
                                Locale.US, serverExchangeRoutingKey,
                                getFleetUserId(), getFleetVehicleId()
                            )
                        )
                        .build()
                )
                .addExchangeConfig(
                    RabbitMQExchangeConfig.Builder()
                        .setSubscribeExchange("server.outgoing")
                        .setSubscribeRoutingKey("DAMAGE_PROTOCOL_DICTIONARY")
                        .build()
                )
                .addExchangeConfig(
                    RabbitMQExchangeConfig.Builder()
                        .setSubscribeExchange("server.outgoing")
                        .setSubscribeRoutingKey(
                            String.format(
                                Locale.US,
                                serverDictionaryRoutingKey,
                                getFleetId(), getFirmId()
                            )
                        )
                        .build()
                )
        }
    }
}
