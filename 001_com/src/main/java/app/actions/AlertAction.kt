/*
 * Turns alert headers into a MESSAGE event. handle reads the type, title and text headers. A
 * non-blank title_id or text_id is looked up as an Android string resource name by resolveString,
 * and the result replaces the matching literal header. The event is published only when the final
 * text is non-blank; otherwise the headers are logged and false is returned. AlertType maps the
 * type header to INFO or WARN.
 */
package app.actions

import android.content.Context
import com.fs.FS
import eu.zalvelin.fs.commons.logger.LogFacade
import event.EventType
import app.headers.RabbitUtil

/**
 * This action simply publishes a MESSAGE-event, which contains an alert-type, a header and the alert-text
 */
class AlertAction : RabbitAction<Boolean> {

    enum class AlertType(private val strType: String) {
        INFO("info"), WARN("warn");

        fun getStrType(): String {
            return strType
        }

        companion object {
            /**
             * Compares the string with each constant's strType, ignoring case, so "Warn" gives
             * WARN; any other string, including an empty one, falls back to INFO.
             */
            fun fromString(str: String): AlertType {
                for (type in values()) {
                    if (type.getStrType().equals(str, ignoreCase = true)) {
                        return type
                    }
                }

                // default
                return INFO
            }
        }
    }

    override fun handle(mRabbitHeaders: Map<String, Any>): Boolean {
        val type = AlertType.fromString(RabbitUtil.getStringValue(mRabbitHeaders, "type"))
        val textId = RabbitUtil.getStringValue(mRabbitHeaders, "text_id")
        var text = RabbitUtil.getStringValue(mRabbitHeaders, "text")
        val titleId = RabbitUtil.getStringValue(mRabbitHeaders, "title_id")
        var title = RabbitUtil.getStringValue(mRabbitHeaders, "title")

        // A non-blank title_id always wins over the title header. If no resource has that name,
        // the title becomes "" even when a literal title was sent.
        if (!titleId.isBlank()) {
            title = resolveString(FS.getContext(), titleId)
        } else if (title.isBlank()) {
            title = ""
        }

        if (!textId.isBlank()) {
            text = resolveString(FS.getContext(), textId)
        } else if (text.isBlank()) {
            text = ""
        }

        // Only the text is required; an alert with an empty title is still published.
        if (!text.isBlank()) {
            FS.getInstance().publishEventWithData(
                EventType.MESSAGE, mapOf(
                    "type" to type,
                    "text" to text,
                    "title" to title
                )
            )
            return true
        } else {
            LogFacade.debug(
                "ActionAlert",
                "Missing required data, headers: $mRabbitHeaders"
            )
            return false
        }
    }

    companion object {
        /**
         * getIdentifier returns 0 when the app package has no string resource with this name. The
         * "" returned then makes handle treat the value as missing.
         */
        private fun resolveString(context: Context, propery: String): String {
            val resources = context.resources
            val id = resources.getIdentifier(propery, "string", context.packageName)
            if (id == 0) {
                return ""
            }
            return resources.getString(id)
        }
    }
}
