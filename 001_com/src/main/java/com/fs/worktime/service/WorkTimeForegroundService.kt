/*
 * Runs a sticky foreground service that periodically pulls work-time data through
 * WorkTimeRepository and drives a local countdown ticker. onCreate registers the notification
 * channel, and each onStartCommand promotes the service to foreground, replaces any earlier
 * coroutine job, and loops fetch-then-delay on the IO dispatcher supplied by CoroutineHolder. A
 * fetched entity goes to WorkTimeAlert, and if it carries adviceNextStopTimeTo it restarts the
 * ticker, whose callback rewrites and saves that entity. onDestroy removes the notification,
 * cancels the loop and stops the ticker.
 */
package com.fs.worktime.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import com.fs.worktime.storage.WorkTimeRepository
import kotlinx.coroutines.GlobalScope
import com.zalvelin.rabbitmq.module.BaseRabbitMQModule
import com.fs.activities.R
import com.fs.activities.MainActivity
import app.di8.CoroutineHolder
import eu.zalvelin.fs.commons.logger.LogFacade
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import com.fs.worktime.model.entity.WorkTimeEntity
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.qualifier.named
import com.fs.system.Settings
import worktime4.WorkTimeAlert
import worktime.TimeTicker
import java.util.concurrent.TimeUnit

class WorkTimeForegroundService : Service(), KoinComponent {

    private val tickerManager: WorkTimeAlert by inject()
    private val timer: TimeTicker by inject()
    private val workTimeApi: WorkTimeRepository by inject()
    private val rabbitModule: BaseRabbitMQModule by inject(named("work_time_rabbit_module"))
    private val settings: CoroutineHolder by inject()
    private val preferences: Settings by inject()

    private lateinit var serviceJob: Job
    private lateinit var serviceScope: CoroutineScope

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        createNotificationChannel()
    }

    override fun onDestroy() {
        stopForegroundCompat()
        // Cancelling the job ends the fetch loop, but the ticker runs in GlobalScope and must be
        // stopped separately on the next line.
        serviceJob.cancel()
        timer.stopTicker()
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)

        // The same id 1001 is used on every start, so repeated starts update one notification
        // instead of stacking new ones.
        startForeground(1001, buildNotification())

        // Without this cancel, each repeated start command would leave another fetch loop running
        // in parallel.
        if (::serviceJob.isInitialized) serviceJob.cancel()
        serviceJob = Job()
        serviceScope = CoroutineScope(settings.ioDispatcher + serviceJob)

        serviceScope.launch {
            while (isActive) {
                fetchWorkTimeData()
                // A missing setting falls back to 2 minutes, which is 120000 ms of delay; the
                // fetch runs before the first wait, so data is requested immediately on start.
                val waitMinutes = preferences.getValueInteger("workTimeIntervalMinutes") ?: 2
                delay(TimeUnit.MINUTES.toMillis(waitMinutes.toLong()))
            }
        }

        return START_STICKY
    }

    private suspend fun fetchWorkTimeData() {
        try {
            // When the broker is not connected the fetch is skipped silently, and the loop simply
            // retries after the next interval.
            if (!rabbitModule.isConnected) {
                return
            }

            LogFacade.d("WorkTimeForegroundService", "Fetching work time data from Rabbit (Foreground Service)")
            val data = workTimeApi.refreshWorkTime()
            if (data != null) {
                tickerManager.notifyWorkTimeAlert(data)
                // Only a non-null adviceNextStopTimeTo restarts the ticker, and the same entity
                // instance is handed over to be mutated by each tick.
                data.adviceNextStopTimeTo?.let {
                    startTicker(it.toInt(), data)
                }
            }
        } catch (e: Exception) {
            // The exception is logged and swallowed, so the loop continues and tries again after
            // the next delay.
            LogFacade.e("WorkTimeForegroundService", "Error while fetching work time data from Rabbit", e)
        }
    }

    private fun buildNotification(): android.app.Notification {
        val notificationIntent = Intent(this, MainActivity::class.java)
        // FLAG_IMMUTABLE is required for PendingIntents on newer Android versions, and tapping the
        // notification opens MainActivity.
        val pendingIntent: PendingIntent = PendingIntent.getActivity(
            this, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE
        )

        // This channel id must match the one registered in createNotificationChannel, or the
        // notification has no channel on API 26 and above.
        return NotificationCompat.Builder(this, "com.fs.worktime.channel")
            .setContentTitle(getString(R.string.not_details_data))
            .setContentText(getString(R.string.not_details_data))
            .setSmallIcon(R.drawable.ic_notification_dialog)
            .setContentIntent(pendingIntent)
            .setOngoing(true)
            .build()
    }

    private fun createNotificationChannel() {
        // Notification channels exist only from API 26, and older versions ignore the channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                "com.fs.worktime.channel",
                "WorkTime Service",
                NotificationManager.IMPORTANCE_LOW
            ).apply {
                description = "Channel for WorkTime Foreground Service"
            }

            getSystemService(NotificationManager::class.java)?.createNotificationChannel(channel)
        }
    }

    private fun startTicker(fromIml: Int, tickerData: WorkTimeEntity) {
        try {
            // Stopping first ensures that a newer fetch replaces any countdown that is still
            // running instead of running beside it.
            timer.stopTicker()
            tickerManager.setCallback(timer)

            timer.startTicker(fromIml, GlobalScope) { seconds ->
                LogFacade.d("WorkTimeForegroundService", "Ticker update: $seconds seconds remaining")
                // All three countdown fields receive the same remaining seconds, and
                // updatedByLocalTime marks the values as locally derived before the warning check
                // and save.
                tickerData.drivingNextBreakDurationTime = seconds
                tickerData.continuousDrivingTimeLeft = seconds
                tickerData.adviceNextStopTimeTo = seconds
                tickerData.updatedByLocalTime = true
                tickerManager.showStopDriveWarning(applicationContext, tickerData)
                tickerManager.saveWorkTime(tickerData)
            }
        } catch (e: Exception) {
            LogFacade.e("WorkTimeForegroundService", "Error while starting ticker", e)
        }
    }

    // Compat helper to stop foreground in a backwards-compatible way
    fun Service.stopForegroundCompat() {
        // The STOP_FOREGROUND_REMOVE flag exists from API 24, and older versions use the
        // deprecated boolean overload, where true also removes the notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            this.stopForeground(Service.STOP_FOREGROUND_REMOVE)
        } else {
            @Suppress("DEPRECATION")
            this.stopForeground(true)
        }
    }
}
