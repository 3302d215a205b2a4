/*
 * Background service that uploads stored log entries over RabbitMQ. scheduleAlarm registers an
 * inexact repeating alarm that first fires 10 seconds from now on the elapsed-realtime clock and
 * then about every 12 hours. Each start runs onHandleIntent on the IntentService worker thread,
 * which skips the upload until FS exists and a terminal id is set, then runs a LogUploaderTask and
 * blocks until it ends. cancelAlarm stops the schedule using the PendingIntent that scheduleAlarm
 * returned.
 */
package com.fs.system.logging;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.fs.FS;

import app.di4.ComponentHolder;
import eu.zalvelin.fs.commons.logger.LogFacade;

public class LogsUploadService extends IntentService {

    /**
     * 43,200,000 ms.
     */
    static final long SYNC_PERIOD = 3600_000L * 12; // 12 hrs

    static final long STARTUP_DELAY = 10_000L; // 10 sec

    public LogsUploadService() {
        super("LogsUploadService");
    }

    public static void cancelAlarm(Context context, PendingIntent pendingIntent) {
        if (pendingIntent != null) {
            pendingIntent.cancel();
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

            if (alarmManager != null) {
                alarmManager.cancel(pendingIntent);
            }
        }
    }

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, LogsUploadService.class);
        intent.setAction(Intent.ACTION_SEARCH);
        return intent;
    }

    public static PendingIntent scheduleAlarm(Context context) {

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(ALARM_SERVICE);

        if (alarmManager != null) {

            // Request code 100 with FLAG_UPDATE_CURRENT makes repeated calls reuse the same
            // PendingIntent, so rescheduling replaces the earlier alarm instead of adding another.
            PendingIntent pendingIntent =
                    PendingIntent.getService(
                            context,
                            100,
                            LogsUploadService.createIntent(context),
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
                    );

            LogFacade.verbose("LogsUploadService", "starting 'LogsUploadService'...");
            long triggerAt = SystemClock.elapsedRealtime() + STARTUP_DELAY;
            // ELAPSED_REALTIME does not wake the device, so a due upload waits until the device is
            // awake; inexact timing lets the system batch it.
            alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME, triggerAt, SYNC_PERIOD, pendingIntent);

            return pendingIntent;

        }

        // Null when no AlarmManager is available; cancelAlarm accepts that null.
        return null;

    }

    @SuppressLint("CheckResult")
    @Override
    protected void onHandleIntent(Intent intent) {

        LogFacade.verbose("LogsUploadService", "onHandleIntent, ssWorking: " +
                ", intent: " + intent + ", action: " + (intent != null ? intent.getAction() : "null"));

        if (FS.getInstance() == null) {
            return;
        }

        // wait terminal set
        if (FS.getInstance().getSessionController().hasNoTerminalId()) {
            LogFacade.info("LogsUploadService", "Terminal not set");
            return;
        }

        ComponentHolder componentHolder = ComponentHolder.instance;

        // blockingGet holds the worker thread until the task finishes, since an IntentService
        // stops itself once onHandleIntent returns; onErrorComplete turns failures into an empty
        // result, so nothing is thrown here.
        new LogUploaderTask(
                componentHolder.getAppComponent().rabbitModuleProvider().get(),
                componentHolder.getLoggerComponent().getLogStorage(),
                20_000L // 20 sec
        )
                .toMaybe()
                .subscribeOn(componentHolder.getAppComponent().schedulers().background())
                .doOnSuccess(
                        success -> LogFacade.debug("LogsUploadService", "success, uploaded: " + success)
                )
                .onErrorComplete() // errors are ignored
                .blockingGet();
    }
}
