/*
 * Answers GET_CONFIG with every entry from Config.getAllConfig, plus the stored
 * miliseconds_difference value as text. That value is read with getLong using 0 as its default.
 */
package com.fs.system.diag.actions

import com.fs.FS
import com.fs.helpers.Config
import com.fs.system.diag.EDiagActionType

/**
 * Diagnostic action 'GET_CONFIG'
 */
class ActionGetConfig : IDiagActionTask<Map<String, String>> {

    override fun getType() = EDiagActionType.GET_CONFIG

    override fun execute(mRabbitHeaders: Map<String, Any>): Map<String, String> {
        val map = HashMap<String, String>()

        map.putAll(Config.getAllConfig())
        map["miliseconds_difference"] = FS.getLS().getLong("miliseconds_difference", 0).toString()

        return map
    }
}
