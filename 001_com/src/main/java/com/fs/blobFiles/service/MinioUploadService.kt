/*
 * Keeps the storage upload client running inside a foreground service and triggers resends of
 * pending uploads. onCreate first sets up the notification channel and an ongoing notification,
 * then promotes the service to the foreground. It then starts the client, triggers one resend
 * right away, and registers a connectivity callback that triggers another resend whenever it
 * reports true. onDestroy undoes these steps: it disposes the notifier, clears scheduled resends
 * and stops the client.
 */
package com.fs.blobFiles.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.IBinder

import com.fs.activities.MainActivity
import com.fs.activities.R

import eu.zalvelin.fs.commons.logger.LogFacade

import androidx.core.app.NotificationCompat

import org.koin.android.ext.android.inject

import app.transfer.BlobFileSender as StorageClient

import resend.ResendScheduler

import eu.zalvelin.fs.commons.utils.AndroidUtil
import eu.zalvelin.fs.commons.utils.ConnectivityNotifier

/**
 * Monitors network connectivity, shows permanent notification and detects when connection appears
 * again to upload the next file again.
 */

class MinioUploadService : Service() {

    /**
     * Koin resolves this lazily on first access, which happens in onCreate.
     */
    val storageClient: StorageClient by inject()
    lateinit var connectivityNotifier: ConnectivityNotifier
    private lateinit var notificationBuilder: NotificationCompat.Builder

    override fun onBind(intent: Intent): IBinder? {
        // Binding always throws, so the service can only be used through startService.
        throw UnsupportedOperationException("Unsupported bind service")
    }

    override fun onCreate() {
        super.onCreate()

        // Foreground setup failures are only logged, and the client still starts below.
        try {
            createNotificationChannel()
            notificationBuilder = createNotification()
            // The channel must exist before this on API 26+, which is why
            // createNotificationChannel runs first.
            startForeground(2, notificationBuilder.build())
        } catch (ex: Exception) {
            LogFacade.e("AWSStorageUploadService", "Error while creating FGService", ex)
        }

        storageClient.start()
        ResendScheduler.triggerResend(applicationContext)

        connectivityNotifier = ConnectivityNotifier(this)
        // Only a true value triggers a resend; false is ignored.
        connectivityNotifier.connectivityChangeCallback = { should -> if (should) ResendScheduler.triggerResend(applicationContext) }
    }

    override fun onDestroy() {
        connectivityNotifier.dispose()
        ResendScheduler.clearResend(applicationContext)
        storageClient.stop()
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        // With START_NOT_STICKY, the system does not recreate the service after killing it unless
        // something starts it again.
        return START_NOT_STICKY
    }

    private fun createNotification(): NotificationCompat.Builder {
        val notificationIntent = Intent(this, MainActivity::class.java)
        val pendingIntent =
            PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE)

        // This channel id must match the id registered in createNotificationChannel.
        val builder = NotificationCompat.Builder(this, "com.fs.activities:fs_minio")
        builder.setOngoing(true)
        builder.setContentTitle("Example Driver S3 Storage")
        builder.setContentText("")
        builder.setSmallIcon(R.drawable.ic_cloud)
        builder.setProgress(0, 0, false)
        builder.setPriority(0)
        builder.setVisibility(-1)
        builder.setContentIntent(pendingIntent)
        builder.setColor(androidx.core.content.ContextCompat.getColor(this, R.color.grey_main))
        builder.setColorized(true)

        return builder
    }

    /**
     * Notification channel is needed for Android 8+
     */
    private fun createNotificationChannel() {
        // Below API 26 there are no notification channels, so this step is skipped.
        if (AndroidUtil.isApi26()) {
            val serviceChannel = NotificationChannel(
                "com.fs.activities:fs_minio", "S3 Storage",
                NotificationManager.IMPORTANCE_HIGH
            )
            serviceChannel.description = getString(R.string.foreground_service_storage_desc)
            serviceChannel.setShowBadge(false)

            val manager = getSystemService(NotificationManager::class.java)
            manager.createNotificationChannel(serviceChannel)
        }
    }

    companion object
}
