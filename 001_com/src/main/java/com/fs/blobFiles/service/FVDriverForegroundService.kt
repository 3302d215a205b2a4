/*
 * Keeps a foreground service alive with an ongoing notification while it starts the blob file
 * sender and schedules resends of failed uploads. onCreate creates the channel, goes foreground,
 * checks location permission, then starts the sender and the resend trigger and registers the
 * network listener. Each start command runs the injected job, and onDestroy stops the listener,
 * resend, sender and job.
 */
package com.fs.blobFiles.service

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.IBinder
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.fs.activities.MainActivity
import com.fs.activities.R
import eu.zalvelin.fs.commons.logger.LogFacade
import app.util2.NetworkMonitor
import org.koin.android.ext.android.inject
import resend.ResendScheduler
import app.transfer.BlobFileSender

class FVDriverForegroundService : Service() {

    private val eventHandler by inject<NetworkMonitor>()
    private val positionController by inject<BlobFileSender>()
    private val positionTask by inject<task.Job>()

    override fun onBind(intent: Intent): IBinder? {
        // Binding always throws, so the service can only be started, never bound.
        throw UnsupportedOperationException("Unsupported bind service")
    }

    override fun onCreate() {
        super.onCreate()

        // The channel must exist before startForeground on API 26+, since the notification is
        // built against CHANNEL_POSITIONING.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel()
        }

        try {
            // If going foreground fails, the service stops and returns early, so the sender,
            // resend and listener are never started.
            startForeground(2, buildNotification().build())
        } catch (e: Exception) {
            LogFacade.error(TAG, "Error while creating service", e)
            stopSelf()
            return
        }

        // On API 33+, a denied fine location permission stops the service before the sender
        // starts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_DENIED
            ) {
                stopSelf()
                return
            }
        }

        positionController.start()

        // A resend is scheduled once at creation, and again each time the listener reports
        // internet available.
        ResendScheduler.triggerResend(applicationContext)
        eventHandler.setListener(::refreshAppContext)
    }

    override fun onDestroy() {
        eventHandler.stop()
        ResendScheduler.clearResend(applicationContext)
        positionController.stop()
        positionTask.cancel()
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        // Each start intent runs the job again. START_NOT_STICKY means the system does not
        // recreate the killed service unless start intents are pending.
        positionTask.run()
        return Service.START_NOT_STICKY
    }

    private fun buildNotification(): NotificationCompat.Builder {
        val intent = Intent(this, MainActivity::class.java)
        // API 31+ requires an explicit mutability flag on a PendingIntent.
        val pendingIntent = PendingIntent.getActivity(
            this,
            0,
            intent,
            PendingIntent.FLAG_IMMUTABLE
        )

        return NotificationCompat.Builder(this, CHANNEL_POSITIONING).also {
            it.setOngoing(true)
            it.setContentTitle("FleetVision Driver Positioning")
            it.setContentText("")
            it.setSmallIcon(R.drawable.notification_icon)
            // A max of 0 with indeterminate false shows no progress bar.
            it.setProgress(0, 0, false)
            // VISIBILITY_SECRET hides the notification on a secure lock screen.
            it.setVisibility(NotificationCompat.VISIBILITY_SECRET)
            it.setPriority(NotificationCompat.PRIORITY_DEFAULT)
            it.setContentIntent(pendingIntent)
            it.setColor(ContextCompat.getColor(this, R.color.buttonNew))
            it.setColorized(true)
        }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun createNotificationChannel() {
        val channel = NotificationChannel(
            CHANNEL_POSITIONING,
            "Positioning",
            NotificationManager.IMPORTANCE_HIGH,
        )

        channel.description = getString(R.string.app_name)
        channel.setShowBadge(false)
        val notificationManager = getSystemService(NotificationManager::class.java)
        notificationManager.createNotificationChannel(channel)
    }

    private fun refreshAppContext(internetAvailable: Boolean) {
        // A false value is ignored, so losing connectivity schedules nothing.
        if (internetAvailable) {
            ResendScheduler.triggerResend(applicationContext)
        }
    }

    companion object {
        private const val TAG = "FVDriverForegroundService"
        private const val CHANNEL_POSITIONING = "com.fs.activities:fvd_positioning"
    }
}
