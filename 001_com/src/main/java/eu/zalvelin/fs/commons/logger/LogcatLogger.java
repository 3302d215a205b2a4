/*
 * Writes entries either to standard output or to the Android log, as chosen by the flags passed to
 * init, which also marks the logger initialized. Standard output takes precedence and skips the
 * Android log. Otherwise, writing before init throws, and AbstractLogger.log catches and prints
 * that exception.
 */
package eu.zalvelin.fs.commons.logger;

import android.content.Context;
import android.util.Log;

public abstract class LogcatLogger extends AbstractLogger {

    private boolean initialized = false;
    private boolean printToStdout;
    private boolean logcatEnabled;

    private void ensureInitialized() {
        if (!initialized) {
            throw new IllegalStateException("Log not initialized");
        }
    }

    @Override
    public boolean isInitialized() {
        return initialized;
    }

    @Override
    public void init(final Context ctx, final boolean printToStdout, final boolean logcatEnabled) {
        this.printToStdout = printToStdout;
        this.initialized = true;
        this.logcatEnabled = logcatEnabled;
    }

    @Override /*package*/ void write(final LogEntry logEntry) {
        if (printToStdout) {
            System.out.println(logEntry);
            return;
        }

        ensureInitialized();

        if (isLogcatEnabled()) {
            Log.println(logEntry.level, logEntry.tag, logEntry.msg);
        }
    }

    public boolean isLogcatEnabled() {
        return logcatEnabled;
    }
}
