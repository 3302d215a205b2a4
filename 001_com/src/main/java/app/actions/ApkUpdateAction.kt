/*
 * Reads a version and filename from the message headers and, when both are present and the version
 * is newer, runs the downloader's update. Each progress step is sent back through the module as an
 * in-progress status request. Returns false for missing parameters or a version that is not newer,
 * and true once the update call returns.
 */
package app.actions

import android.annotation.SuppressLint
import app.fs.modules.FsModule
import apk.ApkDownloader
import app.headers.RabbitUtil
import com.fs.system.rabbit.request.ApkUpdateStatusRequest
import diag.DiagnosticHandler
import eu.zalvelin.fs.commons.logger.LogFacade
import kotlinx.coroutines.runBlocking

class ApkUpdateAction(
    private val rabbitModule: FsModule,
    private val apkDownloader: ApkDownloader
) : RabbitAction<Boolean> {

    companion object {
        private const val VERSION_KEY = "version"
        private const val FILENAME_KEY = "filename"
    }

    @SuppressLint("CheckResult")
    override fun handle(mRabbitHeaders: Map<String, Any>): Boolean {
        val version = RabbitUtil.getStringValue(mRabbitHeaders, VERSION_KEY)
        val filename = RabbitUtil.getStringValue(mRabbitHeaders, FILENAME_KEY)
        if (version.isBlank() || filename.isBlank()) {
            LogFacade.debug(DiagnosticHandler.TAG, "Missing required params")
            return false
        }
        if (!apkDownloader.isNewerVersion(version)) return false
        // runBlocking holds the calling thread until the suspending update finishes, so handle
        // returns only after the whole download and update.
        runBlocking {
            apkDownloader.updateIfNewer(version, filename) { status, progress ->
                rabbitModule.sendRequest(ApkUpdateStatusRequest.createInProgress(status, progress.toFloat()))
            }
        }
        return true

    }
}
