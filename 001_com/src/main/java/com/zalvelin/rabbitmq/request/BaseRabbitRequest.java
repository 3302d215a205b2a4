/*
 * Base for JSON request messages over RabbitMQ. It serializes the body with the subclass's Gson
 * and builds AMQP properties keyed by a per-instance request id. A reply is parsed back into a T
 * and given to the listener. Listener callbacks from getBody and success go to RabbitResponse with
 * a Handler bound to the looper of the thread that built the request, or to the main looper when
 * that thread has none. When the request waits for a reply, replyTo is the subclass's module
 * queue; otherwise it is null.
 */
package com.zalvelin.rabbitmq.request;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import com.zalvelin.rabbitmq.response.RabbitResponse;
import com.rabbitmq.client.AMQP.BasicProperties;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

public abstract class BaseRabbitRequest<K, T> implements RabbitRequest {
    private long mRequestId;
    private String mTerminalId;
    private Handler mHandler;
    private RabbitResponse.RabbitErrorListener mErrorListener;
    private Class<T> mClass;
    private boolean mWaitForResponse;
    private RabbitResponse.RabbitResponseListener<T> mListener;
    protected K mBody;

    private BaseRabbitRequest() {
        // The millisecond clock is shifted above bit 20 and ORed with the low 19 bits and the sign
        // bit of nanoTime, so requests built in the same millisecond usually get different ids.
        mRequestId = (System.currentTimeMillis() << 20)
                | (System.nanoTime() & 0x800000000007FFFFL);
        mHandler = new Handler(Looper.myLooper() == null
                ? Looper.getMainLooper() : Looper.myLooper());
    }

    private Class<T> getClassCast() {
        return mClass;
    }

    @Override
    public void error(Throwable cause) {
        // Calls the error listener directly on the calling thread, without the Handler that the
        // other error paths use.
        mErrorListener.onError(cause);
    }

    @Override
    public byte[] getBody() {
        // With no body the payload is null. A JsonIOException is reported and yields an empty
        // array; an unsupported charset is reported and falls through to null.
        if (mBody == null) return null;

        try {
            return getGson().toJson(mBody)
                    .getBytes(getCharset());
        } catch (JsonIOException pE) {
            RabbitResponse.error(mHandler, pE, mErrorListener)
                    .executeListener();
            return new byte[0];
        } catch (UnsupportedEncodingException pE) {
            RabbitResponse.error(mHandler, pE, mErrorListener)
                    .executeListener();
        }
        return null;
    }

    /**
     * Override this if you want to use a different character set
     *
     * @return charset
     */
    public String getCharset() {
        return "UTF-8";
    }

    /**
     * override this if you want to use a different content type
     *
     * @return a message content type
     */
    public String getContentType() {
        return "application/json";
    }

    @Override
    public String getCorrelationId() {
        return String.valueOf(getRequestId());
    }

    public HashMap<String, Object> getHeaders() {
        return new HashMap<>();
    }

    @Override
    public int getMaxRequestInQueue() {
        return Integer.MAX_VALUE;
    }

    @Override
    public BasicProperties getProperties() {
        // Each call builds fresh properties and calls every getter, so subclass overrides of type,
        // charset, headers or content type take effect here.
        return new BasicProperties.Builder().correlationId(getCorrelationId())
                .type(getType())
                .contentType(getContentType())
                .contentEncoding(getCharset())
                .headers(getHeaders())
                .replyTo(getReplayTo())
                .build();
    }

    public String getReplayTo() {
        if (mWaitForResponse)
            return getModuleQueueName();

        return null;
    }

    public long getRequestId() {
        return mRequestId;
    }

    @Override
    public String getRequestTag() {
        return RequestTags.tagOf(this);
    }

    protected T parseResponse(BasicProperties properties, byte[] body) {
        // A null or empty body becomes the empty string, for which Gson returns null, so the
        // listener then receives null. The bytes are decoded with the platform default charset.
        String text = body == null || body.length == 0 ? "" : new String(body);

        return getGson().fromJson(text,
                getClassCast());
    }

    protected void setListener(RabbitResponse.RabbitResponseListener<T> listener) {
        mListener = listener;
    }

    @Override
    public void success(BasicProperties properties, byte[] body) {
        // Parsing and listener dispatch share one try, so a failure in either reaches the error
        // listener. Both catch branches do the same thing.
        try {
            RabbitResponse.success(mHandler, parseResponse(properties, body), mListener)
                    .executeListener();
        } catch (JsonSyntaxException pE) {
            RabbitResponse.error(mHandler, pE, mErrorListener)
                    .executeListener();
        } catch (Exception pE) {
            RabbitResponse.error(mHandler, pE, mErrorListener)
                    .executeListener();
        }
    }

    @Override
    public String toString() {
        return "BaseRabbitRequest{" +
                "mTerminalId='" + mTerminalId + '\'' +
                ", mRequestId=" + mRequestId +
                ", mClass=" + mClass +
                ", mWaitForResponse=" + mWaitForResponse +
                ", mBody=" + mBody +
                ", mHandler=" + mHandler +
                '}';
    }

    @Override
    public boolean waitForResponse() {
        return mWaitForResponse;
    }

    /**
     * Defaults to waiting for a response.
     */
    public BaseRabbitRequest(String terminalId, K body, Class<T> tClass,
                             RabbitResponse.RabbitResponseListener<T> listener,
                             RabbitResponse.RabbitErrorListener errorListener) {
        this(true, terminalId, body, tClass, listener, errorListener);
    }

    public BaseRabbitRequest(boolean requestWaitForResponse, String terminalId, K body, Class<T> tClass,
                             RabbitResponse.RabbitResponseListener<T> listener,
                             RabbitResponse.RabbitErrorListener errorListener) {
        // Runs first so the id and the Handler are set. The Handler binds to the looper of the
        // thread that calls this constructor.
        this();
        mTerminalId = terminalId;
        mClass = tClass;
        mListener = listener;
        mErrorListener = errorListener;
        mWaitForResponse = requestWaitForResponse;
        mBody = body;
    }

    public abstract String getModuleQueueName();
}
