/*
 * Plain holder pairing an array of dispatcher entries with a message.
 */
package app.chat.database;

public class DispatcherResponse {
    public DispatcherInfo[] dispatchers;
    public String message;
}
