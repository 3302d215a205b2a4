/*
 * Callback that receives each log entry after the logger has written it.
 */
package eu.zalvelin.fs.commons.logger;

public interface LogInterceptor {
    void intercept(LogEntry logEntry);
}
