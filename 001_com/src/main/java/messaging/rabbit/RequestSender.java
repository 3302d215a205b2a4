/*
 * Publishes queued broker requests over one confirm-enabled channel and retries failed sends
 * later. Callers set the connection and enqueue requests, and older requests with the same request
 * tag may be trimmed. Connecting, sending and retrying then run on a single scheduler thread. A
 * send pass drains the queue only while the connection and channel are open; otherwise it asks for
 * a new channel and polls again in two seconds. The listener hears when a request is queued and
 * when it leaves the queue, whether sent or trimmed, and failed sends re-enter through
 * enqueueRequest after a delay.
 */
package messaging.rabbit;

import com.zalvelin.rabbitmq.request.RabbitRequest;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;

import eu.zalvelin.fs.commons.logger.LogFacade;

import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import lombok.SneakyThrows;

import amqp.BrokerConnection;
import amqp.ChannelClosedException;
import amqp.MessageChannel;
import amqp.ShutdownObserver;
import amqp.ShutdownSignal;

public class RequestSender implements ShutdownObserver {

    /**
     * One worker thread, so connect attempts, send passes and retries run one at a time, never in
     * parallel.
     */
    private ScheduledExecutorService scheduler;
    private SenderListener listener;
    private String tag;
    /**
     * Capacity is Integer.MAX_VALUE, so put does not wait for space in practice.
     */
    private BlockingDeque<RabbitRequest> queue = new LinkedBlockingDeque<>();
    private BrokerConnection connection = null;
    private MessageChannel channel;

    public interface SenderListener {
        void onAddRequestToQueue(RabbitRequest request);

        void onSentRequest(RabbitRequest request);
    }

    public RequestSender(String tag, SenderListener listener) {
        // For example, tag "orders" becomes "RBT.ORDERS.PUB"; Locale.US keeps the upper-casing
        // independent of the device locale.
        this.tag = String.format("RBT.%s.PUB", tag.toUpperCase(Locale.US));
        this.listener = listener;
        this.scheduler = Executors.newScheduledThreadPool(1);
    }

    /**
     * Close failures are ignored; a channel that is already closed stays assigned rather than
     * being set to null.
     */
    private void closeChannel() {
        if ((channel != null) && (channel.isOpen())) {
            try {
                channel.close();
            } catch (Throwable throwable) {
                // ignore
            }
            channel = null;
        }
    }

    /**
     * Walks a snapshot from newest to oldest and counts requests with the given tag; once the
     * count reaches trimLimit, that request and every older match are removed. With limit 3 and
     * five matches, the two newest stay, so the new request makes three. The listener's
     * onSentRequest fires for each trimmed request, even when remove fails.
     */
    private void trimRequestsByTag(String trimChannelTag, int trimLimit) {
        LogFacade.v(tag, "clearTooMuchRequest, request tag: " + trimChannelTag + ", limit: " + trimLimit);
        int counter = 0;
        Object[] requests = queue.toArray();
        for (int i = requests.length - 1; i >= 0; i--) {
            RabbitRequest request = (RabbitRequest) requests[i];
            if (request.getRequestTag() != null && request.getRequestTag().equals(trimChannelTag)) {
                counter++;
                if (counter >= trimLimit) {
                    if (queue.remove(request)) {
                        LogFacade.v(tag, "clearTooMuchRequest, removed request: " + request.toString());
                    } else {
                        LogFacade.w(tag, "clearTooMuchRequest, can't remove request: " + request.toString());
                    }
                    if (listener != null) {
                        listener.onSentRequest(request);
                    }
                }
            }
        }
    }

    /**
     * Replaces any previous channel with a new one that has publisher confirms on and reports
     * shutdowns to this sender. With no open connection it does nothing, and the next send pass
     * asks again. An IOException retries in two seconds; other exceptions are only logged.
     */
    private void connect() {
        try {
            closeChannel();
            if ((connection != null) && (connection.isOpen())) {
                channel = connection.createChannel();
                channel.enableConfirms();
                channel.addShutdownObserver(this);
            }
        } catch (IOException ex) {
            LogFacade.d(tag, ex.getMessage());
            channel = null;
            scheduler.schedule(this::connect, 2, TimeUnit.SECONDS);
        } catch (Exception ex) {
            LogFacade.d(tag, ex.getMessage());
        }
    }

    @Override
    public void onConnectionShutdown(ShutdownSignal cause) {
        // Only drops the channel; the next send pass finds it closed and requests a reconnect.
        LogFacade.d(tag, cause.getMessage());
        closeChannel();
    }

    @Override
    @SneakyThrows
    protected void finalize() {
        scheduler.shutdown();
        super.finalize();
    }

