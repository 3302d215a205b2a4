/*
 * Builds the RabbitMQ settings for the TMS module on top of the shared RabbitConfig defaults, and
 * holds the message type and routing-key strings for TMS traffic. defaultBuilder names the queue
 * after the terminal, the user and the fleet vehicle, and subscribes it to the server.outgoing
 * exchange for this vehicle. defaultConnectionBuilder points the connection at the tms virtual
 * host.
 */
package com.fs.tms.rabbit;

import com.fs.rabbit.config.RabbitConfig;

import rabbitmq.ConnectionConfig;
import rabbitmq.RabbitMQConfig;
import rabbitmq.RabbitMQExchangeConfig;

import java.util.Locale;

public class TmsRabbitModuleConfig extends RabbitConfig {

    public static final String TYPE_TMS_ROUTE = "route";
    public static final String TYPE_TMS_ROUTES = "routes";
    public static final String TYPE_TMS_ROUTES_DELETED = "routes_d";
    public static final String TYPE_TMS_ORDER = "order";

    public static final String VH_TMS = "tms";

    public static final String ROUTING_KEY_TMS_STATUSES = "statuses";
    public static final String ROUTING_KEY_TMS_ROUTES = "routes";

    public static RabbitMQConfig.Builder defaultBuilder() {
        // Locale.US keeps the digits in ASCII. For example, fleet 3 and vehicle 42 give the
        // routing key VEHICLE.3.42. The %d slots require integral ids, while the terminal id is
        // formatted with %s.
        return RabbitConfig.getDefaultBuilder()
                .setQueueName(String.format(Locale.US, "TMS.%1$s.%2$d.%3$d", getTerminalId(), getUserId(), getFleetVehicleId()))
                .addExchangeConfig(new RabbitMQExchangeConfig.Builder().setSubscribeExchange("server.outgoing").setSubscribeRoutingKey(String.format(Locale.US, "VEHICLE.%1$d.%2$d", getFleetId(), getFleetVehicleId())).build())
                ;
    }

    public static ConnectionConfig.Builder defaultConnectionBuilder() {
        return RabbitConfig.getDefaultConnectionBuilder()
                .setVirtualHost(VH_TMS);
    }
}
