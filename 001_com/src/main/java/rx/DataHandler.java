package rx;

import com.rabbitmq.client.AMQP.BasicProperties;

/**
 * Receives the raw bytes of a message together with its properties.
 */
public interface DataHandler {
    void handle(BasicProperties properties, byte[] data);
}
