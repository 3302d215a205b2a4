/*
 * Handles uncaught exceptions by logging them, checking whether the previous crash was less than
 * two minutes ago, scheduling a restart into the main or the emergency activity, and exiting the
 * process. A repeated crash is sent to Sentry and sets the emergency flag in preferences. Any
 * other crash is passed to the handler returned by install before the exit.
 */
package app.crash;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.fs.FS;
import com.fs.activities.MainActivity;
import com.fs.emergency.ui.EmergencyActivity;

import eu.zalvelin.fs.commons.logger.LogFacade;

import io.sentry.Sentry;
import io.sentry.android.core.SentryLogcatAdapter;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import app.di4.ComponentHolder;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String tag = "b";
    /**
     * Captured when the class is initialized; install replaces it only when it is null or the app
     * runs in test mode.
     */
    private static Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();

    /**
     * INSTALL CUSTOM EXC HANDLER
     */
    public static Thread.UncaughtExceptionHandler install() {
        if (defaultHandler == null || ComponentHolder.instance.getAppComponent().isTestMode()) {
            // The replacement only logs, and re-reading it makes later install calls return this
            // logging handler.
            Thread.setDefaultUncaughtExceptionHandler((Thread.UncaughtExceptionHandler) (t, e) -> LogFacade.error(tag, e));
            CrashHandler.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        }
        return CrashHandler.defaultHandler;
    }

    /**
     * CREATE PENDING INTENT FOR APPLICATION RESTART ACCORDING TO EMERGENCY MODE
     */
    public PendingIntent restartIntent(boolean emergency) {
        Intent intent;
        if(emergency)
            intent = new Intent(FS.getContext(), EmergencyActivity.class);
        else
            intent = new Intent(FS.getContext(), MainActivity.class);
        // FLAG_ONE_SHOT lets the restart intent be sent only once; both targets use request code
        // 0.
        return PendingIntent.getActivity(FS.getContext(), 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE );
    }

    /**
     * We keep a shared preference to store the last timestamp
     * of the crash. We then compare this time to current time out.
     */
    public boolean isRepeatedCrash() {
        // Reads the previous timestamp and overwrites it with the current time before deciding.
        // Each call therefore records a crash, and a second call during the same crash would
        // compare against the first.
        long lastTime = FS.getPreferences().getLong("last_on_uncaught_exc", 0L);
        Date currTime = new Date();
        long time = currTime.getTime();
        FS.getPreferences().putLong("last_on_uncaught_exc", time);
        if (lastTime == 0) {
            return false;
        }
        // Example: with last 1,000,000 ms and now 1,090,000 ms, 1,090,000 - 120,000 = 970,000 ≤
        // 1,000,000, so it is a repeat. With now 1,200,000 ms, 1,080,000 > 1,000,000, so it is
        // not.
        if ((time - TimeUnit.MINUTES.toMillis(2L)) <= lastTime) {
            FS.getPreferences().putBoolean("is_in_emergency_mode", true);
            return true;
        }
        return false;
    }

    /**
     * UNCAUGHT EXCEPTION HANDLER - LOG EXCEPTION & RESTART APPLICATION, SWITCH TO EMERGENCY MODE AFTER A REPEATED CRASH
     */
    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // log exc
        try {
            LogFacade.error(tag, throwable);
        } catch (Throwable lfExc) {
            // If the logger itself throws, the error goes to logcat through Sentry's adapter so
            // crash handling continues.
            SentryLogcatAdapter.e(tag,lfExc.getMessage(),lfExc);
        }

        // send exception to Sentry
        boolean emergency = isRepeatedCrash();
        if ( emergency ) {
            Sentry.captureException(throwable);
        }
        PendingIntent pintent = restartIntent( emergency );

        AlarmManager alarmManager = (AlarmManager)FS.getContext().getSystemService(Context.ALARM_SERVICE);
        // Without an AlarmManager, no restart is scheduled and cleanup is skipped, but the process
        // still exits below.
        if( alarmManager != null ) {
            // restart application
            alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + 100, pintent);

            // kill current activities
            try {
                // Cleanup errors are swallowed so a failure here cannot prevent the exit.
                FS fs = FS.getInstance();
                if(fs!=null)
                    fs.cleanup();

                if (MainActivity.instance != null) {
                    MainActivity.instance.finish();
                }
            } catch (Throwable ignored) {
            }
        }

        if( !emergency ) {
             // send stack trace & kill
            install().uncaughtException(thread, throwable);
        }

        Log.d(tag, "System.exit()");
        System.runFinalization();
        // Exit status 3 marks an emergency restart and 2 a normal one.
        System.exit( emergency ? 3 : 2 );
    }

}
