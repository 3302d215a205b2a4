/*
 * Builds the RabbitMQ settings for chat on the "mobile-chat" virtual host, using ids supplied by
 * the inherited RabbitModuleConfig getters. The consumer queue is named from the terminal, user
 * and fleet vehicle ids. It binds twice to the "chat.incoming" exchange: once by a driver routing
 * key, carrying firm, fleet, session and vehicle arguments, and once by a company routing key.
 */
package com.fs.chat.rabbit;

import com.zalvelin.rabbitmq.config.RabbitMQConfig;
import com.zalvelin.rabbitmq.config.RabbitMQConnectionConfig;
import com.zalvelin.rabbitmq.config.RabbitMQExchangeConfig;
import com.fs.db.Vehicles;
import com.fs.rabbit.config.RabbitModuleConfig;

public class ChatRabbitModuleConfig extends RabbitModuleConfig {

    /**
     * Returns null when the vehicle id is -1 or no vehicle is found. Otherwise it returns the
     * registration number, with "_" and the side number appended only if the side number is
     * non-empty; for example, "AB123" with side "7" gives "AB123_7".
     */
    private static String getVehicleRegisterNumber() {
        int vehicleId = getVehicleId();
        if (vehicleId == -1) {
            return null;
        }

        Vehicles vehicle = Vehicles.getVehicle(vehicleId);
        if (vehicle != null) {
            if (vehicle.side_number == null || vehicle.side_number.isEmpty()) {
                return vehicle.registration_number;
            } else {
                return vehicle.registration_number + "_" + vehicle.side_number;
            }
        }
        return null;
    }

    public RabbitMQConnectionConfig defaultConnectionBuild() {
        return getDefaultConnectionBuilder()
                .setVirtualHost("mobile-chat")
                .build();

    }

    /**
     * With terminal 5, user 12 and fleet vehicle 3, the queue is "CHAT.5.12.3" and the first
     * binding key is "DRIVER.12". The registrationNumber argument may be null.
     */
    public RabbitMQConfig defaultBuild() {
        return getDefaultBuilder()
                .setUserId(getUserId())
                .setQueueName("CHAT." + getTerminalId() + "." + getUserId() + "." + getFleetVehicleId())
                .addExchangeConfigs(new RabbitMQExchangeConfig.Builder()
                        .setSubscribeExchange("chat.incoming")
                        .setSubscribeRoutingKey("DRIVER." + getUserId())
                        .addArgument("firmId", getFirmId())
                        .addArgument("fleetId", getFleetId())
                        .addArgument("session", true)

                        .addArgument("vehicleId", getVehicleId())
                        .addArgument("registrationNumber", getVehicleRegisterNumber())
                        .addArgument("fleetVehicleId", getFleetVehicleId())

                        .build())
                .addExchangeConfigs(new RabbitMQExchangeConfig.Builder()
                        .setSubscribeExchange("chat.incoming")
                        .setSubscribeRoutingKey("FLEET_FIRM." + getCompany())
                        .build())
                .build();
    }

}
