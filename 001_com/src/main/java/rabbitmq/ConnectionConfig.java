/*
 * Holds connection settings assembled through the nested Builder. Callers set fields with chained
 * setters, and build validates them before copying them into a ConnectionConfig that exposes only
 * getters. Server address and connection name are required, and an empty virtual host becomes "/".
 * equals and hashCode cover all six fields. The payload is compared with the supplier's own
 * equals, so two separately created suppliers may make otherwise identical configs unequal.
 */
package rabbitmq;

import com.annimon.stream.function.Supplier;

import java.util.Map;
import java.util.Objects;

public class ConnectionConfig {

    private String serverAddress;
    private String username;
    /**
     * A supplier of a map. This class only stores and returns it and never calls it.
     */
    private Supplier<Map<String, Object>> payload;
    private String password;
    private String virtualHost;
    private String connectionName;

    /**
     * Copies the builder's fields as they are: the required-field checks and the "/" default are
     * applied only in build.
     */
    public ConnectionConfig(Builder builder) {
        this.serverAddress = builder.serverAddress;
        this.username = builder.username;
        this.password = builder.password;
        this.virtualHost = builder.virtualHost;
        this.connectionName = builder.connectionName;
        this.payload = builder.payload;
    }

    public Supplier<Map<String, Object>> getPayload() {
        return payload;
    }

    public String getConnectionName() {
        return connectionName;
    }

    public String getPassword() {
        return password;
    }

    public String getServerAddress() {
        return serverAddress;
    }

    public String getUsername() {
        return username;
    }

    public String getVirtualHost() {
        return virtualHost;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ConnectionConfig that = (ConnectionConfig) obj;

        return Objects.equals(this.serverAddress, that.serverAddress) &&
            Objects.equals(this.username, that.username) &&
            Objects.equals(this.password, that.password) &&
            Objects.equals(this.virtualHost, that.virtualHost) &&
            Objects.equals(this.connectionName, that.connectionName) &&
            Objects.equals(this.payload, that.payload);
    }

    @Override
    public int hashCode() {
        return Objects.hash(serverAddress, username, password, virtualHost, connectionName, payload);
    }

    /**
     * Each setter returns this for chaining. build can be called more than once, and each call
     * creates a new config from the current values.
     */
    public static final class Builder {
        String serverAddress;
        String username;
        Supplier<Map<String, Object>> payload;
        String password;
        String virtualHost;
        String connectionName;

        public Builder() {
        }

        public ConnectionConfig build() {
            // A null or empty server address is rejected with a RuntimeException, as is a missing
            // connection name below. Username, password and payload may stay null.
            if (serverAddress == null || serverAddress.isEmpty()) {
                throw new RuntimeException("server address is empty");
            }
            if (connectionName == null || connectionName.isEmpty()) {
                throw new RuntimeException("connection name is empty");
            }
            // Example: null or "" becomes "/". The default is written back into the builder, so
            // later builds from the same builder keep it.
            if (virtualHost == null || virtualHost.isEmpty()) {
                virtualHost = "/";
            }
            return new ConnectionConfig(this);
        }

        public Builder setPayload(Supplier<Map<String, Object>> jsonAuthBuilder) {
            this.payload = jsonAuthBuilder;
            return this;
        }

        public Builder setConnectionName(String connectionName) {
            this.connectionName = connectionName;
            return this;
        }

        public Builder setPassword(String password) {
            this.password = password;
            return this;
        }

        public Builder setServerAddress(String serverAddress) {
            this.serverAddress = serverAddress;
            return this;
        }

        public Builder setUsername(String username) {
            this.username = username;
            return this;
        }

        public Builder setVirtualHost(String virtualHost) {
            this.virtualHost = virtualHost;
            return this;
        }

    }

}
