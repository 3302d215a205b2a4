package app.receiver

import android.content.Context
import com.fs.receiver.MinioCheckTimeWorker
import java.util.concurrent.TimeUnit
import z5.BackoffPolicy
import z5.Constraints
import z5.ExistingPeriodicWorkPolicy
import z5.NetworkType
import z5.PeriodicWorkRequest
import z5.WorkManager

private val TAG = MinioCheckTimeWorker::class.java.simpleName

fun getTag(): String? {
    return TAG
}

/**
 * KEEP leaves an already queued check alone, so repeated calls never restart the 15-minute period.
 */
fun scheduleCheck(context: Context) {
    val constraints: Constraints = Constraints.Builder()
            .d(false)
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .c(false)
            .e(false)
            .f(false)
            .build()

    // A failed run retries with exponential backoff, starting at one minute.
    val workRequest: PeriodicWorkRequest = PeriodicWorkRequest.Builder(MinioCheckTimeWorker::class.java, 15, TimeUnit.MINUTES)
            .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 1, TimeUnit.MINUTES)
            .setConstraints(constraints)
            .build()

    WorkManager.getInstance(context).enqueueUniquePeriodicWork(TAG, ExistingPeriodicWorkPolicy.KEEP, workRequest)
}

fun cancelCheck(context: Context) {
    // Cancels by the same unique name used when enqueuing.
    WorkManager.getInstance(context).a(TAG)
}
