/*
 * Describes one exchange binding for a queue: the exchange to subscribe to, its routing key, an
 * unbind key and extra binding arguments. The constructor is private, so instances exist only
 * through Builder.build, which writes a debug log line and copies the builder's field references.
 * Equality, hash and toString all cover the same four fields.
 */
package com.zalvelin.rabbitmq.config;

import com.annimon.stream.Objects;

import eu.zalvelin.fs.commons.logger.LogFacade;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class RabbitMQExchangeConfig
{
    private String mSubscribeExchange;
    private String mSubscribeRoutingKey;

    /**
     * The same HashMap object the builder filled; getArguments returns it without a copy.
     */
    private Map<String, Object> mArguments;
    private String mUnbindKey;

    private RabbitMQExchangeConfig(Builder builder)
    {
        mSubscribeExchange = builder.mSubscribeExchange;
        mSubscribeRoutingKey = builder.mSubscribeRoutingKey;
        mArguments = builder.mArguments;
        mUnbindKey = builder.mUnbindKey;
    }

    public String getSubscribeExchange()
    {
        return mSubscribeExchange;
    }

    public String getSubscribeRoutingKey()
    {
        return mSubscribeRoutingKey;
    }

    public Map<String, Object> getArguments()
    {
        return mArguments;
    }

    public String getUnbindKey()
    {
        return mUnbindKey;
    }

    @Override
    public boolean equals(Object o)
    {
        if(this == o)
        {
            return true;
        }
        if(!(o instanceof RabbitMQExchangeConfig))
        {
            return false;
        }
        RabbitMQExchangeConfig that = (RabbitMQExchangeConfig) o;
        return Objects.equals(mSubscribeExchange, that.mSubscribeExchange) &&
                Objects.equals(mSubscribeRoutingKey, that.mSubscribeRoutingKey) &&
                Objects.equals(mUnbindKey, that.mUnbindKey) &&
                Objects.equals(mArguments, that.mArguments);
    }

    @Override
    public int hashCode()
    {
        return Arrays.hashCode(new Object[]{ mSubscribeExchange, mSubscribeRoutingKey, mUnbindKey, mArguments });
    }

    @Override
    public String toString()
    {
        return "RabbitMQExchangeConfig{" +
                "mSubscribeExchange='" + mSubscribeExchange + '\'' +
                ", mSubscribeRoutingKey='" + mSubscribeRoutingKey + '\'' +
                ", mUnbindKey='" + mUnbindKey + '\'' +
                ", mArguments=" + mArguments +
                '}';
    }

    public static final class Builder
    {
        String mSubscribeExchange;
        String mSubscribeRoutingKey;
        String mUnbindKey;

        Map<String, Object> mArguments;

        /**
         * Starts with an empty argument map so addArgument and putAll always have a map to write
         * into; exchange, routing key and unbind key stay null unless set.
         */
        public Builder()
        {
            mArguments = new HashMap<>();
        }

        public Builder setSubscribeExchange(final String subscribeExchange)
        {
            mSubscribeExchange = subscribeExchange;
            return this;
        }

        public Builder setSubscribeRoutingKey(final String subscribeRoutingKey)
        {
            mSubscribeRoutingKey = subscribeRoutingKey;
            return this;
        }

        public Builder addArgument(final String key, final Object value)
        {
            mArguments.put(key, value);
            return this;
        }

        /**
         * Merges into the existing arguments; on a shared key the value from the given map wins,
         * and a null map makes HashMap.putAll throw NullPointerException.
         */
        public Builder putAll(final Map<String, Object> map)
        {
            mArguments.putAll(map);
            return this;
        }

        public Builder setUnbindKey(final String unbindKey)
        {
            this.mUnbindKey = unbindKey;
            return this;
        }

        /**
         * Performs no checks, so a null exchange or routing key passes through. Builder inherits
         * Object.toString, so the logged text is the class name and identity hash rather than the
         * field values.
         */
        public RabbitMQExchangeConfig build()
        {
            LogFacade.d("RabbitMQExchangeConfig", toString());
            return new RabbitMQExchangeConfig(this);
        }
    }
}
