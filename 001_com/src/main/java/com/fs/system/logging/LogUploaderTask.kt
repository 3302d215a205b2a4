/*
 * Moves stored log entries to the server in a loop of batches. start checks that the app and
 * terminal are set; then each pass loads up to searchLimit entries, sends them over RabbitMQ,
 * deletes the sent ones by id, and repeats while a pass fills the whole batch. If the connection
 * is down, the task registers itself as a ConnectionReadyListener and resumes the send from
 * onConnectionReady. The logs field carries the current batch from search through send to delete,
 * and deletedCount sums deletions across passes into the Int result. Storage and send errors end
 * the task through fail.
 */
package com.fs.system.logging

import app.headers.RabbitUtil
import app.util2.ObjectUtil
import app.util2.RxSingleTask
import com.fs.FS
import com.fs.rabbit.module.BaseRabbitModule
import com.fs.system.rabbit.request.LogsUploadRequest
import eu.zalvelin.fs.commons.logger.LogFacade
import rabbitmq2.RabbitMQConnection
import com.fs.system.logging.storage.LogStorageDomain
import io.reactivex.disposables.CompositeDisposable
import java.util.Locale

/**
 * Uploads stored log entries over RabbitMQ in batches of [searchLimit]
 * and deletes them from storage once they were sent.
 */
class LogUploaderTask(
        private val mRabbitModule: BaseRabbitModule,
        private val mLogStorageDomain: LogStorageDomain,
        timeoutMillis: Long
) : RxSingleTask<Int>(timeoutMillis), RabbitMQConnection.ConnectionReadyListener {

    companion object {
        private const val TAG = "LogUploaderTask"
        private const val searchLimit = 32
    }

    private val disposables = CompositeDisposable()
    /**
     * Holds the current batch and is replaced by each search; both the send request and deleteLogs
     * read it, and a new search starts only after the delete result arrives.
     */
    private var logs: List<GaltaRaEntity> = ArrayList()
    private var deletedCount = 0L

    override fun isErrorLoggable(th: Throwable): Boolean {
        return RabbitUtil.isNonNetworkError(th)
    }

    override fun getLogTag() = TAG

    override fun start() {
        LogFacade.v(getLogTag(), "onSubscribe")

        if (FS.getInstance() == null) {
            LogFacade.i(TAG, "App is not initialized")
            complete()
            return
        }

        if (FS.getInstance().sessionController.isTerminalNotSet) {
            LogFacade.d(TAG, "Terminal not set")
            complete()
            return
        }

        // Reset on each start so the result counts only this run's deletions.
        deletedCount = 0
        searchForLogs()
    }

    override fun onResult(obj: Int?) {
        // Drops the connection listener once a result arrives, so the finished task gets no more
        // readiness callbacks.
        mRabbitModule.removeConnectionReadyListener(this)
    }

    private fun searchForLogs() {
        LogFacade.v(TAG, "searchForLogs")

        val t = mLogStorageDomain.getLogs(searchLimit)
        disposables.add(t.subscribe(
                { result -> onSearchResult(result) },
                { error -> searchFailed(error) }
        ))
    }

    private fun onSearchResult(result: List<GaltaRaEntity>) {
        logs = result

        LogFacade.v(TAG, "Found ${result.size} logs")

        if (ObjectUtil.isCollectionNotEmpty(logs)) {
            LogFacade.v(TAG, "searchForLogs, connected: " + mRabbitModule.isConnected)

            if (mRabbitModule.isConnected) {
                sendToRabbitOnConnected()
            } else {
                LogFacade.v(mRabbitModule.TAG, String.format(Locale.US, "waiting for connection, max %s [s]...", 20.0f))
                mRabbitModule.addConnectionReadyListener(this)
            }

        } else {
            // No entries were found, so the task succeeds with 0 and nothing is sent.
            succeed(0)
        }
    }

    private fun searchFailed(error: Throwable) {
        fail(error)
    }

    private fun deleteLogs() {
        LogFacade.v(TAG, "deleteLogs, count: " + logs.size)

        if (ObjectUtil.isCollectionNotEmpty(logs)) {
            // count is the batch size including any null entries, while logList holds only the
            // non-null ids; onDeleteResult compares the deletions against that full size.
            val count = logs.size
            val logList = ArrayList<Long>(count)

            for (i in 0 until count) {
                if (logs[i] != null) {
                    logList.add(logs[i]!!.id)
                }
            }

            val t = mLogStorageDomain.delete(logList)
            disposables.add(t.subscribe(
                    { result -> onDeleteResult(count, result) },
                    { error -> deleteFailed(error) }
            ))

        } else {
            fail(IllegalStateException("Empty logs"))
        }
    }

    private fun onDeleteResult(toDelete: Int, deleted: Long) {
        LogFacade.v(TAG, "deleted: $deleted")

        deletedCount += deleted

        // Zero deletions fail the task even if earlier passes deleted entries, so the loop cannot
        // keep re-reading the same undeleted batch.
        if (deleted <= 0) {
            LogFacade.w(TAG, "Could not delete logs for some reason.")
            fail(IllegalStateException("No logs deleted"))
            return
        }

        if (toDelete != deleted.toInt()) {
            LogFacade.w(TAG, "Not all logs were deleted, toDelete: $toDelete, deleted: $deleted")
        }

        // a full batch means more logs may be waiting
        if (toDelete < searchLimit) {
            succeed(deletedCount.toInt())
        } else {
            searchForLogs()
        }
    }

    private fun deleteFailed(error: Throwable) {
        fail(error)
    }

    override fun onConnectionNotReady() {
        LogFacade.v(TAG, "onConnectionNotReady")
        // If the connection does not come up, the task ends through complete() without sending or
        // deleting anything.
        complete()
    }

    override fun onConnectionReady() {
        LogFacade.v(TAG, "onConnectionReady")
        // Unregistered first so further readiness events do not send this batch again.
        mRabbitModule.removeConnectionReadyListener(this)
        sendToRabbitOnConnected()
    }

    private fun sendToRabbitOnConnected() {
        LogFacade.v(TAG, "sendToRabbitOnConnected, thread: " + Thread.currentThread().name)

        try {
            // Deletion is chained into the success callback, so entries are removed only after the
            // request reports success; on failure they stay stored for a later run.
            val request = LogsUploadRequest(logs, {
                LogFacade.v(TAG, "sendRequest success")
                deleteLogs()
            }, { error ->
                fail(error)
            })

            mRabbitModule.sendRequest(request)
        } catch (e: Exception) {
            fail(e)
        }
    }
}
