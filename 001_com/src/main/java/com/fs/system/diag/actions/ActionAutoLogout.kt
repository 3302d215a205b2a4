/*
 * Handles a LOGOUT request the same way LOGON is handled. When the headers carry an integer under
 * the user id key defined in ActionAutoLogon, the whole header map is published as AUTO_LOGOUT.
 * The key is shared, so changing it there affects both actions.
 */
package com.fs.system.diag.actions

import com.fs.FS
import com.fs.rabbit.RabbitUtil
import com.fs.system.diag.DiagnosticActionHandler
import com.fs.system.diag.EDiagActionType
import event.EventType
import eu.zalvelin.fs.commons.logger.LogFacade as LogMgr

/**
 * Diagnostic action 'LOGOUT'
 */
class ActionAutoLogout(private val fs: FS) : IDiagActionTask<Boolean> {
    override fun getType() = EDiagActionType.LOGOUT

    override fun execute(mRabbitHeaders: Map<String, Any>): Boolean {
        val userId = RabbitUtil.mapValueInt(mRabbitHeaders, ActionAutoLogon.HEADER_KEY_USER_ID)
        LogMgr.d(DiagnosticActionHandler.TAG, "logout action, userId: $userId")

        if (userId != null) {
            fs.publishEventWithData(EventType.AUTO_LOGOUT, mRabbitHeaders)
        }
        return true
    }
}
