/*
 * Holds one chat message for display. Only the confirmation state and the important flag can
 * change after it is built.
 */
package messaging

import java.util.Date

data class ChatMessageItem(
    val messageId: Long,
    val serverId: Long,
    val senderId: Int,
    val recipientId: Int,
    val message: String,
    val sendDate: Date,
    val type: Int,
    val fleetVehicleId: Int,
    val rootId: Long,
    val isHasTunnel: Boolean,
    val isConfirmationNeeded: Int,
    val readConfirmationDate: Date?,
    var state: MessageState,
    var isImportant: Boolean
){
    /**
     * The stages of read confirmation, held in state, next to isConfirmationNeeded and
     * readConfirmationDate.
     */
    enum class MessageState {
        NOT_REQUIRED,
        REQUIRED,
        IN_PROGRESS,
        CONFIRMED
    }
}
