/*
 * Builds RabbitMQ queue and connection settings from stored local settings and the current
 * session. Host, port, user and password each take a non-empty stored override first and fall back
 * to a built-in default. The queue name is built from the terminal, user and fleet-vehicle ids.
 * Client properties are passed to the connection builder as a method reference rather than as a
 * ready map. Nothing is cached, so each builder reflects the session as it is when the getter is
 * called.
 */
package com.fs.rabbit.config;

import com.zalvelin.rabbitmq.config.RabbitMQConfig;
import com.zalvelin.rabbitmq.config.RabbitMQConnectionConfig;
import com.fs.FS;
import com.fs.db.Users;
import com.fs.helpers.Config;
import com.fs.helpers.Helper;
import com.fs.helpers.encrypt.AESCrypt;
import deviceinfo.Session;

import eu.zalvelin.fs.commons.logger.LogFacade;
import eu.zalvelin.fs.commons.utils.RabbitCredentialsProvider;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class RabbitModuleConfig {

    /**
     * Used when no positive port is stored and test mode is off; FSRabbitMQConnection.isSSL treats
     * this port and the test port as TLS ports.
     */
    public static final int HAPROXY_DEFAULT_SSL_PORT = 5670;
    public static final int TEST_HAPROXY_DEFAULT_SSL_PORT = 5673;
    public static final String HAPROXY_IP = "203.0.113.10";
    private static final String TAG = "RABBIT.ModuleConfig";

    private static final String RABBIT_DEFAULT_FORMAT = "amqp://%1$s:%2$d";

    /**
     * An empty name selects the AMQP default exchange.
     */
    public static final String EXCHANGE_DEFAULT = "";
    public static final String EXCHANGE_SERVER_OUTGOING = "server.outgoing";
    public static final String EXCHANGE_MOBILE_OUTGOING = "mobile.outgoing";

    public static final String EXCHANGE_AMQ_DIRECT = "amq.direct";
    public static final String EXCHANGE_AMQ_FANOUT = "amq.fanout";
    public static final String EXCHANGE_AMQ_TOPIC = "amq.topic";

    /**
     * Queue name example: terminal "T.1", user 7 and fleet vehicle 3 give "T_1.7.3", and a
     * logged-out user puts -1 in the middle. Only the expiry and TTL arguments are attached here,
     * not the driver details.
     */
    public static RabbitMQConfig.Builder getDefaultBuilder() {
        return new RabbitMQConfig.Builder()
                .setUserId(getUserId())
                .setQueueName(getTerminalId() + "." + getUserId() + "." + getFleetVehicleId()) // unikalna
                .setQueueArguments(getDefaultQueueExpiresArguments());
    }

    public static RabbitMQConnectionConfig.Builder getDefaultConnectionBuilder() {


        return new RabbitMQConnectionConfig.Builder()
                .setServerAddress(String.format(Locale.US, RABBIT_DEFAULT_FORMAT,
                        getHaproxyIp(), getHaproxyPort()))
                .setUsername(getRabbitUser())
                .setPassword(getRabbitPassword())
                .setConnectionName(String.format(Locale.US, "%1$s", getTerminalId())) // nazwa polaczenia
                .setClientPropertiesCapabilities(RabbitModuleConfig::getClientPropCapabilities);

    }

    public static boolean isTest() {
        // Defaults to false when the flag was never stored.
        return FS.getLS().getBool("test_server", false);
    }

   public static String getHaproxyIp() {
       // An empty stored value counts as unset, so the built-in address is used.
       if (!FS.getLS().getString("key_haproxy_ip", "").isEmpty()) {
           return FS.getLS().getString("key_haproxy_ip", "");
       }
       return HAPROXY_IP;

   }

    public static int getHaproxyPort() {

        // -1 marks a missing setting, and any value of 0 or below also falls back to the default
        // port.
        int haproxyport = FS.getLS().getInt("key_haproxy_port", -1);
        if (haproxyport > 0) {
            return haproxyport;
        }

        return isTest() ? TEST_HAPROXY_DEFAULT_SSL_PORT : HAPROXY_DEFAULT_SSL_PORT;
    }

    private static String getRabbitUser() {
        if (!FS.getLS().getString("key_rabbit_user", "").isEmpty()) {
            return FS.getLS().getString("key_rabbit_user", "");
        }

        return RabbitCredentialsProvider.INSTANCE.getDefaultUser();
    }

    private static String getRabbitPassword() {
        if (!FS.getLS().getString("key_rabbit_password", "").isEmpty()) {
            // The stored password is encrypted, so it is decrypted here. If decryption throws,
            // only a warning is logged and the default password is returned.
            try {
                return AESCrypt.INSTANCE.decrypt(FS.getLS().getString("key_rabbit_password", ""));
            }   catch (Exception e) {
                LogFacade.w(TAG, e.getMessage(), e);
            }
        }

        return RabbitCredentialsProvider.INSTANCE.getDefaultPassword();
    }

    protected static int getUserId() {
        Session session = FS.get().getSession();
        // -1 stands for no logged-in user and appears in the queue name in that case.
        return session.isLoggedIn() ? session.getCurrentLoggedInUser().id : -1;
    }

    protected static int getVehicleId() {
        Session session = FS.get().getSession();
        return session.getCurrentLoggedInVehicleId();
    }

    protected static int getFleetVehicleId() {
        Session session = FS.get().getSession();
        return session.getCurrentLoggedInFleetVehicleId();
    }

    public static int getFleetId() {
        return Config.getValueInt("flota_id");
    }

    public static int getFleetUserId() {
        Session session = FS.get().getSession();
        Users userSession = session.getCurrentUser();
        return userSession.flota_user_id;
    }

    protected static String getTerminalId() {
        String terminalId = FS.get().getSession().getTerminalId();
        // The id may be null and is then returned unchanged. Dots become underscores because
        // getDefaultBuilder uses dots as separators in the queue name, e.g. "A.B" becomes "A_B".
        // replaceAll takes a regex, which is why the dot is escaped.
        if (terminalId != null) {
            //zamiana na poprawny jeżeli zawiera .(kropkę)
            terminalId = terminalId.replaceAll("\\.", "_");
        }
        return terminalId;
    }

    protected static String getAuthKey() {
        return FS.get().getSession().getAuthCode();
    }

    protected static Map<String, Object> getClientPropCapabilities() {
        final Map<String, Object> clientCapabilities = new HashMap<>(2);
        clientCapabilities.put("terminal_id", getTerminalId());
        clientCapabilities.put("license_id", getAuthKey());
        clientCapabilities.put("fs_ver", Helper.getAppVersion());
        clientCapabilities.put("fleet_id", getFleetId());
        clientCapabilities.put("firm_id", getFirmId());
        return clientCapabilities;
    }

    private static Map<String, Object> getDefaultQueueExpiresArguments() {
        Map<String, Object> queuesArguments = new HashMap<>();
        queuesArguments.put("x-expires", 900000); // Time to delete queue 15 min (900000 ms)
        queuesArguments.put("x-message-ttl", 3600000); // MESSAGE_TTL time life of message in queue 1h (3600000 ms)
        return queuesArguments;
    }

    protected static Map<String, Object> getDefaultQueueArguments() {
        // Each call gets a fresh map, so the driver entries added below never reach the arguments
        // that getDefaultBuilder uses.
        Map<String, Object> queuesArguments = getDefaultQueueExpiresArguments();
        Session session = FS.get().getSession();
        Users user = session.getCurrentLoggedInUser();
        // Both checks must pass. Otherwise the same keys are filled with 0 or "" placeholders, so
        // the map always carries the same set of keys.
        if (session.isLoggedOnUser() && user != null) {
            queuesArguments.put("driver_id", user.flota_user_id);
            queuesArguments.put("driver_name", user.imie);
            queuesArguments.put("driver_surname", user.nazwisko);
            queuesArguments.put("vehicle_id", session.getCurrentLoggedInFleetVehicleId());
            queuesArguments.put("vehicle_reg_number", session.getCurrentLoggedInFleetVehicleNumber());
        } else {
            queuesArguments.put("driver_id", 0);
            queuesArguments.put("driver_name", "");
            queuesArguments.put("driver_surname", "");
            queuesArguments.put("vehicle_id", 0);
            queuesArguments.put("vehicle_reg_number", "");
        }
        return queuesArguments;
    }

    protected static String getCompany() {
        Session session = FS.get().getSession();
        // Null when logged out; otherwise fleet and firm ids joined by "_", e.g. fleet 12 and firm
        // 4 give "12_4".
        if(!session.isLoggedIn())
            return null;
        return String.valueOf(getFleetId()) + "_" + String.valueOf(getFirmId());
    }

    protected static int getFirmId() {
        return Config.getValueInt("firma_id");
    }

}
