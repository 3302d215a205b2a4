/*
 * Builds the chat list item for a Message. It fills defaults for a missing text and send date, and
 * it translates the message's confirmation status into the item's own state enum.
 */
package app.mapper

import com.fs.chat.data.Message
import com.fs.chat.data.Message.ConfirmationStatus
import messaging.ChatMessageItem
import java.util.Date

internal object MessageMapper {
    @JvmStatic
    fun toMessageModel(message: Message): ChatMessageItem {
        // A null text becomes an empty string.
        val messageText = message.getMessage() ?: ""
        // A null send date becomes Date(0), the epoch, so the item always carries a date and such
        // messages sort as oldest by date.
        val sendDate = message.getSendDate() ?: Date(0)
        // Any status other than REQUIRED, IN_PROGRESS or CONFIRMED falls to NOT_REQUIRED.
        val confirmationState = when (message.getState()) {
            ConfirmationStatus.REQUIRED -> ChatMessageItem.MessageState.REQUIRED
            ConfirmationStatus.IN_PROGRESS -> ChatMessageItem.MessageState.IN_PROGRESS
            ConfirmationStatus.CONFIRMED -> ChatMessageItem.MessageState.CONFIRMED
            else -> ChatMessageItem.MessageState.NOT_REQUIRED
        }

        return ChatMessageItem(
            messageId = message.getMessageId(),
            serverId = message.getServerId(),
            senderId = message.getSenderId(),
            recipientId = message.getRecipientId(),
            message = messageText,
            sendDate = sendDate,
            type = message.getType(),
            fleetVehicleId = message.getFleetVehicleId(),
            rootId = message.getRootId(),
            isHasTunnel = message.isHasTunnel(),
            isConfirmationNeeded = message.getIsConfirmationNeeded(),
            readConfirmationDate = message.getReadConfirmationDate(),
            state = confirmationState,
            isImportant = message.isImportant()
        )
    }
}
