/*
 * Helpers that complete an RxJava SingleEmitter without throwing; each returns whether the value
 * or error was actually delivered, and logs anything thrown by the subscriber.
 */
package com.zalvelin.rabbitmq;

import eu.zalvelin.fs.commons.logger.LogFacade;

import io.reactivex.SingleEmitter;

public class RxUntil {

    private final static String TAG = RxUntil.class.getSimpleName();

    /**
     * Returns false when the subscriber has already disposed, so a late result is dropped instead
     * of emitted.
     */
    public static boolean singleOnSuccess(SingleEmitter<Boolean> source, Boolean value) {
        try {
            if (!source.isDisposed()) {
                source.onSuccess(value);
                return true;
            }
        } catch (Throwable e) {
            LogFacade.d(TAG, e.getMessage());
        }
        return false;
    }

    /**
     * Same as the Boolean variant, for emitters of any value type.
     */
    public static boolean singleOnSuccess(SingleEmitter<Object> source, Object value) {
        try {
            if (!source.isDisposed()) {
                source.onSuccess(value);
                return true;
            }
        } catch (Throwable e) {
            LogFacade.d(TAG, e.getMessage());
        }
        return false;
    }

    public static boolean singleOnError(SingleEmitter<Object> source, Throwable value) {
        try {
            // tryOnError returns false for a disposed emitter instead of routing the error to
            // RxJava's global error handler.
            return source.tryOnError(value);
        } catch (Throwable t) {
            LogFacade.d(TAG, t.getMessage());
        }
        return false;
    }

}
