/*
 * Handles UPLOAD_LOGS by starting LogsUploadService and returning true immediately. It does not
 * wait for the upload's outcome, and it ignores the request headers.
 */
package com.fs.system.diag.actions

import com.fs.FS
import com.fs.system.diag.EDiagActionType
import com.fs.system.logging.LogsUploadService

/**
 * Diagnostic action 'UPLOAD_LOGS'
 */
class ActionLogUpload : IDiagActionTask<Boolean> {
    override fun getType() = EDiagActionType.UPLOAD_LOGS

    override fun execute(mRabbitHeaders: Map<String, Any>): Boolean {
        FS.get().startService(LogsUploadService.createIntent(FS.get()))
        return true
    }
}
