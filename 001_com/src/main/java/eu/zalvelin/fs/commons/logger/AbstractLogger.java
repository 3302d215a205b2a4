/*
 * Filters log entries against a minimum level, passes each one that qualifies to the subclass's
 * write step and then to every registered interceptor in insertion order. An interceptor that
 * throws is reported on standard error and the later ones still run; any other failure inside log
 * is printed and swallowed.
 */
package eu.zalvelin.fs.commons.logger;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractLogger implements Logger {

    private List<LogInterceptor> interceptors;
    private int minLevel;

    @Override
    public void addInterceptor(final LogInterceptor interceptor) {
        if (interceptors == null) {
            interceptors = new ArrayList<>(1);
        }
        interceptors.add(interceptor);
    }

    @Override
    public List<LogInterceptor> getInterceptors() {
        // Returns null until the first interceptor is added, because the list is created lazily.
        return interceptors;
    }

    @Override
    public void setMinLevel(final int minLevel) {
        this.minLevel = minLevel;
    }

    @Override
    public void log(final LogEntry logEntry) {
        try {
            if (!isLoggable(logEntry)) {
                return;
            }
            write(logEntry);

            // pass to interceptors
            List<LogInterceptor> logInterceptors = interceptors;
            if (logInterceptors != null) {
                for (LogInterceptor interceptor : logInterceptors) {
                    try {
                        interceptor.intercept(logEntry);
                    } catch (Exception ex) {
                        System.err.println("Error while intercepting log: " + ex.getMessage());
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public boolean isLoggable(final LogEntry logEntry) {
        // An entry whose level equals minLevel passes; with the default of 0, any non-negative
        // level passes.
        return logEntry.level >= minLevel;
    }

    /*package*/ abstract void write(LogEntry logEntry);

}
