/*
 * Downloads an update APK from the "apk" bucket when a given version string is newer than the
 * fixed current version, and reuses a local copy whose size matches the remote file. startUpdate
 * launches updateIfNewer on a private scope built from a supervisor job, the IO dispatcher and a
 * logging exception handler. updateIfNewer compares versions; obtainApk then collects the transfer
 * flow from getApkFile and turns its events into progress callbacks, error logs and a NEW_APK
 * event. The updateJob field is shared state that keeps startUpdate to one active download, and
 * cancelUpdate clears it.
 */
package apk

import android.annotation.SuppressLint
import android.os.Environment
import app.di8.CoroutineHolder
import com.fs.blobFiles.transfer.Complete
import com.fs.blobFiles.transfer.Error as TransferError
import com.fs.blobFiles.transfer.FileDownloader
import com.fs.blobFiles.transfer.FileTransferState as TransferEvent
import com.fs.blobFiles.transfer.TransferProgress
import app.util.ComparableVersion
import app.util.StorageHelper
import com.fs.FS
import event.EventType
import eu.zalvelin.fs.commons.logger.LogFacade
import java.io.File
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class ApkDownloader(
    private val fileDownloader: FileDownloader,
    private val contextProvider: CoroutineHolder
) {
    /**
     * Installed in coroutineScope so uncaught failures in launched jobs are logged instead of
     * crashing, while the SupervisorJob keeps one failed job from cancelling the scope.
     */
    private val exceptionHandler: CoroutineExceptionHandler = ApkExceptionHandler()
    private var updateJob: Job? = null
    private val coroutineScope: CoroutineScope = CoroutineScope(
        SupervisorJob()
            .plus(contextProvider.ioDispatcher)
            .plus(exceptionHandler)
    )

    fun startUpdate(
        newVersion: String,
        filename: String,
        progressListener: ((String, Int) -> Unit)?
    ) {
        // A second call while a download is running is ignored, not queued, so the earlier
        // version, filename and listener stay in effect.
        if (updateJob?.isActive == true) {
            LogFacade.debug(TAG, "Can't run APK downloading. Download APK job already in progress...")
            return
        }
        // Reached only when the previous job has finished or is null, so this cancel does not stop
        // running work.
        updateJob?.cancel()
        updateJob = coroutineScope.launch {
            updateIfNewer(newVersion, filename, progressListener)
        }
    }

    fun deleteApk(fileName: String) {
        resolveApkFile(fileName).run {
            if (exists()) {
                delete()
            }
        }
    }

    fun cancelUpdate() {
        updateJob?.cancel()
        updateJob = null
    }

    fun isNewerVersion(newVersion: String): Boolean {
        // Example: "6.910" against the current "6.902" compares positive and counts as newer,
        // while an equal version returns false.
        return ComparableVersion(newVersion).compareTo(currentVersion) > 0
    }

    private fun resolveApkFile(filename: String): File {
        // The path is built by string joining, so a filename containing slashes resolves into
        // subdirectories of downloadDir.
        return File("$downloadDir/$filename")
    }

    private fun validateApkFile(filename: String): File {
        // This only checks that the text "apk" appears somewhere in the name, so "apk_notes.txt"
        // also passes.
        require(filename.contains("apk")) { "Invalid apk name: $filename" }
        return resolveApkFile(filename)
    }

    private fun logNewApkEvent(file: File, version: String) {
        FS.getInstance().publishEventWithData(
            EventType.NEW_APK,
            mapOf(
                "new_apk_path" to file.absolutePath,
                "version" to version
            )
        )
    }

    private fun logError(exception: Throwable) {
        LogFacade.error(TAG, exception.message)
    }

    private suspend fun getRemoteApkSize(newApkName: String): Long {
        return fileDownloader.getRemoteFileSize(BUCKET_NAME, newApkName)
    }

    private suspend fun downloadApk(file: File): Flow<TransferEvent> {
        LogFacade.debug(TAG, "Downloading file ${file.name} from bucket $BUCKET_NAME")
        return fileDownloader.download(BUCKET_NAME, file, file.name)
    }

    @SuppressLint("CheckResult")
    suspend fun getApkFile(newApkName: String): Flow<TransferEvent> {
        val currentApk: File
        try {
            currentApk = validateApkFile(newApkName)
        } catch (e: Exception) {
            // A validation failure is delivered as an error event in the flow rather than thrown,
            // so collectors handle it like any other transfer error.
            return flow { emit(TransferError(e)) }
        }

        // A zero-length file is treated as missing, so an empty leftover file leads to a fresh
        // download.
        if (!currentApk.exists() || currentApk.length() <= 0) {
            LogFacade.debug(TAG, "APK doesn't exists on local storage")
            return downloadApk(currentApk)
        }

        LogFacade.debug(TAG, "APK exists on local storage")
        // Size is the only check on the local file, so a file of the same size is reported
        // Complete without any download.
        if (getRemoteApkSize(newApkName) == currentApk.length()) {
            LogFacade.debug(TAG, "Local APK file match size with remote version")
            return flow { emit(Complete(currentApk)) }
        }
        LogFacade.debug(TAG, "Local APK file doesn't match size with remote version")
        // The stale file is removed before the download writes to the same path.
        currentApk.delete()
        return downloadApk(currentApk)
    }

    private suspend fun obtainApk(
        newApkName: String,
        newApkVersion: String,
        progressListener: ((String, Int) -> Unit)?
    ) {
        // This throws on an invalid name before any flow starts, and inside a job launched by
        // startUpdate the exception reaches ApkExceptionHandler.
        val currentApk = validateApkFile(newApkName)
        getApkFile(newApkName)
            .flowOn(contextProvider.ioDispatcher)
            .catch { error -> emit(TransferError(error)) }
            .collect {
                when (it) {
                    is TransferError -> {
                        val error = it.throwable
                        if (error != null) {
                            LogFacade.debug(TAG, "APK download error " + error.message)
                            logError(error)
                        }
                    }
                    is TransferProgress -> {
                        // The listener call switches to the context element from
                        // contextProvider.job instead of running on the IO dispatcher used for the
                        // transfer.
                        withContext(contextProvider.job) {
                            progressListener?.invoke(
                                newApkVersion,
                                it.progress
                            )
                            LogFacade.debug(TAG, "APK download progress: " + it.progress)
                        }
                    }
                    is Complete -> {
                        withContext(contextProvider.job) {
                            LogFacade.debug(TAG, "APK download completed.")
                            // 100 is reported on completion even on the reuse path, where no
                            // progress events were emitted.
                            progressListener?.invoke(newApkVersion, 100)
                            logNewApkEvent(currentApk, newApkVersion)
                        }
                    }
                }
            }

    }

    /**
     * This is public, so callers can run the check in their own coroutine, but such a run is not
     * tracked by updateJob and cancelUpdate does not stop it.
     */
    suspend fun updateIfNewer(
        newApkVersion: String,
        newApkName: String,
        progressListener: ((String, Int) -> Unit)?
    ) {
        if (isNewerVersion(newApkVersion)) {
            obtainApk(newApkName, newApkVersion, progressListener)
        } else {
            LogFacade.debug(TAG, "$newApkVersion isn't newer than current version, aborting update")
        }
    }

    private class ApkExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            LogFacade.error(TAG, "Unexpected exception during APK update.", exception)
        }
    }

    private val currentVersion: ComparableVersion
        /**
         * Every comparison in isNewerVersion is made against this fixed string.
         */
        private get() = ComparableVersion("6.902")

    companion object {
        private const val TAG = "ApkDownloader"
        private const val BUCKET_NAME = "apk"
        private const val APP_FOLDER = "FS APK"

        // Falls back to the plain Downloads directory when the app folder is unavailable.
        val downloadDir: String
            get() {
                // This is evaluated on each access, so the directory lookup or creation runs every
                // time a file path is resolved.
                return StorageHelper
                    .getOrCreateDirectory(Environment.DIRECTORY_DOWNLOADS, APP_FOLDER)
                    ?.getPath() ?: getFallbackDirectory()
            }

        private fun getFallbackDirectory(): String {
            return StorageHelper.getOrCreateFile(
                Environment.DIRECTORY_DOWNLOADS,
                ""
            ).path
        }
    }
}
