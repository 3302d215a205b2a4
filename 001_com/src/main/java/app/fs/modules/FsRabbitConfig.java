/*
 * Builds the RabbitMQ queue, binding and connection settings for the fs virtual host.
 * sessionBuilder describes an auto-deleted per-terminal session queue bound to vehicle and driver
 * keys. defaultBuilder describes a durable per-terminal queue bound to license and terminal keys,
 * plus a fleet vehicle key when an auto-sign vehicle is set.
 */
package app.fs.modules;

import com.fs.db.Vehicles;
import com.fs.rabbit.config.RabbitConfig;

import app.util.AppSettings;
import rabbitmq.ConnectionConfig;
import rabbitmq.RabbitMQConfig;
import rabbitmq.RabbitMQExchangeConfig;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class FsRabbitConfig extends RabbitConfig {

	/**
	 * Both bindings use amq.direct, with routing keys of the form VEHICLE.<fleet>.<fleetVehicle>
	 * and DRIVER.<fleet>.<user>.
	 */
	public static RabbitMQConfig.Builder sessionBuilder() {
		return RabbitConfig.getDefaultBuilder()
			.setQueueName(String.format(Locale.US, "FS_SESSION.%1$s", getTerminalId()))
			.setQueueAutoDelete(true)
			.setSubscribeArguments(RabbitConfig.getDefaultQueueArguments())
			.addExchangeConfig(new RabbitMQExchangeConfig.Builder().setSubscribeExchange("amq.direct")
				.setSubscribeRoutingKey(String.format(Locale.US, "VEHICLE.%1$s.%2$s", getFleetId(), getFleetVehicleId()))
				.build())
			.addExchangeConfig(new RabbitMQExchangeConfig.Builder().setSubscribeExchange("amq.direct")
				.setSubscribeRoutingKey(String.format(Locale.US, "DRIVER.%1$s.%2$s", getFleetId(), getFleetUserId()))
				.build());
	}

	/**
	 * Returns the fleet-side vehicle id of the auto-sign vehicle. It returns 0 when the stored
	 * setting is not positive or when no local vehicle has that id.
	 */
	protected static int getAutoSignVehicleId() {
		int vehicleId = AppSettings.getInt2("auto_sign_vehicle_id");
		if (vehicleId > 0) {
			Vehicles vehicle = Vehicles.getVehicle(vehicleId);
			if (vehicle != null) {
				return vehicle.flota_vehicle_id;
			}
		}

		return 0;
	}

	public static RabbitMQConfig.Builder defaultBuilder() {
		final Map<String, Object> arguments = new HashMap<>();
		// 3600000 ms is one hour, so queue expiry and message TTL are both 43,200,000 ms.
		final Integer ttl = 3600000 * 12; // 12h
		arguments.put("x-expires", ttl);
		arguments.put("x-message-ttl", ttl);
		final RabbitMQConfig.Builder builder = RabbitConfig.getDefaultBuilder()
			.setQueueName(String.format(Locale.US, "FS.%1$s", getTerminalId()))
			.setQueueDurable(true)
			.setQueueAutoDelete(false)
			.setUnbindKeys(new String[]{"FS_VEHICLE_BINDING"})
			.setSubscribeArguments(arguments)
			.addExchangeConfig(new RabbitMQExchangeConfig.Builder().setSubscribeExchange("amq.direct")
				.setSubscribeRoutingKey(String.format(Locale.US, "LICENSE.%1$s", getAuthKey()))
				.build())
			.addExchangeConfig(new RabbitMQExchangeConfig.Builder().setSubscribeExchange("amq.direct")
				.setSubscribeRoutingKey(String.format(Locale.US, "TERMINAL.%1$s", getTerminalId()))
				.build());
		// Only this binding carries the FS_VEHICLE_BINDING key listed in setUnbindKeys, and it
		// goes to amq.topic rather than amq.direct.
		int vehicleId = getAutoSignVehicleId();
		if (vehicleId > 0) {
			builder.addExchangeConfig(new RabbitMQExchangeConfig.Builder().setSubscribeExchange("amq.topic")
				.setSubscribeRoutingKey(String.format(Locale.US, "VEHICLE.%1$s.%2$s", getFleetId(), vehicleId))
				.setUnbindKey("FS_VEHICLE_BINDING")
				.build());
		}
		return builder;
	}

	public static ConnectionConfig.Builder defaultConnectionBuilder() {
		return RabbitConfig.getDefaultConnectionBuilder()
			.setVirtualHost("fs");
	}
}
