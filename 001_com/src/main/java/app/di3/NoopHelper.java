/*
 * Provides a static method that does nothing and returns at once.
 */
package app.di3;

public final class NoopHelper {
    public static void noop() {
    }
}
