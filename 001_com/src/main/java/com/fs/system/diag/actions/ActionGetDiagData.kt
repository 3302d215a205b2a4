/*
 * Answers GET_DIAG_DATA with a DiagData snapshot built from the application context; request
 * headers are ignored.
 */
package com.fs.system.diag.actions

import com.fs.FS
import com.fs.system.diag.DiagData
import com.fs.system.diag.EDiagActionType

class ActionGetDiagData : IDiagActionTask<DiagData> {
    override fun getType() = EDiagActionType.GET_DIAG_DATA

    override fun execute(mRabbitHeaders: Map<String, Any>): DiagData {
        return DiagData.create(FS.getContext())
    }
}
