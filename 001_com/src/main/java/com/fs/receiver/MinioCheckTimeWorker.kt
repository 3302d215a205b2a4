package com.fs.receiver

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import java.util.concurrent.TimeUnit

private const val BACKOFF_DELAY_IN_MINUTES = 1L
private const val REPEAT_INTERVAL_IN_MINUTES = 15L
/**
 * Also the unique work name, so clear and trigger address the same work.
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

	// Every 15 minutes, WorkManager's minimum period, only while connected; retries back off
	// exponentially from 1 minute.
	val workRequest = PeriodicWorkRequest
		.Builder( MinioCheckTimeWorker::class.java, REPEAT_INTERVAL_IN_MINUTES, TimeUnit.MINUTES )
		.setBackoffCriteria( BackoffPolicy.EXPONENTIAL, BACKOFF_DELAY_IN_MINUTES, TimeUnit.MINUTES )
		.setConstraints( constraints )
		.build()

	// KEEP leaves already-scheduled work untouched, so repeated calls don't reset its timing.
	WorkManager.getInstance( context )
		.enqueueUniquePeriodicWork( TAG, ExistingPeriodicWorkPolicy.KEEP, workRequest )
}
