/*
 * Schedules ResendTriggerWorker as unique periodic work named after the worker class, and cancels
 * it by that same name. triggerResend always cancels first and then enqueues a fresh 15-minute
 * request.
 */
package resend

import android.content.Context
import com.fs.blobFiles.worker.ResendTriggerWorker
import eu.zalvelin.fs.commons.logger.LogFacade
import java.util.concurrent.TimeUnit
import androidx.work.Constraints
import androidx.work.PeriodicWorkRequest
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.WorkManager
import androidx.work.NetworkType

object ResendScheduler {
    val TAG = ResendTriggerWorker::class.java.simpleName
    fun clearResend(context: Context) {
        LogFacade.debug(TAG, "Clear Resend worker.")
        val workManager = WorkManager.getInstance(context)
        workManager.cancelUniqueWork(TAG)
    }

    fun triggerResend(context: Context) {
        // usuwamy poprzednie zadania uruchomienia - wysyłamy zmiany co kwadrans
        clearResend(context)
        LogFacade.debug(TAG, "Trigger Resend worker.")
        // Every constraint is relaxed, so the work may run offline, on battery, while the device
        // is busy or when storage is low.
        val resendWorkConstraints = Constraints.Builder()
            .setRequiresCharging(false)
            .setRequiredNetworkType(NetworkType.NOT_REQUIRED)
            .setRequiresBatteryNotLow(false)
            .setRequiresDeviceIdle(false)
            .setRequiresStorageNotLow(false)
            .build()
        val resendToIP: PeriodicWorkRequest = PeriodicWorkRequest.Builder(
            ResendTriggerWorker::class.java,
            15,
            TimeUnit.MINUTES
        )
            .setInitialDelay(1, TimeUnit.MINUTES)
            .setBackoffCriteria(androidx.work.BackoffPolicy.EXPONENTIAL, 6, TimeUnit.MINUTES)
            .setConstraints(resendWorkConstraints)
            .build()
        val workManager = WorkManager.getInstance(context)
        // KEEP would keep an existing request, but the earlier cancel lets this one take effect.
        workManager.enqueueUniquePeriodicWork(TAG, ExistingPeriodicWorkPolicy.KEEP, resendToIP)
    }
}
