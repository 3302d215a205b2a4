/*
 * Downloads an APK from the "apk" bucket when a newer version string is offered, then publishes a
 * NEW_APK event carrying the file path and version. updateApk checks the version with
 * canUpdateApk. obtainApk then collects the flow from getApkFile, which either reuses a local file
 * whose size matches the remote size or downloads it through FileDownloader. Progress and
 * completion callbacks run on the main context, and errors are only logged. coroutineUpdateApk
 * runs one update at a time in a supervised IO scope, and dispose cancels it.
 */
package com.fs.blobFiles.apk

import android.os.Environment

import com.fs.FS
import com.fs.blobFiles.transfer.Complete
import com.fs.blobFiles.transfer.Error
import com.fs.blobFiles.transfer.FileDownloader
import com.fs.blobFiles.transfer.FileTransferState
import com.fs.blobFiles.transfer.TransferProgress
import com.fs.coroutines.CoroutinesContextProvider
import app.util.ComparableVersion
import com.fs.helpers.IsolatedStorageFile
import event.EventType

import eu.zalvelin.fs.commons.logger.LogFacade as LogMgr

import java.io.File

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

/**
 * Helper class to download and update the FS apk from the apk bucket.
 */
class ApkDownloader(
    private val fileDownloader: FileDownloader,
    private val contextProvider: CoroutinesContextProvider
) {

    /**
     * Holds the single running update; coroutineUpdateApk checks it to refuse overlapping runs,
     * and dispose clears it.
     */
    private var downloadJob: Job? = null

    private val exceptionHandler = CoroutineExceptionHandler { _, exception ->
        LogMgr.e(TAG, "Unexpected exception during APK update.", exception)
    }

    /**
     * SupervisorJob keeps one failed update from cancelling the scope, so later launches still
     * work; uncaught exceptions reach exceptionHandler and are logged.
     */
    private val downloaderScope = CoroutineScope(SupervisorJob() + contextProvider.io + exceptionHandler)

    /**
     * Helper method to update apk from coroutine. This method only calls
     * the updateApk method in a new Coroutine.
     * @see updateApk
     */
    fun coroutineUpdateApk(
        newVersion: String,
        filename: String,
        progressCallback: ((String, Int) -> Unit)? = null
    ) {
        // A call made while a download is active is dropped rather than queued, so its version and
        // callback are never used.
        if (downloadJob?.isActive == true) {
            LogMgr.d(TAG, "Can't run APK downloading. Download APK job already in progress...")
            return
        }
        downloadJob?.cancel()
        downloadJob = downloaderScope.launch {
            updateApk(newVersion, filename, progressCallback)
        }
    }

    /**
     * Helper method to cancel the downloadJob
     */
    fun dispose() {
        downloadJob?.cancel()
        downloadJob = null
    }

    /**
     * Update apk if conditions are met. When apk download ends this method will
     * publish an NEW_APK event via FS object
     */
    suspend fun updateApk(
        newVersion: String,
        filename: String,
        progressCallback: ((String, Int) -> Unit)? = null
    ) {
        if (canUpdateApk(newVersion)) {
            obtainApk(filename, newVersion, progressCallback)
        } else {
            LogMgr.d(TAG, "$newVersion isn't newer than current version, aborting update")
        }
    }

    /**
     * Check whether if Apk can be updated
     */
    fun canUpdateApk(newVersion: String): Boolean {
        // Only a version that ComparableVersion orders strictly above currentVersion proceeds; an
        // equal version is refused.
        return ComparableVersion(newVersion).compareTo(currentVersion) > 0
    }

    /**
     * Built from a fixed string on every access rather than stored.
     */
    private val currentVersion: ComparableVersion
        get() = ComparableVersion("6.700")

    /**
     * Download apk from Fs bucket and notify new apk
     * @see notifyNewFsApk
     */
    private suspend fun obtainApk(
        fileName: String,
        version: String,
        progressCallback: ((String, Int) -> Unit)?
    ) {
        // Resolved before collecting so the Complete branch can publish its path; it throws for
        // names not ending in "apk", outside the flow's catch.
        val file = getTargetApkFile(fileName)
        // catch turns exceptions from upstream into Error states, handled by the same branch as
        // errors reported by the downloader.
        getApkFile(fileName)
            .flowOn(contextProvider.io)
            .catch { emit(Error(it)) }
            .collect { status ->
                when (status) {
                    is TransferProgress -> withContext(contextProvider.main) {
                        progressCallback?.invoke(version, status.progress)
                        LogMgr.d(TAG, "APK download progress: ${status.progress}")
                    }
                    is Complete -> withContext(contextProvider.main) {
                        LogMgr.d(TAG, "APK download completed.")
                        // Completion always reports 100 even if the last progress value was lower,
                        // or if no progress was emitted because a local file was reused.
                        progressCallback?.invoke(version, 100)
                        // The published path matches the file getApkFile wrote, because both come
                        // from getFileForApk with the same name.
                        notifyNewFsApk(file, version)
                    }
                    is Error -> {
                        // An Error without a throwable is ignored without logging.
                        status.throwable?.let {
                            LogMgr.d(TAG, "APK download error ${it.message}")
                            errorHandler(it)
                        }
                    }
                }
            }
    }

    /**
     * Notify that a new fs apk was downloaded
     */
    internal fun notifyNewFsApk(file: File, version: String) {
        FS.get().publishEventWithData(
            EventType.NEW_APK,
            mapOf("new_apk_path" to file.absolutePath, "version" to version)
        )
    }

    /**
     * Return a flow of transfer events for the apk file. A local file whose size
     * matches the remote one is reused, otherwise the apk is downloaded
     */
    suspend fun getApkFile(fileName: String): Flow<FileTransferState> {
        val tmpFile: File = try {
            getTargetApkFile(fileName)
        } catch (e: Exception) {
            // An invalid name becomes a one-item Error flow here instead of an exception for the
            // caller.
            return flow { emit(Error(e)) }
        }
        // A zero-length local file counts as absent, so it is downloaded over without first
        // querying the remote size.
        if (tmpFile.exists() && tmpFile.length() > 0) {
            LogMgr.d(TAG, "APK exists on local storage")
            val remoteSize = getRemoteFileSize(fileName)

            // Size is the only check: a local file with the same length as the remote one is
            // reported as Complete without downloading.
            return if (remoteSize == tmpFile.length()) {
                LogMgr.d(TAG, "Local APK file match size with remote version")
                flow { emit(Complete(tmpFile)) }
            } else {
                LogMgr.d(TAG, "Local APK file doesn't match size with remote version")
                // The mismatched file is removed before downloading again; the result of delete is
                // ignored.
                tmpFile.delete()
                downloadFile(tmpFile)
            }
        }
        LogMgr.d(TAG, "APK doesn't exists on local storage")
        return downloadFile(tmpFile)
    }

    /**
     * Check if apk name is valid. Return a file that contains the apk
     */
    private fun getTargetApkFile(fileName: String): File {
        // The suffix check has no dot, so a name like "fooapk" also passes.
        if (!fileName.endsWith("apk")) {
            throw IllegalArgumentException("Invalid apk name: $fileName")
        }
        return getFileForApk(fileName)
    }

    /**
     * Delete file containing apk downloaded on
     * Environment.DIRECTORY_DOWNLOADS
     */
    fun deleteApkFile(fileName: String) {
        val file = getFileForApk(fileName)
        if (file.exists()) {
            file.delete()
        }
    }

    private suspend fun getRemoteFileSize(fileName: String) =
        fileDownloader.getRemoteFileSize(APK_BUCKET, fileName)

    private suspend fun downloadFile(
        file: File
    ): Flow<FileTransferState> {
        LogMgr.d(
            TAG,
            "Downloading file ${file.name} from bucket $APK_BUCKET"
        )
        // The remote object name is the local file's name, so the bucket key equals the fileName
        // passed to getApkFile.
        return fileDownloader.download(APK_BUCKET, file, remoteFileName = file.name)
    }

    private fun getFileForApk(fileName: String) =
        File("$defaultApkDir/$fileName")

    private fun errorHandler(exception: Throwable) {
        LogMgr.e(TAG, exception.message)
    }

    companion object {

        private const val TAG = "ApkDownloader"

        private val defaultDownloadDir
            get() = IsolatedStorageFile.getStoragePath(Environment.DIRECTORY_DOWNLOADS, "").path

        /**
         * Falls back to the plain downloads path when the "FS APK" subdirectory path is null.
         */
        val defaultApkDir
            get() = IsolatedStorageFile.getStorageDirPath(
                Environment.DIRECTORY_DOWNLOADS, "FS APK"
            )?.path ?: defaultDownloadDir

        /**
         * Used for both the remote size lookup and the download.
         */
        const val APK_BUCKET = "apk"
    }
}
