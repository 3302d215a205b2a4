/*
 * Answers a diagnostic request with a DiagData snapshot built from the app context; the headers
 * are ignored.
 */
package app.actions

import com.fs.FS
import com.fs.system.diag.DiagData

/**
 * Call actions for diadnostic purposes
 */
class DiagAction : RabbitAction<DiagData> {

    override fun handle(mRabbitHeaders: Map<String, Any>): DiagData {
        return DiagData.create(FS.getContext())
    }
}
