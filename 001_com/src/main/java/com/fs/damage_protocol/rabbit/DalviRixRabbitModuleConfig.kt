/*
 * Builds the default RabbitMQ setup for the damage protocol. It declares one queue named per
 * terminal, fleet user and vehicle, and three subscriptions on the "server.outgoing" exchange. The
 * first subscription is per user and vehicle, the second is the bare dictionary key, and the third
 * is the dictionary key scoped to fleet and firm.
 */
package com.fs.damage_protocol.rabbit

import com.zalvelin.rabbitmq.config.RabbitMQConfig
import com.zalvelin.rabbitmq.config.RabbitMQExchangeConfig
import com.fs.rabbit.config.RabbitModuleConfig

import java.util.Locale

class DalviRixRabbitModuleConfig : RabbitModuleConfig() {

    companion object {

        fun defaultBuilder(): RabbitMQConfig.Builder {
            val dictionaryRoutingKeyName = "DAMAGE_PROTOCOL_DICTIONARY"
            val routingKeyName = "DAMAGE_PROTOCOL"
            // The terminal id fills a %s slot, while user and vehicle ids fill %d slots and must
            // be integer types. For example, terminal T1, user 5 and vehicle 7 give
            // "DAMAGE_PROTOCOL.T1.5.7".
            val strQueueName = routingKeyName + ".%1\$s.%2\$d.%3\$d"
            val strRoutingKeyFormat = routingKeyName + ".%1\$d.%2\$d"
            // For example, fleet 3 and firm 9 give "DAMAGE_PROTOCOL_DICTIONARY.3.9".
            val strDictionaryRoutingKeyFormat = dictionaryRoutingKeyName + ".%1\$d.%2\$d"
            // Locale.US keeps the formatted numbers in ASCII digits whatever the device locale is.
            return getDefaultBuilder()
                .setQueueName(String.format(Locale.US, strQueueName, getTerminalId(), getFleetUserId(), getFleetVehicleId()))
                .addExchangeConfigs(
                    RabbitMQExchangeConfig.Builder()
                        .setSubscribeExchange("server.outgoing")
                        .setSubscribeRoutingKey(
                            String.format(Locale.US, strRoutingKeyFormat, getFleetUserId(), getFleetVehicleId())
                        )
                        .build()
                )
                .addExchangeConfigs(
                    RabbitMQExchangeConfig.Builder()
                        .setSubscribeExchange("server.outgoing")
                        .setSubscribeRoutingKey(dictionaryRoutingKeyName)
                        .build()
                )
                .addExchangeConfigs(
                    RabbitMQExchangeConfig.Builder()
                        .setSubscribeExchange("server.outgoing")
                        .setSubscribeRoutingKey(
                            String.format(Locale.US, strDictionaryRoutingKeyFormat, getFleetId(), getFirmId())
                        )
                        .build()
                )
        }
    }
}
