/*
 * Handles a diagnostic request to update the APK. It reads the version and filename from the
 * headers and asks ApkDownloader whether that version may be installed. It then runs the update
 * while blocking the calling thread and reports progress over RabbitMQ. It returns true once
 * updateApk returns, and false when a parameter is missing or the update is refused.
 */
package com.fs.system.diag.actions

import com.fs.blobFiles.apk.ApkDownloader
import com.fs.rabbit.RabbitUtil
import com.fs.system.diag.DiagnosticActionHandler
import com.fs.system.diag.EDiagActionType
import com.fs.system.rabbit.FSRabbitMQModule
import com.fs.system.rabbit.request.ApkUpdateStatusRequest
import eu.zalvelin.fs.commons.logger.LogFacade as LogMgr
import kotlinx.coroutines.runBlocking

class ActionUpdateApk(
    private val rabbitModule: FSRabbitMQModule,
    private val apkDownloader: ApkDownloader
) : IDiagActionTask<Boolean> {

    companion object {
        val HEADER_KEY_VERSION = "version"
        val HEADER_KEY_FILENAME = "filename"
    }

    override fun getType() = EDiagActionType.UPDATE_APK

    @Throws(InterruptedException::class)
    override fun execute(mRabbitHeaders: Map<String, Any>): Boolean {
        val strVersion = RabbitUtil.mapValueString(mRabbitHeaders, HEADER_KEY_VERSION)
        val strFilename = RabbitUtil.mapValueString(mRabbitHeaders, HEADER_KEY_FILENAME)
        // Both headers are required. A blank value stops the request early, with only a debug log
        // entry.
        if (strVersion.isBlank() || strFilename.isBlank()) {
            LogMgr.d(DiagnosticActionHandler.TAG, "Missing required params")
            return false
        }

        if (apkDownloader.canUpdateApk(strVersion) == false) {
            return false
        }

        // runBlocking lets the synchronous execute call the coroutine-based update. The thread
        // stays blocked until the update returns.
        runBlocking {
            // Each progress callback sends an in-progress status request that carries the version
            // and the progress converted to a float.
            apkDownloader.updateApk(strVersion, strFilename, { version: String, progress: Int ->
                rabbitModule.sendRequest(
                        ApkUpdateStatusRequest.createInProgress(
                                version,
                                progress.toFloat()
                        ))
            })
        }

        return true
    }
}
