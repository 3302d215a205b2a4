/*
 * Builds the RabbitMQ settings for the fs virtual host. There is a long-lived per-terminal queue
 * and a per-terminal session queue, each bound by routing keys made from terminal, license, fleet,
 * vehicle and driver ids read through the inherited getters. The optional vehicle binding depends
 * on the auto-sign vehicle, which getAutoSignVehicleId maps from the local vehicle id in Config to
 * its fleet vehicle id. Request classes such as UploadLogsRequest use the routing key constants.
 */
package com.fs.system.rabbit;

import com.zalvelin.rabbitmq.config.RabbitMQConfig;
import com.zalvelin.rabbitmq.config.RabbitMQConnectionConfig;
import com.zalvelin.rabbitmq.config.RabbitMQExchangeConfig;
import com.fs.db.Vehicles;
import com.fs.helpers.Config;
import com.fs.rabbit.config.RabbitModuleConfig;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class FSRabbitModuleConfig extends RabbitModuleConfig {

    public static final String ROUTING_KEY_TIME = "time";
    public static final String ROUTING_KEY_LOGS = "logs";
    public static final String ROUTING_KEY_APK_UPDATE = "apk_update";

    public static final String TYPE_DIAG = "diag";

    public static final String VH_FS = "fs";

    public static RabbitMQConnectionConfig.Builder defaultConnectionBuilder() {
        return getDefaultConnectionBuilder()
                .setVirtualHost(VH_FS);
    }

    public static RabbitMQConfig.Builder defaultBuilder() {
        Map<String, Object> queueArguments = new HashMap<>();
        // 12 h × 60 min × 60 s × 1000 ms = 43,200,000 ms. It is used as the queue's idle expiry
        // (x-expires) and as the per-message TTL (x-message-ttl), and RabbitMQ reads both in
        // milliseconds.
        Integer expirationTime = (Integer) (12 * 60 * 60 * 1000);
        queueArguments.put("x-expires", expirationTime);
        queueArguments.put("x-message-ttl", expirationTime);

        // Locale.US keeps the ids in ASCII digits. A terminal id of 5 gives queue "FS.5", and the
        // direct-exchange keys "LICENSE.<auth key>" and "TERMINAL.5" are always bound.
        RabbitMQConfig.Builder builder = getDefaultBuilder()
                .setQueueName(String.format(Locale.US, "FS.%1$s", getTerminalId()))
                .setQueueDurable(true)
                .setQueueAutoDelete(false)
                .setUnbindKey(new String[]{"FS_VEHICLE_BINDING"})
                .setQueueArguments(queueArguments)
                .addExchangeConfigs(new RabbitMQExchangeConfig.Builder()
                        .setSubscribeExchange("amq.direct")
                        .setSubscribeRoutingKey(String.format(Locale.US, "LICENSE.%1$s", getAuthKey()))
                        .build())
                .addExchangeConfigs(new RabbitMQExchangeConfig.Builder()
                        .setSubscribeExchange("amq.direct")
                        .setSubscribeRoutingKey(String.format(Locale.US, "TERMINAL.%1$s", getTerminalId()))
                        .build());

        int autoSignFleetVehicleId = getAutoSignVehicleId();
        // The topic binding is added only for a positive fleet vehicle id. With fleet 7 and
        // vehicle 42 the key is "VEHICLE.7.42", tagged with the same unbind key that is set on the
        // queue.
        if(autoSignFleetVehicleId > 0) {
            builder.addExchangeConfigs(new RabbitMQExchangeConfig.Builder()
                    .setSubscribeExchange("amq.topic")
                    .setSubscribeRoutingKey(String.format(Locale.US, "VEHICLE.%1$s.%2$s", getFleetId(), autoSignFleetVehicleId))
                    .setUnbindKey("FS_VEHICLE_BINDING")
                    .build());
        }
        return builder;
    }

    public static RabbitMQConfig.Builder defaultSessionBuilder() {
        // Unlike defaultBuilder, this queue is auto-deleted and uses the default queue arguments.
        // It binds vehicle and driver keys on amq.direct using the current fleet vehicle and user
        // ids, with no positive-id check.
        return getDefaultBuilder()
                .setQueueName(String.format(Locale.US, "FS_SESSION.%1$s", getTerminalId()))
                .setQueueAutoDelete(true)
                .setQueueArguments(getDefaultQueueArguments())
                .addExchangeConfigs(new RabbitMQExchangeConfig.Builder()
                        .setSubscribeExchange("amq.direct")
                        .setSubscribeRoutingKey(String.format(Locale.US, "VEHICLE.%1$s.%2$s", getFleetId(), getFleetVehicleId()))
                        .build())
                .addExchangeConfigs(new RabbitMQExchangeConfig.Builder()
                        .setSubscribeExchange("amq.direct")
                        .setSubscribeRoutingKey(String.format(Locale.US, "DRIVER.%1$s.%2$s", getFleetId(), getFleetUserId()))
                        .build());
    }

    /**
     * Get vehicle ID for auto signing to.
     * @return the fleet vehicle ID of the auto sign vehicle, 0 if there is none
     * or it is not found in the local db.
     */
    protected static int getAutoSignVehicleId() {
        int autoSignFSVehicleId = Config.getValueInt("auto_sign_vehicle_id");
        int vehicleId = 0;
        if(autoSignFSVehicleId > 0){
            Vehicles vehicle = Vehicles.getVehicle(autoSignFSVehicleId);
            if(vehicle != null){
                // A found vehicle's flota_vehicle_id is returned as is, so a non-positive value
                // there also suppresses the binding in defaultBuilder.
                vehicleId = vehicle.flota_vehicle_id;
            }
        }
        return vehicleId;
    }
}
