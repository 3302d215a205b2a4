/*
 * Handles an uncaught exception by logging it, setting an alarm that relaunches the app about 100
 * ms later, and then exiting the process. isNextUncaughtException stores each crash time in local
 * storage. A second crash within two minutes of the previous one sets the emergency flag, reports
 * to Sentry and makes the relaunch open EmergencyActivity instead of MainActivity. Only in the
 * normal case is the exception also passed on to the handler from getDefaultHandler.
 */
package com.fs.exceptions;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDiskIOException;
import android.util.Log;

import com.fs.FS;
import com.fs.activities.BuildConfig;
import com.fs.activities.MainActivity;
import com.fs.emergency.ui.EmergencyActivity;
import com.fs.injection.Injector;

import eu.zalvelin.fs.commons.logger.LogFacade;

import io.sentry.Sentry;
import io.sentry.android.core.SentryLogcatAdapter;

import java.util.Date;
import java.util.concurrent.TimeUnit;

public class CustomExHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = CustomExHandler.class.getSimpleName();
    /**
     * Read once when the class loads; getDefaultHandler replaces it with a handler that only logs
     * when it is null or in test mode.
     */
    private static Thread.UncaughtExceptionHandler mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();

    /**
     * Both intents use request code 0 and FLAG_ONE_SHOT, so the scheduled intent can be sent only
     * once.
     */
    public PendingIntent getPendingIntent(boolean runDiagnostic) {
        if (runDiagnostic) {
            return PendingIntent.getActivity(FS.getContext(), 0,
                new Intent(FS.getContext(), EmergencyActivity.class),
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        }

        return PendingIntent.getActivity(FS.getContext(), 0,
            new Intent(FS.getContext(), MainActivity.class),
            PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // If the logger itself throws, the error goes to the Sentry logcat adapter, and handling
        // still goes on to the restart.
        try { LogFacade.e(TAG, ex); } catch (Throwable e) { SentryLogcatAdapter.e(TAG, e.getMessage(), e); }

        // In debug builds the setting debug_dont_restart_app_on_uncaught_exc skips the restart.
        // SQLite disk I/O errors, thrown directly or as the cause, still restart.
        if (BuildConfig.DEBUG) {
            if (FS.getLS().getBool("debug_dont_restart_app_on_uncaught_exc")) {
                if (!(ex instanceof SQLiteDiskIOException || ex.getCause() instanceof SQLiteDiskIOException)) {
                    return;
                }
            }
        }

        // This call also writes the current time. A second call for the same crash would compare
        // against that fresh value and report a repeat.
        boolean switchToDiagnosticMode = isNextUncaughtException();

        if (switchToDiagnosticMode) {
            Sentry.captureException(ex);
        }
        // restart the app; after repeated crashes open EmergencyActivity instead
        PendingIntent pendingIntent = getPendingIntent(switchToDiagnosticMode);

        AlarmManager mgr = (AlarmManager) FS.getContext().getSystemService(Context.ALARM_SERVICE);
        if (mgr != null) {
            // The alarm uses RTC wall-clock time and fires after the process has exited below.
            mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, pendingIntent);

            // Failures during cleanup are swallowed so that the exit below is still reached.
            try {
                FS fs = FS.get();
                if (fs != null) {
                    fs.cleanup();
                }

                if (MainActivity.instance != null) {
                    MainActivity.instance.finish();
                }
            } catch (Throwable e) {
                // Ignore
            }
        }

        // In diagnostic mode the default handler is skipped and the exit code is 3. Otherwise the
        // default handler runs first and the code is 2.
        if (!switchToDiagnosticMode) {
            getDefaultHandler().uncaughtException(thread, ex);
        }

        Log.d(TAG, "System.exit()");
        System.runFinalization();
        System.exit(switchToDiagnosticMode ? 3 : 2);
    }

    /**
     * Example: with a previous crash at 10:00:00 and this one at 10:01:30, the gap is 90 s, which
     * is within 120 s, so the result is true and emergency mode is set. At 10:03:00 the result
     * would be false. A stored 0 means no earlier crash, so the first crash is never diagnostic.
     */
    public boolean isNextUncaughtException() {
        long lastUncaughtException = FS.getLS().getLong("last_on_uncaught_exc", 0L);
        long currentTimestamp = new Date().getTime();

        FS.getLS().setLong("last_on_uncaught_exc", currentTimestamp);

        if (lastUncaughtException == 0) {
            return false;
        }

        if (lastUncaughtException >= currentTimestamp - TimeUnit.MINUTES.toMillis(2)) {
            FS.getLS().setBool("is_in_emergency_mode", true);
            return true;
        }

        return false;
    }

    /**
     * Get the uncaught exception handler that was the default when this class was loaded.
     * If there is none, or in test mode, a handler that only logs the exception is installed and returned.
     *
     * @return the default uncaught exception handler
     */
    public static Thread.UncaughtExceptionHandler getDefaultHandler() {
        // In test mode the process-wide default handler is replaced on every call, not only when
        // none was present.
        if (mDefaultHandler == null || Injector.INSTANCE.get().isTestMode()) {
            Thread.setDefaultUncaughtExceptionHandler(
                (t, e) -> LogFacade.e(TAG, e));
            CustomExHandler.mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        }
        return CustomExHandler.mDefaultHandler;
    }

}
