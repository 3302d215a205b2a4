/*
 * Handles SET_CONFIG by writing one key/value pair from the headers into Config, then calling
 * SettingsManager.doExecuteAction. Both headers must be non-blank; otherwise nothing is written
 * and false is returned.
 */
package com.fs.system.diag.actions

import com.fs.clientTCP.server_frames_managers.SettingsManager
import com.fs.helpers.Config
import com.fs.rabbit.RabbitUtil
import com.fs.system.diag.DiagnosticActionHandler
import com.fs.system.diag.EDiagActionType
import eu.zalvelin.fs.commons.logger.LogFacade as LogMgr

/**
 * Diagnostic action 'SET_CONFIG'
 */
class ActionSetConfig : IDiagActionTask<Boolean> {

    override fun getType() = EDiagActionType.SET_CONFIG

    override fun execute(mRabbitHeaders: Map<String, Any>): Boolean {
        val strKey = RabbitUtil.mapValueString(mRabbitHeaders, HEADER_KEY_KEY)
        val strValue = RabbitUtil.mapValueString(mRabbitHeaders, HEADER_KEY_VALUE)

        // Blank counts as missing, so a setting can never be given an empty or whitespace-only
        // value this way.
        return if (strKey.isBlank() || strValue.isBlank()) {
            LogMgr.i(DiagnosticActionHandler.TAG, "Missing required headers (key||value)")
            false
        } else {
            LogMgr.d(DiagnosticActionHandler.TAG, "setting '$strKey' = '$strValue'")
            Config.setValue(strKey, strValue)

            SettingsManager.doExecuteAction()
            true
        }
    }

    companion object {
        internal val HEADER_KEY_KEY = "key"
        internal val HEADER_KEY_VALUE = "value"
    }
}
