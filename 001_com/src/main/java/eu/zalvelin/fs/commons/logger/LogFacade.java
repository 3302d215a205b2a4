package eu.zalvelin.fs.commons.logger;

import android.text.TextUtils;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Locale;

/**
 * Single static entry point for logging; a Logger must be set and initialized before any log call.
 */
public enum LogFacade {


    INSTANCE;


    /*package*/ Logger logger;

    public final static String DEFAULT_LOG_FORMAT = "%1$tF %1$tT:%1$tL %2$s/%3$s %4$s";
    private static final String TAG = "Log";

    private static Deque<String> mLastMessages = new ArrayDeque<>();

    private static final int TEST_MAX_LAST_MSG_SIZE = 16;

    /**
     * Throws IllegalStateException to the caller of i/e/d/v/w, since this runs before
     * AbstractLogger.log, which would swallow errors.
     */
    private void checkInit() {
        if ((logger == null) || (!logger.isInitialized())) {
            throw new IllegalStateException("Log repo was not inited.");
        }
    }

    private static void log(int level, String tag, String msg, Throwable t) {
        INSTANCE.doLog(level, tag, msg, t);
    }

    private void doLog(int level, String tag, String msg, Throwable t) {
        checkInit();
        LogEntry logEntity = new LogEntry();
        logEntity.level = level;
        logEntity.tag = tag;
        // A null message falls back to the throwable's message, or to "" when there is no
        // throwable message either.
        logEntity.msg = msg == null ? (t != null && t.getMessage() != null ? t.getMessage() : "") : msg;
        synchronized (mLastMessages) {
            if (mLastMessages.size() >= TEST_MAX_LAST_MSG_SIZE) {
                mLastMessages.removeFirst();
            }
            mLastMessages.addLast(logEntity.msg);
        }
        // The stack trace goes after a newline in the same msg field rather than in a separate
        // field.
        String detail = (t != null ? "\n" + getStackTraceString(t) : "");
        logEntity.msg += detail;
        logEntity.time = logger.getCurrentTime();
        // Nanosecond clock value used as the id; it is not derived from time.
        logEntity.id = System.nanoTime();

        logger.log(logEntity);
    }

    public static String logLevelToString(int level) {
        switch(level) {
            case Log.VERBOSE: return "V";
            case Log.DEBUG:   return "D";
            case Log.INFO:    return "I";
            case Log.WARN:    return "W";
            case Log.ERROR:   return "E";
            case Log.ASSERT:  return "A";
        }

        // Levels other than the six Android constants map to an empty string.
        return "";
    }

    public static String getStackTraceString(Throwable t) {
        if (t == null) {
            return "";
        }
        Throwable temp = t;
        // If any cause in the chain is an UnknownHostException, no stack trace is produced at all.
        while (temp != null) {
            if (temp instanceof UnknownHostException) {
                return "";
            }
            temp = temp.getCause();
        }
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        t.printStackTrace(pw);
        pw.flush();
        return sw.toString();
    }

    /**
     * Log info message
     * @param tag tag
     * @param msg information
     */
    public static void i(String tag, String msg) {
        log(Log.INFO, tag, msg, null);
    }

    /**
     * Log info message and stack trace
     * @param tag tag
     * @param msg message
     * @param t throwable
     */
    public static void i(String tag, String msg, Throwable t) {
        log(Log.INFO, tag, msg, t);
    }

    /**
     * Log error message
     * @param tag tag
     * @param msg message
     */
    public static void e(String tag, String msg) {
        log(Log.ERROR, tag, msg, null);
    }

    /**
     * Log error message and stack trace
     * @param tag tag
     * @param msg message
     * @param t throwable
     */
    public static void e(String tag, String msg, Throwable t) {
        log(Log.ERROR, tag, msg, t);
    }

    /**
     * Log error message and stack trace
     * @param tag tag
     * @param t throwable
     */
    public static void e(String tag, Throwable t) {
        // A null throwable gives an empty message and no stack trace.
        log(Log.ERROR, tag, t != null ? t.getMessage() : "", t);
    }

    /**
     * Log debug message
     * @param tag tag
     * @param msg info
     */
    public static void d(String tag, String msg) {
        log(Log.DEBUG, tag, msg, null);
    }

    /**
     * Log verbose message
     * @param tag tag
     * @param msg info
     */
    public static void v(String tag, String msg) {
        log(Log.VERBOSE, tag, msg, null);
    }

    /**
     * Log warning message
     * @param tag tag
     * @param msg info
     */
    public static void w(String tag, String msg) {
        // Delegates to the three-argument form with no throwable.
        w(tag, msg, null);
    }

    /**
     * Log warning message and stack trace
     * @param tag tag
     * @param t throwable
     */
    public static void w(String tag, Throwable t) {
        w(tag, t != null ? t.getMessage() : "", t);
    }

    /**
     * Log warning message and stack trace
     * @param tag tag
     * @param msg info
     * @param t throwable
     */
    public static void w(String tag, String msg, Throwable t) {
        log(Log.WARN, tag, msg, t);
    }

    // Long names of the calls above
    public static void debug(String tag, String msg) { d(tag, msg); }
    public static void verbose(String tag, String msg) { v(tag, msg); }
    public static void info(String tag, String msg) { i(tag, msg); }
    public static void info(String tag, String msg, Throwable t) { i(tag, msg, t); }
    public static void warning(String tag, String msg) { w(tag, msg); }
    public static void warning(String tag, Throwable t) { w(tag, t); }
    public static void warning(String tag, String msg, Throwable t) { w(tag, msg, t); }
    public static void error(String tag, String msg) { e(tag, msg); }
    public static void error(String tag, Throwable t) { e(tag, t); }
    public static void error(String tag, String msg, Throwable t) { e(tag, msg, t); }


    public static Logger getLogger() {
        return INSTANCE.logger;
    }

    /**
     * Replaces the logger without checking that it is initialized; checkInit catches that at the
     * next log call.
     */
    public void setLogger(Logger logger) {
        this.logger = logger;
    }

    // checks whether msg is among the recorded last messages
    public static void assertLog(final String msg) {
        // Compares with TextUtils.equals, so a null expectation matches a null recorded message.
        synchronized (mLastMessages) {
            for (String logMsg : mLastMessages) {
                if (TextUtils.equals(logMsg, msg)) {
                    // ok we have found correct expectation
                    return;
                }
            }
        }
        String errMsg = String.format(Locale.US, "Fail, expected: %1$s not found", msg);
        throw new AssertionError(errMsg);
    }
}
