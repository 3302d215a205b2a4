package com.fs.blobFiles.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.fs.blobFiles.data.BlobFile
import com.fs.blobFiles.data.BlobFile.SendingState as BlobFileStatus
import com.fs.FS
import app.blob.ItemDao
import eu.zalvelin.fs.commons.logger.LogFacade
import io.sentry.Sentry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import resend.ResendScheduler
import app.util.TimeUtil
import java.util.concurrent.TimeUnit

class ResendTriggerWorker(
    context: Context,
    params: WorkerParameters,
) : CoroutineWorker(context, params), KoinComponent {

    private val repository by inject<ItemDao>()
    private val fs: FS by inject()

    override suspend fun doWork(): Result {
        return withContext(Dispatchers.IO) {
            // This blocks, which is why the body runs on the IO dispatcher.
            val items = repository.getAll().blockingGet()
            val failedItems = items.filter { it.status == BlobFileStatus.SENDING_INFO_ERROR }

            if (failedItems.isEmpty()) {
                LogFacade.debug(ResendScheduler.TAG, "No files to retry")
                return@withContext Result.success() // No items to retry
            }

            // runAttemptCount starts at 0. Runs 0 to 3 may return retry, and the fifth run gives
            // up.
            if (runAttemptCount > 3) {
                LogFacade.debug(ResendScheduler.TAG, "Used max attempts count")
                return@withContext Result.failure() // Give up on retries
            }

            // Returning here leaves the items untouched, so their retry counts do not grow while
            // offline.
            if (!fs.isRabbitConnected()) {
                LogFacade.debug(ResendScheduler.TAG, "Not connected to network")
                return@withContext Result.retry()
            }

            // The items are changed in place. retry rises before updateRetryState reads it,
            // so the first retry sees 1.
            failedItems.map {
                it.apply {
                    it.retry++
                    updateRetryState(it)
                }
            }.forEach {
                repository.exists(it).subscribe()
                LogFacade.debug(ResendScheduler.TAG, "Retry blob file ${it.errorInfo}")
            }

            LogFacade.debug(ResendScheduler.TAG, "Finishing work")
            Result.success()
        }
    }

    private fun updateRetryState(blobFile: BlobFile) {
        val now = TimeUtil.now()
        LogFacade.debug(ResendScheduler.TAG, "Blob file ${blobFile.id} retry count: ${blobFile.retry}")

        // toHours truncates. With count 8 and 8h59m since lastUpdateDate, the value is 8 and nothing
        // resets. A null lastUpdateDate gives a huge diff and always resets.
        if (blobFile.retry > 7) {
            val timeDiff = now.time - (blobFile.lastUpdateDate?.time ?: 0L)
            LogFacade.debug(ResendScheduler.TAG, "Blob file ${blobFile.id} time diff: $timeDiff")
            // If more than 8 hours passed since the last retry, reset the retry count, last retry time and status
            if (timeDiff > 0 && TimeUnit.MILLISECONDS.toHours(timeDiff) > 8) {
                blobFile.retry = 0
                blobFile.lastUpdateDate = now
                blobFile.status = BlobFileStatus.NEW
            }
            return
        }

        // If retry count is more than 6 and there is an error message, report it
        if (blobFile.retry > 6 && !blobFile.errorInfo.isNullOrEmpty()) {
            Sentry.captureMessage("Can not send blob file ${blobFile.file.name}")
        }

        // Update last retry time and reset status to NEW
        blobFile.lastUpdateDate = now
        blobFile.status = BlobFileStatus.NEW
    }
}
