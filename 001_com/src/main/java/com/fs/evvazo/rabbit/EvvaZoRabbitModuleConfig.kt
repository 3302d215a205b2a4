/*
 * Holds the exchange names, message types and routing keys that the request classes share, and
 * builds the default connection and queue settings. The queue name and the subscription routing
 * key are formatted from the fleet, terminal, vehicle and user values inherited from RabbitConfig,
 * so they differ per device.
 */
package com.fs.evvazo.rabbit

import com.fs.rabbit.config.RabbitConfig
import rabbitmq.ConnectionConfig
import rabbitmq.RabbitMQConfig
import rabbitmq.RabbitMQExchangeConfig
import java.util.Locale

class EvvaZoRabbitModuleConfig : RabbitConfig() {
    companion object {

        const val EXCHANGE_TMS_LIGHT_SERVER = "tms-navigator.server"
        const val EXCHANGE_TMS_LIGHT_OUTGOING = "tms-navigator.terminal"

        val VH_TMS_LIGHT = "fs"
        const val TYPE_TMS_LIGHT_DOCUMENT = "document"
        const val ROUTING_KEY_TMS_LIGHT_PLACES = "tms-navigator.places"
        const val TYPE_TMS_LIGHT_GET_PLACES = "get_places"
        const val TYPE_TMS_LIGHT_GET_PLACE_STATUSES = "get_place_statuses"
        const val TYPE_TMS_LIGHT_SET_PLACE_STATUS = "set_place_status"
        const val TYPE_TMS_LIGHT_PLACE_STATUS_CHANGE = "PlaceStatusChange"
        const val ROUTING_KEY_TMS_LIGHT_ACTIVITIES = "activity"
        const val ROUTING_KEY_TMS_LIGHT_DOCUMENTS = "documents"
        const val TYPE_TMS_LIGHT_GET_ACTIVITIES = "activity"

        /**
         * Starts from the inherited default connection settings and changes only the virtual host.
         */
        fun defaultConnectionBuilder(): ConnectionConfig.Builder {
            return getDefaultConnectionBuilder()
                .setVirtualHost(VH_TMS_LIGHT)
        }

        fun defaultBuilder(): RabbitMQConfig.Builder {
            // Locale.US keeps the numbers in ASCII digits whatever the device locale is, and the
            // %d slots need integer values. For example, fleet 12, terminal "T1", vehicle 5 and
            // user 7 give "TMS_NAVIGATOR.12.T1.5.7".
            return getDefaultBuilder().setQueueName(
                String.format(
                    Locale.US,
                    "TMS_NAVIGATOR.%1\$d.%2\$s.%3\$d.%4\$d",
                    getFleetId(),
                    getTerminalId(),
                    getFleetVehicleId(),
                    getFleetUserId()
                )
            )
                .addExchangeConfig(
                    RabbitMQExchangeConfig.Builder()
                        .setSubscribeExchange(EXCHANGE_TMS_LIGHT_SERVER)
                        .setSubscribeRoutingKey(
                            String.format(
                                Locale.US,
                                "tms-navigator.%1\$d.%2\$d",
                                getFleetId(),
                                getFleetVehicleId()
                            )
                        )
                        .build()
                )
        }

    }


}
