/*
 * Holds queue settings (name, durable and auto-delete flags, arguments), a list of
 * RabbitMQExchangeConfig entries, unbind keys, a user id and subscribe arguments, built through
 * the nested Builder. The builder starts with queueAutoDelete true, queueDurable false, an empty
 * exchange list and an empty queue-argument map. build requires a non-empty queue name and at
 * least one exchange config. The config takes the builder's list, maps and array by reference, so
 * changes made through the builder after build also show up in the built config.
 */
package rabbitmq;


import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class RabbitMQConfig {
    private ArrayList<RabbitMQExchangeConfig> exchangeConfigs;

    /**
     * Compared in equals, included in hashCode and printed by toString.
     */
    private int userId;

    private String queueName;

    private boolean queueDurable;

    private boolean queueAutoDelete;
    private String[] unbindKeys;
    private Map<String, Object> queueArguments;

    private Map<String,Object> subscribeArguments;

    /**
     * Package-private, so only code in the rabbitmq package, such as Builder.build, can create
     * one.
     */
    RabbitMQConfig(Builder builder) {
        exchangeConfigs = builder.exchangeConfigs;
        queueName = builder.queueName;
        queueDurable = builder.queueDurable;
        queueAutoDelete = builder.queueAutoDelete;
        queueArguments = builder.queueArguments;
        userId = builder.userId;
        unbindKeys = builder.unbindKeys;
        // Read through the builder's private helper. It is null unless setSubscribeArguments was
        // called, unlike queueArguments, which defaults to an empty map.
        this.subscribeArguments = builder.getSubscribeArguments(builder);
    }

    public ArrayList<RabbitMQExchangeConfig> getExchangeConfigs() {
        return exchangeConfigs;
    }

    public Map<String, Object> getSubscribeArguments() {
        return subscribeArguments;
    }

    public boolean isQueueAutoDelete() {
        return queueAutoDelete;
    }

    public boolean isQueueDurable() {
        return queueDurable;
    }

    public String getQueueName() {
        return queueName;
    }

    public Map<String, Object> getQueueArguments() {
        return queueArguments;
    }

    public String[] getUnbindKeys() {
        return unbindKeys;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof is used here, unlike the getClass check in ConnectionConfig. unbindKeys is
        // compared by content with Arrays.equals, because arrays' own equals is identity.
        if (!(o instanceof RabbitMQConfig)) return false;
        RabbitMQConfig that = (RabbitMQConfig) o;
        return userId == that.userId && queueDurable == that.queueDurable
            && queueAutoDelete == that.queueAutoDelete && Objects.equals(exchangeConfigs, that.exchangeConfigs)
            && Objects.equals(queueName, that.queueName) && Arrays.equals(unbindKeys, that.unbindKeys)
            && Objects.equals(queueArguments, that.queueArguments)
            && Objects.equals(subscribeArguments, that.subscribeArguments);
    }

    @Override
    public int hashCode() {
        int result = Objects
            .hash(exchangeConfigs, userId, queueName, queueDurable, queueAutoDelete, queueArguments,
                subscribeArguments);
        // unbindKeys is kept out of Objects.hash and mixed in through Arrays.hashCode, so arrays
        // with equal contents give equal hashes, consistent with equals.
        result = 31 * result + Arrays.hashCode(unbindKeys);
        return result;
    }

    @Override
    public String toString() {
        return "RabbitMQConfig{" + "mExchangeConfigs=" + exchangeConfigs +
               ", mUserId=" + userId + ", mQueueName='" + queueName + '\'' +
               ", mQueueDurable=" + queueDurable + ", mQueueAutoDelete=" + queueAutoDelete +
               ", mUnbindKey=" + Arrays.toString(unbindKeys) +
               ", mQueueArguments=" + subscribeArguments +
               ", mSubscribeArguments=" + queueArguments + '}';
    }

    public static final class Builder {
        /**
         * Auto-delete is on unless it is turned off, while durable starts false.
         */
        boolean queueAutoDelete = true;
        int userId;
        String queueName;
        boolean queueDurable;
        String[] unbindKeys;
        ArrayList<RabbitMQExchangeConfig> exchangeConfigs = new ArrayList<RabbitMQExchangeConfig>();
        Map<String, Object> queueArguments = new HashMap<>();
        private Map<String, Object> subscribeArguments;
        private Map getSubscribeArguments(Builder builder) {
            return builder.subscribeArguments;
        }

        /**
         * Appends to the list, keeping duplicates and insertion order.
         */
        public Builder addExchangeConfig(RabbitMQExchangeConfig exchangeConfig) {
            this.exchangeConfigs.add(exchangeConfig);
            return this;
        }

        public RabbitMQConfig build() {
            // A null or empty queue name and an empty exchange list are both rejected with a
            // RuntimeException.
            if (queueName == null || queueName.isEmpty()) {
                throw new RuntimeException("connection name is empty");
            }
            if (exchangeConfigs == null || exchangeConfigs.size() == 0) {
                throw new RuntimeException("connection name is empty");
            }
            return new RabbitMQConfig(this);
        }

        public Builder setSubscribeArguments(Map<String, Object> subscriptionArguments) {
            this.subscribeArguments = subscriptionArguments;
            return this;
        }

        public Builder setQueueAutoDelete(boolean queueAutoDelete) {
            this.queueAutoDelete = queueAutoDelete;
            return this;
        }

        public Builder setQueueDurable(boolean queueDurable) {
            this.queueDurable = queueDurable;
            return this;
        }

        public Builder setQueueName(String queueName) {
            this.queueName = queueName;
            return this;
        }

        /**
         * The array is stored as given, so later changes to the caller's array also change the
         * config.
         */
        public Builder setUnbindKeys(String[] unbindKeys) {
            this.unbindKeys = unbindKeys;
            return this;
        }

        public Builder setUserId(int userId) {
            this.userId = userId;
            return this;
        }
    }
}
