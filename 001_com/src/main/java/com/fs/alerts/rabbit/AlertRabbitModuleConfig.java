package com.fs.alerts.rabbit;

import com.zalvelin.rabbitmq.config.RabbitMQConfig;
import com.zalvelin.rabbitmq.config.RabbitMQExchangeConfig;
import com.fs.rabbit.config.RabbitModuleConfig;

public class AlertRabbitModuleConfig extends RabbitModuleConfig {

    public static RabbitMQConfig defaultBuild() {

        // One queue per terminal, user and fleet vehicle, named
        // ALERTS.<terminal>.<user>.<vehicle>. The topic binding delivers messages routed to this
        // fleet and vehicle.
        return getDefaultBuilder()
                .setUserId(getUserId())
                .setQueueName("ALERTS." + getTerminalId() + "." + getUserId() + "." + getFleetVehicleId())
                .addExchangeConfigs(
                        new RabbitMQExchangeConfig.Builder()
                                .setSubscribeExchange("amq.topic")
                                .setSubscribeRoutingKey("FLEET_VEHICLE." + getFleetId() + "_" + getFleetVehicleId())
                                .build()
                )
                .build();

    }

}
