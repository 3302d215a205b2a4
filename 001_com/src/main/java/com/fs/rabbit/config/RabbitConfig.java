/*
 * Static helpers that assemble RabbitMQ client settings from the current session and the library
 * config. getDefaultBuilder sets the user id, a per-terminal queue name and queue expiry
 * arguments; getDefaultConnectionBuilder sets the amqp URL, credentials, connection name and a
 * supplier of client properties. Non-empty library config values for host, port, user and password
 * override the built-in defaults. Every helper reads FS.getInstance() or FS.getLibraryConfig() on
 * each call, so results follow the session state at that moment.
 */
package com.fs.rabbit.config;

import com.fs.FS;
import com.fs.db.TableUsers;

import rabbitmq.ConnectionConfig;
import rabbitmq.RabbitMQConfig;

import app.util.AppHelper;
import app.util.AppSettings;
import app.crypto.StringCipher;

import deviceinfo.Session;

import eu.zalvelin.fs.commons.logger.LogFacade;
import eu.zalvelin.fs.commons.utils.RabbitCredentialsProvider;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class RabbitConfig {
    public final static String HAPROXY_IP = "203.0.113.10";
    public final static int HAPROXY_DEFAULT_SSL_PORT = 5670;
    public static final int TEST_HAPROXY_DEFAULT_SSL_PORT = 5673;
    private final static String TAG = "RABBIT.ModuleConfig";
    private final static String RABBIT_DEFAULT_FORMAT = "amqp://%1$s:%2$d";
    public static final String EXCHANGE_DEFAULT = "";
    public static final String EXCHANGE_MOBILE_OUTGOING = "mobile.outgoing";
    public static final String EXCHANGE_SERVER_OUTGOING = "server.outgoing";
    public static final String EXCHANGE_AMQ_DIRECT = "amq.direct";
    public static final String EXCHANGE_AMQ_TOPIC = "amq.topic";
    public static final String EXCHANGE_AMQ_FANOUT = "amq.fanout";

    protected static String getAuthKey() {
        return FS.getInstance().getSessionController().getAuthCode();
    }

    /**
     * Builds a new map on each call; the connection builder passes this method as a reference, so
     * the ids are read when the payload is requested rather than when the builder is made.
     */
    protected static Map<String, Object> getClientPropCapabilities() {
        Map<String, Object> properties = new HashMap<>(2);
        properties.put("terminal_id", getTerminalId());
        properties.put("license_id", getAuthKey());
        properties.put("fs_ver", AppHelper.getAppVersion());
        properties.put("fleet_id", getFleetId());
        properties.put("firm_id", getFirmId());
        return properties;
    }

    /**
     * Null when not logged in; otherwise the fleet and firm ids joined by '_', so fleet 12 and
     * firm 7 give "12_7".
     */
    protected static String getCompany() {
        if (!FS.getInstance().getSessionController().isLoggedIn()) {
            return null;
        }
        return String.valueOf(getFleetId()) + '_' + getFirmId();
    }

    /**
     * The queue name joins terminal id, user id and fleet vehicle id with dots, e.g. "T_1.5.9",
     * and a logged-out user contributes -1. Only the expiry arguments are used for subscribing,
     * not the driver fields of getDefaultQueueArguments.
     */
    public static RabbitMQConfig.Builder getDefaultBuilder() {
        return new RabbitMQConfig.Builder()
                .setUserId(getUserId())
                .setQueueName(getTerminalId() + '.' + getUserId() + '.' + getFleetVehicleId())
                .setSubscribeArguments(getDefaultQueueExpiresArguments());
    }

    public static ConnectionConfig.Builder getDefaultConnectionBuilder() {
        return new ConnectionConfig.Builder()
                .setServerAddress(String.format(Locale.US, RABBIT_DEFAULT_FORMAT, getHaproxyIp(), getHaproxyPort()))
                .setUsername(getRabbitUser())
                .setPassword(getRabbitPassword())
                .setConnectionName(String.format(Locale.US, "%1$s", getTerminalId()))
                .setPayload(RabbitConfig::getClientPropCapabilities);
    }

    protected static Map<String, Object> getDefaultQueueArguments() {
        final Map<String, Object> args = getDefaultQueueExpiresArguments();

        final Session sessionController = FS.getInstance().getSessionController();
        final TableUsers user = sessionController.getUser();
        // Without a real logged-in user, or with no user record, the driver and vehicle fields get
        // zero or empty placeholders, so the map carries the same keys in both cases.
        if (!sessionController.isRealUserLoggedIn() || user == null) {
            args.put("driver_id", 0);
            args.put("driver_name", "");
            args.put("driver_surname", "");
            args.put("vehicle_id", 0);
            args.put("vehicle_reg_number", "");
            return args;
        }

        args.put("driver_id", user.flota_user_id);
        args.put("driver_name", user.imie);
        args.put("driver_surname", user.nazwisko);
        args.put("vehicle_id", sessionController.getFlotaVehicleId());
        args.put("vehicle_reg_number", sessionController.getRegistrationNumber());
        return args;
    }

    private static Map<String, Object> getDefaultQueueExpiresArguments() {
        Map<String, Object> args = new HashMap<>();
        // Both values are milliseconds for RabbitMQ: an unused queue is deleted after 15 minutes
        // and messages expire after one hour.
        args.put("x-expires", 900000);
        args.put("x-message-ttl", 3600000);
        return args;
    }

    protected static int getFirmId() {
        return AppSettings.getInt2("firma_id");
    }

    public static int getFleetId() {
        return AppSettings.getInt2("flota_id");
    }

    public static int getFleetUserId() {
        return FS.getInstance().getSessionController().resolveUser().flota_user_id;
    }

    protected static int getFleetVehicleId() {
        return FS.getInstance().getSessionController().getFlotaVehicleId();
    }

    public static String getHaproxyIp() {
        // An empty config value counts as unset and falls back to the built-in address.
        if (!FS.getLibraryConfig().getString("key_haproxy_ip", "").isEmpty()) {
            return FS.getLibraryConfig().getString("key_haproxy_ip", "");
        }
        return HAPROXY_IP;
    }

    public static int getHaproxyPort() {
        final int port = FS.getLibraryConfig().getInt("key_haproxy_port", -1);
        // Any value not above zero, including the -1 default, falls through: the test server then
        // uses 5673, otherwise 5670.
        if (port > 0) {
            return port;
        }
        return isTest() ? TEST_HAPROXY_DEFAULT_SSL_PORT : HAPROXY_DEFAULT_SSL_PORT;
    }

    private static String getRabbitPassword() {
        if (!FS.getLibraryConfig().getString("key_rabbit_password", "").isEmpty()) {
            // The stored password is encrypted; if decryption throws, the warning is logged and
            // the default password is used instead.
            try {
                return StringCipher.INSTANCE.decrypt(FS.getLibraryConfig().getString("key_rabbit_password", ""));
            } catch (Exception e) {
                LogFacade.warning(TAG, e.getMessage(), e);
            }
        }
        return RabbitCredentialsProvider.INSTANCE.getDefaultPassword();
    }

    private static String getRabbitUser() {
        if (!FS.getLibraryConfig().getString("key_rabbit_user", "").isEmpty()) {
            return FS.getLibraryConfig().getString("key_rabbit_user", "");
        }
        return RabbitCredentialsProvider.INSTANCE.getDefaultUser();
    }

    protected static String getTerminalId() {
        String terminalId = FS.getInstance().getSessionController().getTerminalId();
        if (terminalId != null) {
            // Dots become underscores, so "a.b" gives "a_b" and dots in the queue name only
            // separate its three parts; a null id is returned as is.
            terminalId = terminalId.replaceAll("\\.", "_");
        }
        return terminalId;
    }

    protected static int getUserId() {
        Session session = FS.getInstance().getSessionController();
        if (session.isLoggedIn()) {
            return session.getUser().id;
        }
        // -1 stands for no logged-in user and ends up in the queue name.
        return -1;
    }

    protected static int getVehicleId() {
        return FS.getInstance().getSessionController().getVehicleId();
    }

    public static boolean isTest() {
        return FS.getLibraryConfig().getBoolean("test_server", false);
    }
}
