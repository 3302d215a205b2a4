/*
 * Builds the RabbitMQ config for the alerts module on top of the shared RabbitConfig defaults,
 * naming a per-terminal, per-user, per-vehicle queue bound to amq.topic.
 */
package com.fs.alerts.rabbit;

import rabbitmq.RabbitMQConfig;
import rabbitmq.RabbitMQExchangeConfig;
import com.fs.rabbit.config.RabbitConfig;

public class AlertRabbitModuleConfig extends RabbitConfig {

    public static RabbitMQConfig defaultBuild() {

        // With terminal 7, user 3, fleet 2 and vehicle 12 this gives queue ALERTS.7.3.12 bound
        // with routing key FLEET_VEHICLE.2_12.
        return getDefaultBuilder()
                .setUserId(getUserId())
                .setQueueName("ALERTS." + getTerminalId() + "." + getUserId() + "." + getFleetVehicleId())
                .addExchangeConfig(
                        new RabbitMQExchangeConfig.Builder()
                                .setSubscribeExchange("amq.topic")
                                .setSubscribeRoutingKey("FLEET_VEHICLE." + getFleetId() + "_" + getFleetVehicleId())
                                .build()
                )
                .build();

    }

}
