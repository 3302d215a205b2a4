/*
 * Builds the default RabbitMQ setup for handover messages. It gives a queue named from the
 * terminal, fleet and vehicle ids, and binds it to the server.outgoing exchange with a routing key
 * built from the fleet and vehicle ids. The handover message types and routing key strings sit
 * alongside it.
 */
package com.fs.handover_protocol.rabbit

import com.zalvelin.rabbitmq.config.RabbitMQConfig
import com.zalvelin.rabbitmq.config.RabbitMQExchangeConfig
import com.fs.rabbit.config.RabbitModuleConfig
import java.util.Locale

class HandoverRabbitModuleConfig : RabbitModuleConfig() {

    companion object {

        fun defaultBuilder(): RabbitMQConfig.Builder {
            // Example: terminal T1, fleet 5 and vehicle 12 give queue HANDOVER.T1.5.12 and routing
            // key HANDOVER.5.12. Because of %d, fleet and vehicle ids must be integral or
            // String.format throws.
            val QUEUE_FORMAT = "HANDOVER.%1\$s.%2\$d.%3\$d"
            val ROUTING_FORMAT = "HANDOVER.%1\$d.%2\$d"
            return getDefaultBuilder()
                    .setQueueName(
                            String.format(Locale.US,
                                    QUEUE_FORMAT, getTerminalId(), getFleetId(), getFleetVehicleId()
                            )
                    )
                    .addExchangeConfigs(
                            RabbitMQExchangeConfig.Builder()
                                    .setSubscribeExchange("server.outgoing")
                                    .setSubscribeRoutingKey(
                                            String.format(
                                                    Locale.US, ROUTING_FORMAT,
                                                    getFleetId(), getFleetVehicleId())
                                    )
                                    .build()
                    )
        }
    }
}

const val TYPE_HANDOVER = "handover"
const val TYPE_HANDOVER_UPDATE = "handover_update"
const val TYPE_HANDOVER_PHOTO_INFO = "handover_photo_info"
const val ROUTING_KEY_HANDOVER = "handover"
const val PROTOCOL_STATUS_REQUEST_TYPE = "handover_request"
const val PROTOCOL_STATUS_TYPE = "status_changed"
