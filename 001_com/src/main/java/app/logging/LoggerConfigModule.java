package app.logging;

import android.content.Context;

import app.config.SupportedLanguages;
import app.di4.ComponentHolder;
import app.util.AppHelper;
import app.util.AppSettings;
import app.util2.ObjectUtil;

import com.fs.FS;
import com.fs.system.logging.ClockTimeProvider;
import com.fs.system.logging.LocalStorageInterceptor;

import eu.zalvelin.fs.commons.logger.LogInterceptor;
import eu.zalvelin.fs.commons.logger.Logger;

/**
 * Module for logger configuration.
 */
public class LoggerConfigModule {

    /**
     * Creates {@link LogInterceptor} instances; none in emergency mode.
     *
     * @return An array of {@link LogInterceptor} instances.
     */

    public LogInterceptor[] createLoggers() {
        // In emergency mode no LocalStorageInterceptor is created at all.
        if (AppHelper.isEmergencyMode()) {
            return new LogInterceptor[0];
        }

        LocalStorageInterceptor lsInterceptor =
                new LocalStorageInterceptor(getLsiLogLevel(), getMaxDuplicateLogCount(), getBufferSize());
        // Storage is injected only once FS has an instance; before that the interceptor is
        // returned without one.
        if (FS.getInstance() != null) {
            ComponentHolder.INSTANCE.getLoggerComponent().injectLogger(lsInterceptor);
        }
        return new LogInterceptor[]{lsInterceptor};
    }

    /**
     * Returns the min log level that the local storage interceptor should log the messages:
     * 2 in emergency mode, otherwise the stored "lsi_log_level" setting, or 5 if it is not set.
     *
     * @return the min log level
     */

    public int getLsiLogLevel() {
        // Emergency mode overrides any stored setting.
        if (AppHelper.isEmergencyMode()) {
            return 2;
        }
        AppSettings.clear();
        int level = AppSettings.getInt2("lsi_log_level");
        // Zero counts as a stored level; only a negative result falls back to 5.
        if (level >= 0) {
            return level;
        }

        return 5;
    }

    /**
     * Returns the min log level that the logger should log the messages:
     * 2 in emergency or debug mode, otherwise the stored "log_level" setting, or 6 if it is
     * not set.
     *
     * @return the min log level
     */

    public int getLogLevel() {
        // Debug mode forces level 2 even over a stored "log_level".
        if (AppHelper.isEmergencyMode() || isDebugEnabled()) {
            return 2;
        }
        AppSettings.clear();
        int level = AppSettings.getInt2("log_level");
        if (level >= 0) {
            return level;
        }

        return 6;
    }

    /**
     * Returns the maximum number of log messages that count could repeat for local storage.
     *
     * @return value of max duplicate log count.
     */
    public int getMaxDuplicateLogCount() {
        if (AppHelper.isEmergencyMode()) {
            return 10;
        }
        AppSettings.clear();
        int level = AppSettings.getInt2("max_duplicate_log_count");
        // A stored 0 is used as given; a negative value falls back to 10, the same as emergency
        // mode.
        if (level >= 0) {
            return level;
        }
        return 10;
    }

    /**
     * Returns buffer size.
     *
     * @return value of buffer size.
     */
    public int getBufferSize() {
        return 1024;
    }

    /**
     * Returns whether the logger runs in debug mode.
     */

    public boolean isDebugEnabled() {
        return SupportedLanguages.defaultFlag;
    }

    /**
     * Returns whether persistence is enabled for the logger.
     *
     * @return persistence mode.
     */
    public boolean isPersistenceEnabled() {
        return false;
    }

    /**
     * Returns {@link Logger} instance.
     *
     * @param context Context instance for cases when it is necessary.
     * @return Logger instance.
     */
    public Logger createLogger(Context context) {
        Logger logger = new ClockTimeProvider();
        logger.init(context, isPersistenceEnabled(), isDebugEnabled());
        // The minimum level comes from getLogLevel, not getLsiLogLevel; the interceptor received
        // its own level at construction.
        logger.setMinLevel(getLogLevel());
        LogInterceptor[] loggers = createLoggers();
        // Also skips the loop for the empty array returned in emergency mode.
        if (ObjectUtil.INSTANCE.isArrayNotEmpty(loggers)) {
            for (LogInterceptor interceptor : loggers) {
                logger.addInterceptor(interceptor);
            }
        }
        return logger;
    }

}
