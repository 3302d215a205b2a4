package requests;

import android.os.Handler;
import android.os.Looper;

import app.task.TaskResult;

import com.google.gson.Gson;
import com.rabbitmq.client.AMQP.BasicProperties;
import com.zalvelin.rabbitmq.request.RabbitRequest;
import com.zalvelin.rabbitmq.request.RequestTags;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;

/**
 * Request sent as a JSON body, with its outcome delivered through TaskResult callbacks on the looper
 * of the constructing thread (the main looper when that thread has none). The twin of
 * com.zalvelin.rabbitmq.request.BaseRabbitRequest for the app's requests.
 */
public abstract class BaseRequest<K, T> implements RabbitRequest {
    private final long mRequestId = (System.currentTimeMillis() << 20) | (System.nanoTime() & 0x800000000007FFFFL);
    private final Handler mHandler = new Handler(Looper.myLooper() == null ? Looper.getMainLooper() : Looper.myLooper());
    private final String mTerminalId;
    private final Class<T> mClass;
    private final boolean mWaitForResponse;
    private final TaskResult.ErrorCallback2 mErrorListener;
    private TaskResult.SuccessCallback<T> mListener;
    protected K mBody;

    public BaseRequest(K body, Class<T> tClass, TaskResult.SuccessCallback<T> listener, TaskResult.ErrorCallback2 errorListener) {
        this(true, null, body, tClass, listener, errorListener);
    }

    public BaseRequest(boolean waitForResponse, K body, Class<T> tClass, TaskResult.SuccessCallback<T> listener, TaskResult.ErrorCallback2 errorListener) {
        this(waitForResponse, null, body, tClass, listener, errorListener);
    }

    public BaseRequest(boolean waitForResponse, String terminalId, K body, Class<T> tClass, TaskResult.SuccessCallback<T> listener, TaskResult.ErrorCallback2 errorListener) {
        mWaitForResponse = waitForResponse;
        mTerminalId = terminalId;
        mBody = body;
        mClass = tClass;
        mListener = listener;
        mErrorListener = errorListener;
    }

    public abstract void execute();

    public abstract String getModuleQueueName();

    @Override
    public abstract Gson getGson();

    @Override
    public void error(Throwable cause) {
        TaskResult.<T>ofError(mHandler, cause, mErrorListener).post();
    }

    @Override
    public byte[] getBody() {
        if (mBody == null) return null;
        return getGson().toJson(mBody).getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public String getCorrelationId() {
        return String.valueOf(mRequestId);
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
        return new BasicProperties.Builder().correlationId(getCorrelationId())
                .type(getType())
                .contentType("application/json")
                .contentEncoding("UTF-8")
                .headers(getHeaders())
                .replyTo(getReplayTo())
                .build();
    }

    public String getReplayTo() {
        return mWaitForResponse ? getModuleQueueName() : null;
    }

    public long getRequestId() {
        return mRequestId;
    }

    @Override
    public String getRequestTag() {
        return RequestTags.tagOf(this);
    }

    @Override
    public boolean saveToBuffer() {
        return false;
    }

    protected void setListener(TaskResult.SuccessCallback<T> listener) {
        mListener = listener;
    }

    @Override
    public void success(BasicProperties properties, byte[] body) {
        try {
            String text = body == null ? "" : new String(body, StandardCharsets.UTF_8);
            TaskResult.ofValue(mHandler, getGson().fromJson(text, mClass), mListener).post();
        } catch (Exception e) {
            error(e);
        }
    }

    @Override
    public boolean waitForResponse() {
        return mWaitForResponse;
    }
}
