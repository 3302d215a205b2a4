package rx;

import eu.zalvelin.fs.commons.logger.LogFacade;

import po.t_2;

/**
 * A helper class that provides convenience methods for
 * safe-checking the {@link t_2} state and
 * eventually emitting the values.
 */
public class EmitterUtils {

    private static final String TAG = "b";

    /**
     * Safely emit error on the {@link t_2},
     * logs if emitting the error throws.
     *
     * @param emitter the emitter to wrap
     * @param error   error to emit
     */
    public static boolean emitError(t_2<Object> emitter, Throwable error) {
        try {
            // No disposed check here. The result of b is returned as is, and false only when b
            // throws.
            return emitter.b(error);
        } catch (Throwable t) {
            LogFacade.debug(TAG, t.getMessage());
        }
        return false;
    }

    /**
     * Safely emit {@link Boolean} on the {@link t_2},
     * logs an error if emitting exception occurs.
     *
     * @param emitter the emitter to wrap
     * @param item    value to emit
     */
    public static boolean emitBoolean(t_2<Boolean> emitter, Boolean item) {
        try {
            // A disposed emitter gets nothing and the call returns false. True means a completed
            // without throwing.
            if (!emitter.isDisposed()) {
                emitter.a(item);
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
     * Safely emit a value on the {@link t_2},
     * logs an error if emitting exception occurs.
     *
     * @param emitter the emitter to wrap
     * @param value   the value to emit
     */
    public static boolean emitValue(t_2<Object> emitter, Object value) {
        try {
            if (!emitter.isDisposed()) {
                emitter.a(value);
                return true;
            }
        } catch (Throwable t) {
            LogFacade.debug(TAG, t.getMessage());
        }
        return false;
    }
}
