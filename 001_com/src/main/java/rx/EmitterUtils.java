package rx;

import eu.zalvelin.fs.commons.logger.LogFacade;

import io.reactivex.SingleEmitter;

/**
 * A helper class that provides convenience methods for
 * safe-checking the {@link SingleEmitter} state and
 * eventually emitting the values.
 */
public class EmitterUtils {

    private static final String TAG = "b";

    /**
     * Safely emit error on the {@link SingleEmitter},
     * logs if emitting the error throws.
     *
     * @param emitter the emitter to wrap
     * @param error   error to emit
     */
    public static boolean emitError(SingleEmitter<Object> emitter, Throwable error) {
        try {
            // No disposed check here. The result of tryOnError is returned as is, and false only when it
            // throws.
            return emitter.tryOnError(error);
        } catch (Throwable t) {
            LogFacade.debug(TAG, t.getMessage());
        }
        return false;
    }

    /**
     * Safely emit {@link Boolean} on the {@link SingleEmitter},
     * logs an error if emitting exception occurs.
     *
     * @param emitter the emitter to wrap
     * @param item    value to emit
     */
    public static boolean emitBoolean(SingleEmitter<Boolean> emitter, Boolean item) {
        try {
            // A disposed emitter gets nothing and the call returns false. True means a completed
            // without throwing.
            if (!emitter.isDisposed()) {
                emitter.onSuccess(item);
                return true;
            }
        } catch (Throwable t) {
            // Any Throwable, Errors included, is swallowed and only its message is logged at debug
            // level.
            LogFacade.debug(TAG, t.getMessage());
        }
        return false;
    }

    /**
     * Safely emit a value on the {@link SingleEmitter},
     * logs an error if emitting exception occurs.
     *
     * @param emitter the emitter to wrap
     * @param value   the value to emit
     */
    public static boolean emitValue(SingleEmitter<Object> emitter, Object value) {
        try {
            if (!emitter.isDisposed()) {
                emitter.onSuccess(value);
                return true;
            }
        } catch (Throwable t) {
            LogFacade.debug(TAG, t.getMessage());
        }
        return false;
    }
}
