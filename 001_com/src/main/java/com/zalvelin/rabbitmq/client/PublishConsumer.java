/*
 * Queues outgoing publish requests and drains them on a one-thread scheduled executor onto a
 * confirm-mode channel built from the connection passed to setConnection. put trims older requests
 * with the same tag, enqueues, and submits the send task. send retries every two seconds until a
 * channel is open, then publishes each queued request and blocks for the broker confirm before
 * notifying the listener. Failed publishes are re-put after a delay, and a missing or closed
 * channel is rebuilt through initialize on the same executor.
 */
package com.zalvelin.rabbitmq.client;

import static com.zalvelin.rabbitmq.RabbitConst.RABBIT_TAG;

import com.zalvelin.rabbitmq.request.RabbitRequest;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.rabbitmq.client.AlreadyClosedException;
import com.rabbitmq.client.Channel;
import com.rabbitmq.client.Connection;
import com.rabbitmq.client.ShutdownListener;
import com.rabbitmq.client.ShutdownSignalException;

import eu.zalvelin.fs.commons.logger.LogFacade;

import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class PublishConsumer implements ShutdownListener {

    private final static String FORMAT_PUBLISH_MSG = ">> exchange: %s, routingKey: %s, type: %s, body: %s, properties: %s";

    private static final String TAG_FORMAT = RABBIT_TAG + ".%s.PUB";

    /**
     * Per-vhost log tag, e.g. vhost "main" gives "RBT.MAIN.PUB"; Locale.US keeps upper-casing
     * independent of the device locale.
     */
    private String TAG;

    private OnPublishRequest mOnPublishRequest;

    /**
     * One thread, so send, initialize and delayed re-puts run one at a time and never use the
     * channel concurrently.
     */
    private ScheduledExecutorService mExecutorService;

    /**
     * onAddRequestToQueue fires on every put; onSentRequest fires after a confirmed publish and
     * also for requests dropped by clearTooMuchRequest.
     */
    public interface OnPublishRequest {

        void onAddRequestToQueue(RabbitRequest request);

        void onSentRequest(RabbitRequest request);
    }

    /**
     * Unbounded FIFO shared between callers of put and the executor thread, so put never blocks on
     * capacity.
     */
    private BlockingDeque<RabbitRequest> mQueue = new LinkedBlockingDeque<>();

    /**
     * Written by the executor thread and by cleanUpChannel from the library's shutdown thread.
     */
    private Channel mChannel;

    private Connection mConnection = null;

    public PublishConsumer(String vhost, OnPublishRequest onPublishRequest) {
        TAG = String.format(TAG_FORMAT, vhost.toUpperCase(Locale.US));
        mOnPublishRequest = onPublishRequest;

        mExecutorService = Executors.newScheduledThreadPool(1);
    }

    /**
     * Replaces any open channel with a new one; does nothing while the connection is absent or
     * closed, leaving send to call again later.
     */
    private void initialize() {
        try {
            cleanUpChannel();

            if (mConnection != null && mConnection.isOpen()) {
                mChannel = mConnection.createChannel();
                // Publisher confirms are required for waitForConfirmsOrDie in send.
                mChannel.confirmSelect();
                // Lets shutdownCompleted drop the channel when the broker or connection closes it.
                mChannel.addShutdownListener(this);
            }
        } catch (IOException e) {
            LogFacade.d(TAG, e.getMessage());
            mChannel = null;
            // Only I/O failures retry here; other exceptions are just logged, and the next send
            // attempt submits initialize again because the channel is still missing.
            mExecutorService.schedule(this::initialize, 2, TimeUnit.SECONDS);
        } catch (Exception e) {
            LogFacade.d(TAG, e.getMessage());
        }
    }

    /**
     * Used only for logging; a body that isn't JSON yields a fixed placeholder instead of failing
     * the publish.
     */
    private String tryToConvertBeautyJson(String uglyJsonString) {
        try {
            Gson gson = new GsonBuilder().setPrettyPrinting().create();
            JsonElement je = JsonParser.parseString(uglyJsonString);
            return gson.toJson(je);
        } catch (Exception e) {
            return "not converted json to beauty format";
        }
    }

    /**
     * Runs on the caller's thread; each call submits one send task, and surplus tasks find the
     * queue empty and return at once.
     */
    public void put(RabbitRequest request) throws InterruptedException {

        if (request.getRequestTag() != null) {
            // Trimming happens before the new request is added, so with limit 3 at most 3 requests
            // with this tag remain queued afterwards.
            clearTooMuchRequest(request.getRequestTag(), request.getMaxRequestInQueue());
        }

        mQueue.put(request);

        if (mOnPublishRequest != null) {
            mOnPublishRequest.onAddRequestToQueue(request);
        }

        mExecutorService.submit(send);
    }

    /**
     * Walks a snapshot from newest to oldest and removes every matching request from the limit-th
     * onward. Example: limit 3 and five queued "loc" requests: the two newest are kept (counter 1,
     * 2), the other three are removed (counter 3, 4, 5), then put adds the new one. A limit of 0
     * or less removes all matches.
     */
    private void clearTooMuchRequest(String tag, int limit) {

        LogFacade.v(TAG, "clearTooMuchRequest, request tag: " + tag + ", limit: " + limit);

        int counter = 0;

        Object[] requests = mQueue.toArray();

        for (int i = requests.length - 1; i >= 0; i--) {

            RabbitRequest request = (RabbitRequest) requests[i];

            if (request.getRequestTag() == null) {
                continue;
            }

            if (!request.getRequestTag().equals(tag)) {
                continue;
            }

            counter++;

            if (counter >= limit) {

                // Removal can fail when send polled the request after the snapshot was taken.
                if (mQueue.remove(request)) {
                    LogFacade.v(TAG, "clearTooMuchRequest, removed request: " + request.toString());
                } else {
                    LogFacade.w(TAG, "clearTooMuchRequest, can't remove request: " + request.toString());
                }

                if (mOnPublishRequest != null) {
                    mOnPublishRequest.onSentRequest(request);
                }
            }
        }
    }

    /**
     * Default retry delay of five seconds.
     */
    private void putIgnoreError(RabbitRequest request) {
        putIgnoreError(request, 5);
    }

    /**
     * Re-enters through put after the delay, so the request goes through tag trimming again and
     * rejoins the tail of the queue.
     */
    private void putIgnoreError(RabbitRequest request, int seconds) {
        mExecutorService.schedule(() -> {
            try {
                put(request);
            } catch (InterruptedException e) {
                LogFacade.e(TAG, e);
            }
        }, seconds, TimeUnit.SECONDS);
    }

    private Runnable send = new Runnable() {
        @Override
        public void run() {

            // Publishing waits until both the channel and its connection are open.
            if (mConnection == null || mChannel == null || !mChannel.isOpen() || mChannel.getConnection() == null || !mChannel.getConnection().isOpen()) {

                // Rebuilds only a missing or closed channel; with no connection, initialize does
                // nothing and this task keeps rescheduling every two seconds.
                if (mChannel == null || !mChannel.isOpen()) {
                    mExecutorService.submit(PublishConsumer.this::initialize);
                }

                mExecutorService.schedule(this, 2, TimeUnit.SECONDS);
                return;
            }

            while (mQueue.size() > 0) {

                RabbitRequest req = null;
                try {
                    req = mQueue.poll();
                    if (req != null) {

                        String jsonString = new String(req.getBody());
                        LogFacade.v(TAG, String.format(Locale.US, FORMAT_PUBLISH_MSG, req.getExchange(), req.getRoutingKey(), req.getType(), jsonString, req.getProperties()));
                        LogFacade.d(TAG, String.format("CorrelationId: %s, %s", req.getProperties().getCorrelationId(), tryToConvertBeautyJson(jsonString)));

                        mChannel.basicPublish(
                                req.getExchange(),
                                req.getRoutingKey(),
                                req.getProperties(),
                                req.getBody()
                        );

                        // Blocks until the broker confirms the publish and throws IOException on a
                        // nack, which sends the request to the retry branch.
                        mChannel.waitForConfirmsOrDie();

                        if (mOnPublishRequest != null) {
                            mOnPublishRequest.onSentRequest(req);
                        }

                        // Requests that expect no reply complete as soon as the broker confirms
                        // them.
                        if (!req.waitForResponse()) {
                            req.success(null, null);
                        }

                    } else {
                        break;
                    }
                } catch (IOException | AlreadyClosedException | NullPointerException e) {
                    LogFacade.d(TAG, e.getClass().getName() + ", " + e.getMessage());

                    // Missing exchange or queue: retry much later
                    if (e.getMessage() != null && e.getMessage().contains("NOT_FOUND")) {
                        putIgnoreError(req, 120);
                    } else {
                        putIgnoreError(req);
                    }
                } catch (Exception e) {
                    // The request is failed when no reply is expected, and requeued otherwise.
                    LogFacade.d(TAG, e.getClass().getName() + ", " + e.getMessage());

                    // Only requests that wait for a reply are re-put here.
                    if (req != null && !req.waitForResponse()) {
                        req.error(e);
                    } else {
                        putIgnoreError(req);
                    }
                }
            }
        }
    };

    @Override
    public void shutdownCompleted(ShutdownSignalException cause) {
        LogFacade.d(TAG, cause.getMessage());
        cleanUpChannel();
    }

    /**
     * Passing the current connection again is ignored; a new connection rebuilds the channel on
     * the executor, and null tears the channel down so send waits.
     */
    public void setConnection(Connection connection) {

        if (connection == mConnection) {
            return;
        }

        mConnection = connection;

        if (mConnection != null) {
            mExecutorService.submit(this::initialize);
        } else {
            cleanUpChannel();
        }
    }


    /**
     * Aborts and drops the channel only while it is open; a closed channel stays referenced until
     * initialize replaces it, which send triggers because it checks isOpen.
     */
    private void cleanUpChannel() {
        if (mChannel != null && mChannel.isOpen()) {
            try {
                mChannel.abort();
            } catch (Throwable th) {
            }
            mChannel = null;
        }
    }

    @Override
    protected void finalize() throws Throwable {
        mExecutorService.shutdown();
        super.finalize();
    }

    /**
     * Snapshot of pending requests, excluding any waiting in delayed re-puts.
     */
    int getQueueSize() {
        return mQueue.size();
    }

}
