/*
 * Callback that receives a message's RabbitMQ AMQP properties and its raw body bytes.
 */
package rx;

import com.rabbitmq.client.AMQP.BasicProperties;

public interface DataHandler {
    void onMessage(BasicProperties properties, byte[] data);
}
