/*
 * Consumes deliveries from one named queue on a message channel: each delivery is logged,
 * acknowledged and then handed to the listener. Shutdown signals and cancellation both reach the
 * listener's shutdown callback, cancellation with a null cause. Tag "orders" gives the log tag
 * "RBT.ORDERS.SUB".
 */
package messaging.rabbit;

import android.util.Log;

import eu.zalvelin.fs.commons.logger.LogFacade;

import java.util.Locale;

import amqp.BaseConsumer;
import amqp.DeliveryEnvelope;
import amqp.MessageChannel;
import amqp.MessageProperties;
import amqp.ShutdownSignal;

public class ResponseConsumer extends BaseConsumer {

    public interface ConsumerListener {
        void handleMessage(MessageProperties properties, byte[] body);

        void onHandleShutdownSignal(ShutdownSignal cause);
    }

    private String tag;
    private String queueName;
    private MessageChannel channel;
    private ConsumerListener listener;

    public ResponseConsumer(String tag, String queueName, MessageChannel channel, ConsumerListener listener) {
        super(channel);
        this.tag = String.format("RBT.%s.SUB", tag.toUpperCase(Locale.US));
        this.queueName = queueName;
        this.channel = channel;
        this.listener = listener;
    }

    @Override
    public void handleShutdownSignal(String tag, ShutdownSignal sig) {
        // The parameter shadows the field; this.tag is the log tag and tag is the consumer tag
        // being reported.
        Log.d(this.tag, "handleShutdownSignal: " + tag);
        if (listener != null) {
            listener.onHandleShutdownSignal(sig);
        }
    }

    @Override
    public void handleDelivery(String tag, DeliveryEnvelope envelope, MessageProperties properties,
                               byte[] body) {
        LogFacade.v(this.tag, String.format("<< queue: %s, body: %s, properties: %s", queueName, new String(body), properties.toString()));

        // Acknowledges only this delivery, before the listener runs, so the message counts as
        // acknowledged even if the listener then throws.
        channel.acknowledge(envelope.getDeliveryTag(), false);
        if (listener != null) {
            listener.handleMessage(properties, body);
        }
    }

    @Override
    public void handleCancel(String consumerTag) {
        super.handleCancel(consumerTag);
        Log.d(tag, "handleCancel: " + consumerTag);
        if (listener != null) {
            listener.onHandleShutdownSignal(null);
        }
    }
}
