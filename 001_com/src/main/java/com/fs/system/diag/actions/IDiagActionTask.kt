/*
 * Contract for diagnostic actions: getType names the action served, and execute turns message
 * headers into a typed result.
 */
package com.fs.system.diag.actions

import com.fs.system.diag.CodeException
import com.fs.system.diag.EDiagActionType
import org.json.JSONException

interface IDiagActionTask<T> {
    fun getType(): EDiagActionType
    @Throws(CodeException::class, InterruptedException::class, JSONException::class)
    fun execute(mRabbitHeaders: Map<String, Any>): T
}