    /**
     * SneakyThrows lets the InterruptedException from put escape undeclared. Trimming runs before
     * put, so the new request is not counted. Every call submits one more send pass.
     */
    @SneakyThrows
    public void enqueueRequest(RabbitRequest request) {
        if (request.getRequestTag() != null) {
            trimRequestsByTag(request.getRequestTag(), request.getMaxRequestInQueue());
        }
        queue.put(request);
        if (listener != null) {
            listener.onAddRequestToQueue(request);
        }
        scheduler.submit(queueRunner);
    }

    /**
     * Sends are strictly serial: each publish waits for the broker's confirm before the next
     * request is polled. A pass that finds no usable channel reschedules itself every two seconds
     * until one is ready, even when the queue is empty.
     */
    private Runnable queueRunner = new Runnable() {
        @Override
        public void run() {
            // Sends only while the connection exists and the channel and its connection are open;
            // otherwise falls through to reconnect and poll again.
            if ((connection != null) && (channel != null) && channel.isOpen() && (channel.getConnection() != null) && channel.getConnection().isOpen()) {
                while (queue.size() > 0) {
                    RabbitRequest request = null;
                    try {
                        request = queue.poll();
                        if (request == null) {
                            break;
                        }
                        String json = new String(request.getBody());
                        LogFacade.v(tag, String.format(Locale.US, ">> exchange: %s, routingKey: %s, type: %s, body: %s, properties: %s",
                                request.getExchange(), request.getRoutingKey(), request.getType(), json, request.getProperties()));
                        LogFacade.d(tag, String.format("CorrelationId: %s, %s", request.getProperties().getCorrelationId(), formatJson(json)));
                        channel.publish(request.getExchange(), request.getRoutingKey(), request.getProperties(), request.getBody());
                        channel.waitForConfirms();
                        if (listener != null) {
                            listener.onSentRequest(request);
                        }
                        // Only requests that do not wait for a response are completed here, with
                        // null arguments.
                        if (!request.waitForResponse()) {
                            request.success(null, null);
                        }
                    } catch (IOException | ChannelClosedException | NullPointerException ex) {
                        LogFacade.d(tag, ex.getClass().getName() + ", " + ex.getMessage());
                        if (ex.getMessage() != null && ex.getMessage().contains("NOT_FOUND")) {
                            scheduleRetryAfter(request, 120); // retry after 2 minutes when the target was not found
                        } else {
                            scheduleRetry(request);
                        }
                    } catch (Exception ex) {
                        // Other failures are reported through error() when no reply is awaited,
                        // and retried in 5 seconds otherwise.
                        LogFacade.d(tag, ex.getClass().getName() + ", " + ex.getMessage());
                        if ((request != null) && (!request.waitForResponse())) {
                            request.error(ex);
                        } else {
                            scheduleRetry(request);
                        }
                    }
                }
            } else {
                if ((channel == null) || (!channel.isOpen())) {
                    scheduler.submit(() -> connect());
                }
                scheduler.schedule(queueRunner, 2, TimeUnit.SECONDS);
            }
        }
    };

    private void enqueueRequestSafely(RabbitRequest request) {
        try {
            enqueueRequest(request);
        } catch (Exception ex) {
            // enqueueRequest throws the interruption of put() without declaring it
            if (!(ex instanceof InterruptedException)) {
                throw ex;
            }
            LogFacade.e(tag, ex);
        }
    }

    private void scheduleRetry(RabbitRequest request) {
        scheduleRetryAfter(request, 5);
    }

    /**
     * The retry goes back through enqueueRequest, so the tag trim runs again and the listener
     * hears onAddRequestToQueue a second time.
     */
    private void scheduleRetryAfter(RabbitRequest request, int sec) {
        scheduler.schedule((Runnable) () -> {
            enqueueRequestSafely(request);
        }, sec, TimeUnit.SECONDS);
    }

    public void setConnection(BrokerConnection connection) {
        // Passing the same instance again does nothing; a new connection opens a channel on the
        // scheduler thread, and null closes the current channel.
        if (connection != this.connection) {
            this.connection = connection;
            if (connection != null) {
                scheduler.submit(() -> {
                    connect();
                });
            } else {
                closeChannel();
            }
        }
    }

    private String formatJson(String json) {
        try {
            // Pretty-prints the body for the debug log; a body that is not JSON yields the fixed
            // placeholder text instead.
            return new GsonBuilder().setPrettyPrinting().create().toJson(JsonParser.parseString(json));
        } catch (Exception ex) {
            return "not converted json to beauty format";
        }
    }
}
