/*
 * Starts LogsUploadService with its own intent and reports true at once, without waiting for the
 * upload.
 */
package app.actions

import com.fs.FS
import com.fs.system.logging.LogsUploadService

/**
 * Upload logs action
 */
class LogsUploadAction : RabbitAction<Boolean> {
    override fun handle(mRabbitHeaders: Map<String, Any>): Boolean {
        FS.getInstance().startService(
            LogsUploadService.createIntent(FS.getInstance())
        )

        return true
    }
}
