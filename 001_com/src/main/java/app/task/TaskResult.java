/*
 * Holds either a value with a success callback or an error with an error callback, and delivers it
 * directly through dispatch or on an Android Handler's thread through post. Each factory fills
 * only its own callback, so dispatch picks the path from which callback is non-null.
 */
package app.task;

import android.os.Handler;

public class TaskResult<T> {
    private Handler handler;
    private ErrorCallback2 errorCallback;
    private SuccessCallback<T> successCallback;
    private Throwable error;
    private T value;

    public static <T> TaskResult<T> ofError(Handler handler, Throwable error, ErrorCallback2 callback) {
        return new TaskResult<>(handler, error, callback);
    }

    public static <T> TaskResult<T> ofValue(Handler handler, T value, SuccessCallback<T> callback) {
        return new TaskResult<>(handler, value, callback);
    }

    private TaskResult(Handler handler, Throwable error, ErrorCallback2 errorCallback) {
        this.handler = handler;
        this.errorCallback = errorCallback;
        this.error = error;
    }

    private TaskResult(Handler handler, T val, SuccessCallback<T> successCallback) {
        this.handler = handler;
        this.value = val;
        this.successCallback = successCallback;
    }

    public void dispatch() {
        // When a value's success callback is null, the error callback is null too, so nothing
        // runs.
        if (successCallback != null) {
            successCallback.onSuccess(value);
        } else if (errorCallback != null) {
            errorCallback.onError(error);
        }
    }

    public void post() {
        // Without a handler the result is dropped and no callback runs.
        if (handler == null) {
            return;
        }
        handler.post(this::dispatch);
    }

    public interface ErrorCallback2 {
        void onError(Throwable error);
    }

    public interface SuccessCallback<T> {
        void onSuccess(T val);
    }
}
