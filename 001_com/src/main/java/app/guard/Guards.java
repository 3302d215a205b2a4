package app.guard;

import java.util.Date;

/**
 * Null-safety and state-check helpers that take an {@link Environment2}.
 */
public final class Guards {

    /**
     * Returns a non-null string.
     *
     * <p>If {@code value} is {@code null}, returns an empty string.</p>
     *
     * @param value input string (may be null)
     * @return {@code value} or empty string if null
     */
    public static String nullToEmpty(Environment2 env, String value) {
        // Only null is replaced; an existing empty or blank string is returned as given.
        return value == null ? "" : value;
    }

    /**
     * Returns a non-null {@link Date}.
     *
     * <p>If {@code date} is {@code null}, returns the Unix epoch
     * ({@code new Date(0)}).</p>
     *
     * @param date input date (may be null)
     * @return {@code date} or the epoch date if null
     */
    public static Date nullToEpochDate(Environment2 env, Date date) {
        // Each null input yields a new Date, so a caller changing it affects no other caller.
        return date == null ? new Date(0L) : date;
    }

    /**
     * Throws an {@link IllegalStateException} if the provided condition is {@code true}.
     *
     * @param expression condition to evaluate
     * @param message    message to include in the exception
     * @throws IllegalStateException if {@code expression} is {@code true}
     */
    public static void checkState(Environment2 env, boolean expression, String message) {
        // Throws when the condition holds, so callers pass the failing condition rather than the
        // expected state.
        if (expression) {
            throw new IllegalStateException(message);
        }
    }

    /**
     * Does nothing.
     */
    public static void noop(Environment2 env) { }

}
