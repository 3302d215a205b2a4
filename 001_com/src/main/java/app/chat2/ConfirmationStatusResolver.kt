/*
 * Decides whether a chat message still needs read confirmation, combining a firm-wide setting with
 * the message's own flag.
 */
package app.chat2

import com.fs.chat.data.Message
import com.fs.db.Firms_config

class ConfirmationStatusResolver(private val firmsConfig: Firms_config) {

    fun getConfirmationStatus(message: Message): Message.ConfirmationStatus {
        val isAllowed = firmsConfig.chat_driver_confirmation == 1
        // Either source turns confirmation on; then a null read date means REQUIRED, e.g. setting
        // 0, flag 1, no date.
        return if (isAllowed || message.isConfirmationNeeded == 1) {
            if (message.readConfirmationDate == null) {
                Message.ConfirmationStatus.REQUIRED
            } else {
                Message.ConfirmationStatus.CONFIRMED
            }
        } else {
            Message.ConfirmationStatus.NOT_REQUIRED
        }
    }
}
