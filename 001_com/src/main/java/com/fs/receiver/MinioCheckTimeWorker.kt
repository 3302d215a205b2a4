/*
 * Schedules and runs a periodic WorkManager job that checks whether the device clock suits MinIO
 * and, if not, syncs time again. The trigger function enqueues it as unique work with KEEP, so
 * repeated calls leave an existing schedule untouched, and the clear function cancels the same
 * name. Each run needs only a connected network, repeats every 15 minutes, and retries with
 * exponential backoff that starts at one minute.
 */
package com.fs.receiver

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.fs.FS
import com.fs.blobFiles.transfer.minio.MinioUtil
import deviceinfo.TimeSyncTask
import java.util.concurrent.TimeUnit

private const val BACKOFF_DELAY_IN_MINUTES = 1L
private const val REPEAT_INTERVAL_IN_MINUTES = 15L
/**
 * This internal top-level TAG is also the unique work name, so trigger and clear must share it.
 */
internal val TAG = MinioCheckTimeWorker::class.java.simpleName

fun clearMinioCheckTimeWork(context: Context) {
	WorkManager.getInstance( context ).cancelUniqueWork( TAG )
}

fun triggerMinioCheckTimeWork(context: Context) {
	val constraints = Constraints.Builder()
			.setRequiresCharging( false )
			.setRequiredNetworkType( NetworkType.CONNECTED )
			.setRequiresBatteryNotLow( false )
			.setRequiresDeviceIdle( false )
			.setRequiresStorageNotLow( false )
			.build()

	val workRequest = PeriodicWorkRequest
		.Builder( MinioCheckTimeWorker::class.java, REPEAT_INTERVAL_IN_MINUTES, TimeUnit.MINUTES )
		.setBackoffCriteria( BackoffPolicy.EXPONENTIAL, BACKOFF_DELAY_IN_MINUTES, TimeUnit.MINUTES )
		.setConstraints( constraints )
		.build()

	WorkManager.getInstance( context )
		.enqueueUniquePeriodicWork( TAG, ExistingPeriodicWorkPolicy.KEEP, workRequest )
}

/**
 * MinIO refuses requests from a clock too far from the server's: when the gap is too wide, the server
 * time is synced again, and a sync that brings no time is retried.
 */
class MinioCheckTimeWorker(context: Context, params: WorkerParameters) : Worker(context, params) {

	override fun doWork(): Result {
		if (MinioUtil.checkTimeSyncForMinio(FS.getLS())) {
			return Result.success()
		}
		// Blocks the worker thread until the sync finishes; an empty result asks WorkManager to
		// retry under the backoff policy.
		return if (TimeSyncTask().toMaybe().blockingGet() != null) Result.success() else Result.retry()
	}
}
