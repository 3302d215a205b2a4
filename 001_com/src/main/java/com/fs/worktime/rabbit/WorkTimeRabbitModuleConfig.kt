/*
 * Builds the RabbitMQ setup for work-time messages: a queue named from terminal, fleet user and
 * vehicle ids, subscribed to the server.outgoing exchange with a routing key made from the user
 * and vehicle ids.
 */
package com.fs.worktime.rabbit

import rabbitmq.RabbitMQConfig
import rabbitmq.RabbitMQExchangeConfig
import com.fs.rabbit.config.RabbitConfig
import java.util.Locale

class WorkTimeRabbitModuleConfig : RabbitConfig() {

    companion object {
        /**
         * Returns an unbuilt builder, so callers can add settings before build(); each call
         * formats names from the ids current at that moment.
         */
        fun defaultBuilder(): RabbitMQConfig.Builder {
            // The terminal id goes through %s while user and vehicle ids use %d, which must get
            // integer values; for terminal T1, user 5, vehicle 7 the queue is WORK_TIME.T1.5.7.
            val terminalQueueFormat = "WORK_TIME.%1\$s.%2\$d.%3\$d" //terminal id, user id, vehicle id
            // With user 5 and vehicle 7 the routing key becomes WORK_TIME.5.7; Locale.US keeps the
            // digits ASCII.
            val workTimeRoutingKeyFormat = "WORK_TIME.%1\$d.%2\$d"
            return RabbitConfig.getDefaultBuilder()
                .setQueueName(
                    String.format(
                        Locale.US,
                        terminalQueueFormat,
                        getTerminalId(),
                        getFleetUserId(),
                        getFleetVehicleId()
                    )
                )
                .addExchangeConfig(
                    RabbitMQExchangeConfig.Builder()
                        .setSubscribeExchange("server.outgoing")
                        .setSubscribeRoutingKey(
                            String.format(
                                Locale.US,
                                workTimeRoutingKeyFormat,
                                getFleetUserId(),
                                getFleetVehicleId()
                            )
                        )
                        .build()
                )
        }
    }
}
