package app.message

import cm.c_2
import java.util.Date

/**
 * senderId and recipientId have no defaults and must always be given; every other field falls back
 * to 0, false or null.
 */
data class MessageDto(
    @c_2("id")
    val id: Long = 0,
    @c_2("senderId")
    val senderId: Int,
    @c_2("recipientId")
    val recipientId: Int,
    @c_2("message")
    val message: String? = null,
    @c_2("sendDate")
    val sendDate: Date? = null,
    @c_2("reciveDate")
    val reciveDate: Date? = null,
    @c_2("displayDate")
    val displayDate: Date? = null,
    @c_2("saveDate")
    val saveDate: Date? = null,
    @c_2("readConfirmationDate")
    val readConfirmationDate: Date? = null,
    @c_2("tunnel")
    val tunnel: String? = null,
    @c_2("changeDate")
    val changeDate: Date? = null,
    @c_2("type")
    val type: Int = 0,
    @c_2("recipientType")
    val recipientType: String? = null,
    @c_2("fleetVehicleId")
    val fleetVehicleId: Int = 0,
    @c_2("rootId")
    val rootId: Long = 0,
    @c_2("terminalId")
    val terminalId: String? = null,

    @c_2("isConfirmationNeeded")
    val isConfirmationNeeded: Int = 0,
    @c_2("isImportant")
    val isImportant: Boolean = false,
)
