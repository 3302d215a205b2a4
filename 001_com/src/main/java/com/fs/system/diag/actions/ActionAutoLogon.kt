/*
 * Handles a diagnostic LOGON request by publishing AUTO_LOGON with the whole header map, but only
 * when the headers yield an integer user id. The result is true in both cases, and a missing id
 * shows only in the debug log.
 */
package com.fs.system.diag.actions

import com.fs.FS
import com.fs.rabbit.RabbitUtil
import com.fs.system.diag.DiagnosticActionHandler
import com.fs.system.diag.EDiagActionType
import event.EventType
import eu.zalvelin.fs.commons.logger.LogFacade as LogMgr

/**
 * Diagnostic action 'LOGON'
 */
class ActionAutoLogon(private val fs: FS) : IDiagActionTask<Boolean> {
    override fun getType() = EDiagActionType.LOGON

    override fun execute(mRabbitHeaders: Map<String, Any>): Boolean {
        val userId = RabbitUtil.mapValueInt(mRabbitHeaders, HEADER_KEY_USER_ID)
        LogMgr.d(DiagnosticActionHandler.TAG, "logon action, userId: $userId")

        if (userId != null) {
            fs.publishEventWithData(EventType.AUTO_LOGON, mRabbitHeaders)
        }
        return true
    }

    companion object {
        val HEADER_KEY_USER_ID = "user_id"
    }
}
