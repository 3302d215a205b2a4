/*
 * Thin wrappers that tag each log line with "TransportRuntime." plus a component name. Debug and
 * info go to the platform log, while errors and warnings go through Sentry's logcat adapter.
 */
package transport.logging;

import android.util.Log;

import io.sentry.android.core.SentryLogcatAdapter;

public final class TransportLogger {
    /**
     * For example, component "net" gives the tag "TransportRuntime.net".
     */
    private static String buildTag(String component) {
        return "TransportRuntime." + component;
    }

    /**
     * arg is always one format argument, even when it is an array. A mismatched format throws from
     * String.format before anything is logged.
     */
    public static void logDebug(String component, String format, Object arg) {
        Log.d(buildTag(component), String.format(format, arg));
    }

    public static void logDebugVarargs(String component, String format, Object... args) {
        Log.d(buildTag(component), String.format(format, args));
    }

    public static void logError(String component, String message, Throwable thr) {
        SentryLogcatAdapter.e(buildTag(component), message, thr);
    }

    public static void logInfo(String component, String message) {
        Log.i(buildTag(component), message);
    }

    public static void logWarning(String component, String format, Object arg) {
        SentryLogcatAdapter.w(buildTag(component), String.format(format, arg));
    }
}
