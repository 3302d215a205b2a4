package app.mapper

import com.fs.chat.data.Message
import app.message.MessageDto

internal object MessageEntityMapper {
    @JvmStatic
    fun toEntity(message: Message, changeDate: String): MessageDto {
        return MessageDto(
            id = message.getServerId(),
            senderId = message.getSenderId(),
            recipientId = message.getRecipientId(),
            message = message.getMessage(),
            sendDate = message.getSendDate(),
            receiveDate = message.getReciveDate(),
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

    @JvmStatic
    fun toMessage(dto: MessageDto, addedFromUserId: Int, fromServer: Int): Message {
        return Message().apply {
            setServerId(dto.getId())
            setSenderId(dto.getSenderId())
            setRecipientId(dto.getRecipientId())
            setMessage(dto.getMessage())
            setSendDate(dto.getSendDate())
            setReciveDate(dto.getReceiveDate())
            setReadDate(dto.getDisplayDate())
            type = dto.getType()
            setRecipientType(dto.getRecipientType())
            setRootId(dto.getRootId())
            setFleetVehicleId(dto.getFleetVehicleId())
            setIsConfirmationNeeded(dto.isConfirmationNeeded())
            // Only presence is kept: a null or empty tunnel gives false.
            setHasTunnel(dto.getTunnel()?.isNotEmpty() == true)
            isImportant = dto.isImportant()
            // These two values are not in the DTO and must come from the caller.
            setFromServer(fromServer)
            setAddedFromUserId(addedFromUserId)
        }
    }
}
