/*
 * Holds the exchange, message type and routing key names used for contrans messaging, and builds
 * the default RabbitMQ config. That config uses a queue named after the terminal, user and
 * vehicle, subscribed to the server's outgoing exchange.
 */
package com.fs.contrans.rabbit

import rabbitmq.RabbitMQConfig
import rabbitmq.RabbitMQExchangeConfig
import com.fs.rabbit.config.RabbitConfig
import java.util.Locale

private const val EXCHANGE_SERVER_CONTRANS_OUTGOING = "contrans.server.outgoing"
const val EXCHANGE_CONTRANS_OUTGOING = "contrans.mobile.outgoing"

const val TYPE_CONTRANS_ROUTES = "contrans.routes"
const val TYPE_CONTRANS_ORDER = "contrans.order"

const val ROUTING_KEY_CONTRANS_ROUTES = "contrans.routes"
const val ROUTING_KEY_CONTRANS_STATUSES = "contrans.statuses"

class ContransRabbitModuleConfig: RabbitConfig() {

    companion object {

        fun defaultBuilder(): RabbitMQConfig.Builder {
            // For terminal id T1, user 5 and vehicle 7 the queue name is Contrans.T1.5.7.
            // Locale.US keeps the digits ASCII whatever the device locale is.
            val strQueueName = "Contrans.%1\$s.%2\$d.%3\$d"
            // For fleet 3 and vehicle 7 the subscribe routing key is Contrans.3.7.
            val strRoutingKeyFormat = "Contrans.%1\$d.%2\$d"
            val defaultBuilder = getDefaultBuilder()
            return defaultBuilder.setQueueName(String.format(
                Locale.US,
                strQueueName,
                getTerminalId(), getFleetUserId(), getFleetVehicleId()
            ))
                .addExchangeConfig(
                    RabbitMQExchangeConfig.Builder()
                        .setSubscribeExchange(EXCHANGE_SERVER_CONTRANS_OUTGOING)
                        .setSubscribeRoutingKey(String.format(
                            Locale.US,
                            strRoutingKeyFormat,
                            getFleetId(), getFleetVehicleId())
                        ).build()
                )
        }
    }
}
