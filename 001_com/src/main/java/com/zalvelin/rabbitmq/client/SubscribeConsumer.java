/*
 * Consumes deliveries from one queue on a given channel, acknowledging each message before handing
 * its properties and body to a listener. Channel shutdowns and broker-side cancellation both reach
 * the listener through onHandleShutdownSignal, with a null cause for cancellation.
 * Client-requested cancellation is only logged.
 */
package com.zalvelin.rabbitmq.client;

import static com.zalvelin.rabbitmq.RabbitConst.RABBIT_TAG;

import android.util.Log;

import com.rabbitmq.client.AMQP;
import com.rabbitmq.client.Channel;
import com.rabbitmq.client.DefaultConsumer;
import com.rabbitmq.client.Envelope;
import com.rabbitmq.client.ShutdownSignalException;

import eu.zalvelin.fs.commons.logger.LogFacade;

import java.io.IOException;
import java.util.Locale;

public class SubscribeConsumer extends DefaultConsumer {

    private static final String TAG_FORMAT = RABBIT_TAG + ".%s.SUB";

    /**
     * Per-module log tag, e.g. module "chat" gives "RBT.CHAT.SUB".
     */
    private String TAG;

    public interface OnHandleMessageListener {

        void handleMessage(AMQP.BasicProperties properties, byte[] body);

        void onHandleShutdownSignal(ShutdownSignalException cause);
    }

    private Channel mChannel;

    private String mQueue;

    private final static String FORMAT_SUBSCRIBE_MSG = "<< queue: %s, body: %s, properties: %s";

    private OnHandleMessageListener mOnHandleMessageListener;

    public SubscribeConsumer(String module, String queue, Channel channel, OnHandleMessageListener onHandleMessageListener) {
        super(channel);

        TAG = String.format(TAG_FORMAT, module.toUpperCase(Locale.US));

        mQueue = queue;
        // Kept for acknowledgements; it is the same channel given to DefaultConsumer.
        mChannel = channel;
        mOnHandleMessageListener = onHandleMessageListener;
    }

    @Override
    public void handleDelivery(String consumerTag, Envelope envelope, AMQP.BasicProperties properties, byte[] body) throws IOException {
        // new String(body) decodes with the platform default charset, for logging only.
        LogFacade.v(TAG, String.format(FORMAT_SUBSCRIBE_MSG, mQueue, new String(body), properties.toString()));
        // Acknowledges only this delivery tag, before the listener runs, so a listener failure
        // does not cause redelivery.
        mChannel.basicAck(envelope.getDeliveryTag(), false);
        if (mOnHandleMessageListener != null) {
            mOnHandleMessageListener.handleMessage(properties, body);
        }
    }

    @Override
    public void handleShutdownSignal(String consumerTag, ShutdownSignalException sig) {
        Log.d(TAG, "handleShutdownSignal: " + consumerTag);
        if (mOnHandleMessageListener != null) {
            mOnHandleMessageListener.onHandleShutdownSignal(sig);
        }
    }

    @Override
    public void handleCancelOk(String consumerTag) {
        super.handleCancelOk(consumerTag);
        Log.v(TAG, "handleCancelOk: " + consumerTag);
    }

    @Override
    public void handleCancel(String consumerTag) throws IOException {
        super.handleCancel(consumerTag);

        Log.d(TAG, "handleCancel: " + consumerTag);

        if (mOnHandleMessageListener != null) {
            mOnHandleMessageListener.onHandleShutdownSignal(null);
        }
    }
}
