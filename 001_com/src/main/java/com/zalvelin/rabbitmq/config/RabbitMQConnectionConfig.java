/*
 * Describes how to reach a broker: server address, credentials, virtual host, a connection name
 * and a supplier of client-property capabilities. Builder collects the values, and build checks
 * them before handing itself to the constructor, which copies each field.
 */
package com.zalvelin.rabbitmq.config;

import com.annimon.stream.Objects;
import com.annimon.stream.function.Supplier;

import java.util.Arrays;
import java.util.Map;

public class RabbitMQConnectionConfig
{
    private String mServerAddress;
    private String mUsername;
    private String mPassword;
    private String mVirtualHost;
    private String mConnectionName;
    /**
     * Kept as the supplier itself; the map is produced only when a caller invokes get on the
     * returned supplier.
     */
    private Supplier<Map<String, Object>> mClientPropertiesCapabilities;

    public RabbitMQConnectionConfig(final Builder builder)
    {
        mServerAddress = builder.mServerAddress;
        mUsername = builder.mUsername;
        mPassword = builder.mPassword;
        mVirtualHost = builder.mVirtualHost;
        mConnectionName = builder.mConnectionName;
        mClientPropertiesCapabilities = builder.mClientPropertiesCapabilities;
    }

    public String getServerAddress()
    {
        return mServerAddress;
    }

    public String getUsername()
    {
        return mUsername;
    }

    public String getPassword()
    {
        return mPassword;
    }

    public String getVirtualHost()
    {
        return mVirtualHost;
    }

    public String getConnectionName()
    {
        return mConnectionName;
    }

    public Supplier<Map<String, Object>> getClientPropertiesCapabilities()
    {
        return mClientPropertiesCapabilities;
    }

    @Override
    public boolean equals(Object o)
    {
        if(this == o) return true;
        // Uses getClass rather than instanceof, so an instance of a subclass never equals a plain
        // RabbitMQConnectionConfig, in either direction.
        if(o == null || getClass() != o.getClass()) return false;
        RabbitMQConnectionConfig that = (RabbitMQConnectionConfig) o;
        // The supplier is compared with its own equals, which for a lambda or method reference is
        // identity, so two configs given separately created lambdas are unequal.
        return Objects.equals(mServerAddress, that.mServerAddress) &&
                Objects.equals(mUsername, that.mUsername) &&
                Objects.equals(mPassword, that.mPassword) &&
                Objects.equals(mVirtualHost, that.mVirtualHost) &&
                Objects.equals(mConnectionName, that.mConnectionName) &&
                Objects.equals(mClientPropertiesCapabilities, that.mClientPropertiesCapabilities);
    }

    @Override
    public int hashCode()
    {
        // Hashes the same six fields that equals compares, so equal configs get equal hashes.
        return Arrays.hashCode(new Object[]{mServerAddress, mUsername, mPassword, mVirtualHost, mConnectionName, mClientPropertiesCapabilities});
    }

    /**
     * All fields start null; nothing is checked until build.
     */
    public static final class Builder
    {
        String mServerAddress;
        String mUsername;
        String mPassword;
        String mVirtualHost;
        String mConnectionName;

        Supplier<Map<String, Object>> mClientPropertiesCapabilities;

        public Builder setServerAddress(final String serverAddress)
        {
            mServerAddress = serverAddress;
            return this;
        }

        public Builder setUsername(final String username)
        {
            mUsername = username;
            return this;
        }

        public Builder setPassword(final String password)
        {
            mPassword = password;
            return this;
        }

        public Builder setVirtualHost(final String virtualHost)
        {
            mVirtualHost = virtualHost;
            return this;
        }

        public Builder setConnectionName(final String connectionName)
        {
            mConnectionName = connectionName;
            return this;
        }

        public Builder setClientPropertiesCapabilities(final Supplier<Map<String, Object>> clientPropertiesCapabilities)
        {
            mClientPropertiesCapabilities = clientPropertiesCapabilities;
            return this;
        }

        /**
         * Server address and connection name must be non-null and non-empty or a RuntimeException
         * is thrown; username and password are not checked. A null or empty virtual host becomes
         * "/", written into the builder itself, so a second build from the same builder also gets
         * "/".
         */
        public RabbitMQConnectionConfig build()
        {
            if(mServerAddress == null || mServerAddress.isEmpty())
            {
                throw new RuntimeException("server address is empty");
            }
            if(mConnectionName == null || mConnectionName.isEmpty())
            {
                throw new RuntimeException("connection name is empty");
            }
            if(mVirtualHost == null || mVirtualHost.isEmpty())
            {
                mVirtualHost = "/";
            }
            return new RabbitMQConnectionConfig(this);
        }
    }
}
