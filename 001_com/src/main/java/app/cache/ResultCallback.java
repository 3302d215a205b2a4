/*
 * Receives dispatched text. deliver is package-private, so subclasses must live in app.cache.
 */
package app.cache;

public abstract class ResultCallback {

    abstract void deliver(String json);

}
