/*
 * Holds one exchange subscription: exchange name, routing key, unbind key and an argument map, set
 * through the nested Builder and read through getters. build logs the builder at debug level and
 * creates the config without validating any field, so each of the three strings may be null.
 * equals and hashCode cover all four fields, and the argument map is shared with the builder
 * rather than copied.
 */
package rabbitmq;


import eu.zalvelin.fs.commons.logger.LogFacade;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class RabbitMQExchangeConfig {

    private String subscribeExchange;

    private String subscribeRoutingKey;

    private String unbindKey;

    private Map<String, Object> arguments;

    public Map<String, Object> getArguments() {
        return arguments;
    }

    public String getSubscribeExchange() {
        return subscribeExchange;
    }

    public String getSubscribeRoutingKey() {
        return subscribeRoutingKey;
    }

    public String getUnbindKey() {
        return unbindKey;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof RabbitMQExchangeConfig)) return false;
        RabbitMQExchangeConfig that = (RabbitMQExchangeConfig) o;
        return Objects.equals(subscribeExchange, that.subscribeExchange)
            && Objects.equals(subscribeRoutingKey, that.subscribeRoutingKey)
            && Objects.equals(unbindKey, that.unbindKey)
            && Objects.equals(arguments, that.arguments);
    }

    @Override
    public int hashCode() {
        return Objects
            .hash(subscribeExchange, subscribeRoutingKey, unbindKey, arguments);
    }

    @Override
    public String toString() {
        return "RabbitMQExchangeConfig{" + "mSubscribeExchange='" + subscribeExchange + '\'' +
               ", mSubscribeRoutingKey='" + subscribeRoutingKey + '\'' +
               ", mUnbindKey='" + unbindKey + '\'' +
               ", mArguments=" + arguments + '}';
    }

    /**
     * Private, so Builder.build is the only way to create an instance.
     */
    private RabbitMQExchangeConfig(RabbitMQExchangeConfig.Builder builder) {
        subscribeExchange = builder.subscribeExchange;
        subscribeRoutingKey = builder.subscribeRoutingKey;
        arguments = builder.arguments;
        unbindKey = builder.unbindKey;
    }

    public static final class Builder {
        /**
         * Starts as an empty HashMap and has no setter, so getArguments never returns null for a
         * built config.
         */
        Map<String, Object> arguments = new HashMap<String, Object>();
        String subscribeExchange;
        String subscribeRoutingKey;
        String unbindKey;

        /**
         * Putting the same key twice keeps the later value. Arguments added after build also
         * appear in configs already built from this builder.
         */
        public Builder putArgument(String key, Object value) {
            arguments.put(key, value);
            return this;
        }

        /**
         * Each call returns a new instance built from the builder's current values.
         */
        public RabbitMQExchangeConfig build() {
            LogFacade.debug("RabbitMQExchangeConfig",this.toString());
            return new RabbitMQExchangeConfig(this);
        }

        public Builder setSubscribeExchange(String subscribeExchange) {
            this.subscribeExchange = subscribeExchange;
            return this;
        }

        public Builder setSubscribeRoutingKey(String subscribeRoutingKey) {
            this.subscribeRoutingKey = subscribeRoutingKey;
            return this;
        }

        public Builder setUnbindKey(String unbindKey) {
            this.unbindKey = unbindKey;
            return this;
        }
    }
}
