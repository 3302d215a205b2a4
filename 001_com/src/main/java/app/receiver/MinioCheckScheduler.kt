/*
 * Schedules and cancels one unique periodic WorkManager job running MinioCheckTimeWorker every 15
 * minutes, retried with exponential backoff starting at one minute.
 */
@file:JvmName("MinioCheckScheduler")
package app.receiver

import android.content.Context
import com.fs.receiver.MinioCheckTimeWorker
import java.util.concurrent.TimeUnit
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager

/**
 * Serves as the unique work name, so scheduleCheck and cancelCheck address the same job.
 */
private val TAG = MinioCheckTimeWorker::class.java.simpleName

fun getTag(): String? {
    return TAG
}

fun scheduleCheck(context: Context) {
    // Only a connected network is required; charging, battery, idle and storage conditions are all
    // off.
    val constraints: Constraints = Constraints.Builder()
            .setRequiresCharging(false)
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .setRequiresBatteryNotLow(false)
            .setRequiresDeviceIdle(false)
            .setRequiresStorageNotLow(false)
            .build()

    val workRequest: PeriodicWorkRequest = PeriodicWorkRequest.Builder(MinioCheckTimeWorker::class.java, 15, TimeUnit.MINUTES)
            .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 1, TimeUnit.MINUTES)
            .setConstraints(constraints)
            .build()

    // KEEP leaves an already scheduled job and its timing in place, so repeated calls do not reset
    // the period.
    WorkManager.getInstance(context).enqueueUniquePeriodicWork(TAG, ExistingPeriodicWorkPolicy.KEEP, workRequest)
}

fun cancelCheck(context: Context) {
    WorkManager.getInstance(context).cancelUniqueWork(TAG)
}
