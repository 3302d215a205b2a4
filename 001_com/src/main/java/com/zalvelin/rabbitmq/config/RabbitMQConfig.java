/*
 * Holds the settings for one queue subscription: queue name, durability, auto-delete flag and
 * creation arguments, a user id, unbind keys, extra subscribe arguments and the exchanges the
 * queue is bound to. Instances come only from Builder, whose build checks that the queue name and
 * the exchange list are usable before passing itself to the package-private constructor.
 */
package com.zalvelin.rabbitmq.config;

import com.annimon.stream.Objects;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class RabbitMQConfig
{
    /**
     * build guarantees at least one entry, but the getter hands out this same list, so callers can
     * still change it afterwards.
     */
    private ArrayList<RabbitMQExchangeConfig> mExchangeConfigs;

    private String mQueueName;
    private boolean mQueueDurable;
    private boolean mQueueAutoDelete;

    /**
     * Stays 0 when setUserId is never called.
     */
    private int mUserId;

    /*
    Key for bind queue to exchange for do unbind in future
     */
    private String[] mUnbindKey;

    /*
        Additional subscribe params
         */
    private Map<String, Object> mSubscribeArguments;
    /*
    Additional params for create queue
     */
    private Map<String, Object> mQueueArguments;

    /**
     * Copies references only, so the config and its builder share the same exchange list,
     * subscribe map, unbind array and queue-argument map; further add calls on the builder after
     * build also change this config.
     */
    RabbitMQConfig(final Builder builder)
    {
        mExchangeConfigs = builder.mExchangeConfigs;
        mQueueName = builder.mQueueName;

        mQueueDurable = builder.mQueueDurable;
        mQueueAutoDelete = builder.mQueueAutoDelete;
        mSubscribeArguments = builder.mSubscribeArguments;
        mUserId = builder.mUserId;
        mUnbindKey = builder.mUnbindKey;
        mQueueArguments = builder.mQueueArguments;
    }

    public ArrayList<RabbitMQExchangeConfig> getExchangeConfigs()
    {
        return mExchangeConfigs;
    }

    public String getQueueName()
    {
        return mQueueName;
    }

    public boolean getQueueDurable()
    {
        return mQueueDurable;
    }

    public boolean getQueueAutoDelete()
    {
        return mQueueAutoDelete;
    }

    public int getUserId()
    {
        return mUserId;
    }

    public Map<String, Object> getSubscribeArguments()
    {
        return mSubscribeArguments;
    }

    public Map<String, Object> getQueueArguments()
    {
        return mQueueArguments;
    }

    public String[] getUnbindKey()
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

        if(!(o instanceof RabbitMQConfig))
        {
            return false;
        }
        RabbitMQConfig that = (RabbitMQConfig) o;
        // Compares every field except mQueueArguments; the unbind array is compared element by
        // element through Arrays.equals, so two configs built from equal but distinct arrays are
        // equal.
        return mUserId == that.mUserId &&
                mQueueDurable == that.mQueueDurable &&
                mQueueAutoDelete == that.mQueueAutoDelete &&
                Objects.equals(mExchangeConfigs, that.mExchangeConfigs) &&
                Objects.equals(mQueueName, that.mQueueName) &&
                Arrays.equals(mUnbindKey, that.mUnbindKey) &&
                Objects.equals(mSubscribeArguments, that.mSubscribeArguments);
    }

    @Override
    public int hashCode()
    {
        // Hashes the boxed scalars together with the list and map, then folds in the content hash
        // of the unbind array, matching the content-based comparison in equals; mQueueArguments is
        // left out here too.
        int result = Arrays.hashCode(new Object[]{ mExchangeConfigs, mUserId, mQueueName, mQueueDurable, mQueueAutoDelete, mSubscribeArguments });
        result = 31*result + Arrays.hashCode(mUnbindKey);
        return result;
    }

    @Override
    public String toString()
    {
        // Unlike equals, includes mQueueArguments, and prints the unbind array's elements through
        // Arrays.toString rather than its identity.
        return "RabbitMQConfig{" +
                "mExchangeConfigs=" + mExchangeConfigs +
                ", mUserId=" + mUserId +
                ", mQueueName='" + mQueueName + '\'' +
                ", mQueueDurable=" + mQueueDurable +
                ", mQueueAutoDelete=" + mQueueAutoDelete +
                ", mUnbindKey=" + Arrays.toString(mUnbindKey) +
                ", mQueueArguments=" + mQueueArguments +
                ", mSubscribeArguments=" + mSubscribeArguments +
                '}';
    }

    /**
     * Defaults are an empty exchange list, an empty subscribe map, auto-delete on, durable off,
     * user id 0, and null unbind keys and queue arguments.
     */
    public static final class Builder
    {
        ArrayList<RabbitMQExchangeConfig> mExchangeConfigs;
        String mQueueName;

        boolean mQueueDurable;
        boolean mQueueAutoDelete;
        int mUserId;

        Map<String, Object> mSubscribeArguments;
        String[] mUnbindKey;

        Map<String, Object> mQueueArguments;

        public Builder()
        {
            mExchangeConfigs = new ArrayList<>();
            mQueueAutoDelete = true;
            mSubscribeArguments = new HashMap<>();
        }

        public Builder addExchangeConfigs(final RabbitMQExchangeConfig exchangeConfig)
        {
            mExchangeConfigs.add(exchangeConfig);
            return this;
        }

        public Builder setQueueName(final String queueName)
        {
            mQueueName = queueName;
            return this;
        }

        public Builder setQueueDurable(boolean queueDurable)
        {
            mQueueDurable = queueDurable;
            return this;
        }

        public Builder setQueueAutoDelete(boolean queueAutoDelete)
        {
            mQueueAutoDelete = queueAutoDelete;
            return this;
        }

        /**
         * Writes into the HashMap made in the constructor; a repeated key replaces the earlier
         * value.
         */
        public Builder addSubscribeArgument(final String key, final Object value)
        {
            mSubscribeArguments.put(key, value);
            return this;
        }

        public Builder setUserId(final int userId)
        {
            mUserId = userId;
            return this;
        }

        public Builder setUnbindKey(final String[] unbindKey)
        {
            this.mUnbindKey = unbindKey;
            return this;
        }

        /**
         * Replaces rather than merges: the caller's map is stored as is, so later changes to it
         * show in the built config.
         */
        public Builder setQueueArguments(final Map<String, Object> queueArguments)
        {
            this.mQueueArguments = queueArguments;
            return this;
        }

        /**
         * Throws a RuntimeException for a null or empty queue name and for an empty exchange list;
         * no other field is checked, so unset fields reach the config with their defaults.
         */
        public RabbitMQConfig build()
        {
            if(mQueueName == null || mQueueName.isEmpty())
            {
                throw new RuntimeException("connection name is empty");
            }
            if(mExchangeConfigs == null || mExchangeConfigs.size() == 0)
            {
                throw new RuntimeException("connection name is empty");
            }
            return new RabbitMQConfig(this);
        }
    }
}
