package rabbit;

import com.fs.db.Vehicles;
import com.fs.rabbit.config.RabbitConfig;

import rabbitmq.ConnectionConfig;
import rabbitmq.RabbitMQConfig;
import rabbitmq.RabbitMQExchangeConfig;

/**
 * Chat queue and connection settings on the "mobile-chat" virtual host, in the RabbitConfig types
 * the chat module takes (the twin of com.fs.chat.rabbit.ChatRabbitModuleConfig).
 */
public class RabbitConfigFactory extends RabbitConfig {

    /**
     * Returns null when the vehicle id is -1 or no vehicle record exists; otherwise the registration
     * number, with "_" and the side number appended when one is set.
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

    public ConnectionConfig defaultConnectionBuild() {
        return getDefaultConnectionBuilder()
                .setVirtualHost("mobile-chat")
                .build();
    }

    public RabbitMQConfig defaultBuild() {
        return getDefaultBuilder()
                .setUserId(getUserId())
                .setQueueName("CHAT." + getTerminalId() + "." + getUserId() + "." + getFleetVehicleId())
                .addExchangeConfig(new RabbitMQExchangeConfig.Builder()
                        .setSubscribeExchange("chat.incoming")
                        .setSubscribeRoutingKey("DRIVER." + getUserId())
                        .putArgument("firmId", getFirmId())
                        .putArgument("fleetId", getFleetId())
                        .putArgument("session", true)
                        .putArgument("vehicleId", getVehicleId())
                        .putArgument("registrationNumber", getVehicleRegisterNumber())
                        .putArgument("fleetVehicleId", getFleetVehicleId())
                        .build())
                .addExchangeConfig(new RabbitMQExchangeConfig.Builder()
                        .setSubscribeExchange("chat.incoming")
                        .setSubscribeRoutingKey("FLEET_FIRM." + getCompany())
                        .build())
                .build();
    }
}
