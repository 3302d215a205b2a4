/*
 * Turns a diagnostic ALERT request into a MESSAGE event. The title and the text each come either
 * from a string resource named by a header or from a literal header. The resource name wins when
 * both are set. The type header maps onto the Type enum. The event is published only when the text
 * is non-blank; otherwise the headers are logged and false is returned.
 */
package com.fs.system.diag.actions

import android.content.Context
import com.fs.FS
import com.fs.rabbit.RabbitUtil
import com.fs.system.diag.EDiagActionType
import event.EventType
import eu.zalvelin.fs.commons.logger.LogFacade as LogMgr

/**
 * Diagnostic action 'ALERT'
 */
class ActionAlert : IDiagActionTask<Boolean> {
    companion object {
        private const val TAG = "ActionAlert"
        const val HEADER_TYPE = "type"
        const val HEADER_TEXT_ID = "text_id"
        const val HEADER_TEXT = "text"
        const val HEADER_TITLE_ID = "title_id"
        const val HEADER_TITLE = "title"

        /**
         * Gets string resource by its identifier name
         */
        private fun stringResourceFromIdName(ctx: Context, name: String): String {
            val res = ctx.resources
            val id = res.getIdentifier(name, "string", ctx.packageName)
            // getIdentifier returns 0 when no string resource has that name, so an unknown name
            // yields an empty string, which later counts as missing text instead of throwing.
            return if (id == 0) "" else res.getString(id)
        }
    }

    enum class Type(val strType: String) {
        INFO("info"), WARN("warn");

        companion object {
            /**
             * Gets type enum from string
             * @param str String type
             * @return [Type] instance, [INFO] if none matches
             */
            fun fromString(str: String): Type =
                Type.values().firstOrNull { it.strType.equals(str, true) } ?: INFO
        }
    }

    override fun getType() = EDiagActionType.ALERT

    override fun execute(mRabbitHeaders: Map<String, Any>): Boolean {
        // Matching ignores case, so "WARN" gives WARN, while an absent or unknown value such as
        // "error" falls back to INFO.
        val type = Type.fromString(RabbitUtil.mapValueString(mRabbitHeaders, HEADER_TYPE))
        var title = ""
        var msg = ""
        val paramMsgId = RabbitUtil.mapValueString(mRabbitHeaders, HEADER_TEXT_ID)
        val paramMsg = RabbitUtil.mapValueString(mRabbitHeaders, HEADER_TEXT)
        val paramTitleId = RabbitUtil.mapValueString(mRabbitHeaders, HEADER_TITLE_ID)
        val paramTitle = RabbitUtil.mapValueString(mRabbitHeaders, HEADER_TITLE)

        title = when {
            paramTitleId.isNotBlank() -> stringResourceFromIdName(FS.getContext(), paramTitleId)
            paramTitle.isNotBlank() -> paramTitle
            else -> ""
        }

        msg = when {
            paramMsgId.isNotBlank() -> stringResourceFromIdName(FS.getContext(), paramMsgId)
            paramMsg.isNotBlank() -> paramMsg
            else -> ""
        }

        // A blank title is still sent as is, but a blank message makes the action fail, so a title
        // alone is never enough.
        return if (msg.isNotBlank()) {
            FS.get().publishEventWithData(EventType.MESSAGE, mapOf("type" to type, "text" to msg, "title" to title))
            true
        } else {
            LogMgr.d(TAG, "Missing required data, headers: $mRabbitHeaders")
            false
        }
    }
}
