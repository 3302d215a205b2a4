/*
 * Converts between the chat Message object and MessageDto in both directions, copying the fields
 * one by one.
 */
package app.mapper

import com.fs.chat.data.Message
import app.message.MessageDto
import java.util.Date

internal object MessageEntityMapper {
    /**
     * The message's read date goes into the DTO's displayDate. changeDate is taken from the
     * caller, not from the message.
     */
    @JvmStatic
    fun toEntity(message: Message, changeDate: Date?): MessageDto {
        return MessageDto(
            id = message.getServerId(),
            senderId = message.getSenderId(),
            recipientId = message.getRecipientId(),
            message = message.getMessage(),
            sendDate = message.getSendDate(),
            reciveDate = message.getReciveDate(),
            displayDate = message.getReadDate(),
            type = message.getType(),
            recipientType = message.getRecipientType(),
            fleetVehicleId = message.getFleetVehicleId(),
            rootId = message.getRootId(),
            changeDate = changeDate,
            isConfirmationNeeded = message.getIsConfirmationNeeded(),
            isImportant = message.isImportant()
        )
    }

    /**
     * Starts from a new Message, so any field not set here keeps its default. fromServer and
     * addedFromUserId come from the caller, not the DTO.
     */
    @JvmStatic
    fun toMessage(dto: MessageDto, addedFromUserId: Int, fromServer: Int): Message {
        return Message().apply {
            setServerId(dto.id)
            setSenderId(dto.senderId)
            setRecipientId(dto.recipientId)
            setMessage(dto.message)
            setSendDate(dto.sendDate)
            setReciveDate(dto.reciveDate)
            // Reverses toEntity by mapping displayDate back to the read date.
            setReadDate(dto.displayDate)
            type = dto.type
            setRecipientType(dto.recipientType)
            setRootId(dto.rootId)
            setFleetVehicleId(dto.fleetVehicleId)
            setIsConfirmationNeeded(dto.isConfirmationNeeded)
            // A null or empty tunnel gives false, and only a non-empty tunnel sets it true.
            setHasTunnel(dto.tunnel?.isNotEmpty() == true)
            isImportant = dto.isImportant
            setFromServer(fromServer)
            setAddedFromUserId(addedFromUserId)
        }
    }
}
