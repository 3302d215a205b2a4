/*
 * Carries one message for Gson, with each property bound to its JSON key through @SerializedName,
 * so renaming a Kotlin property leaves the JSON names unchanged.
 */
package app.message

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Only senderId and recipientId lack defaults; numbers default to 0, isImportant to false, the
 * rest to null. reciveDate keeps the spelling of its JSON key, and isConfirmationNeeded is read as
 * an Int, not a Boolean.
 */
data class MessageDto(
    @SerializedName("id")
    val id: Long = 0,
    @SerializedName("senderId")
    val senderId: Int,
    @SerializedName("recipientId")
    val recipientId: Int,
    @SerializedName("message")
    val message: String? = null,
    @SerializedName("sendDate")
    val sendDate: Date? = null,
    @SerializedName("reciveDate")
    val reciveDate: Date? = null,
    @SerializedName("displayDate")
    val displayDate: Date? = null,
    @SerializedName("saveDate")
    val saveDate: Date? = null,
    @SerializedName("readConfirmationDate")
    val readConfirmationDate: Date? = null,
    @SerializedName("tunnel")
    val tunnel: String? = null,
    @SerializedName("changeDate")
    val changeDate: Date? = null,
    @SerializedName("type")
    val type: Int = 0,
    @SerializedName("recipientType")
    val recipientType: String? = null,
    @SerializedName("fleetVehicleId")
    val fleetVehicleId: Int = 0,
    @SerializedName("rootId")
    val rootId: Long = 0,
    @SerializedName("terminalId")
    val terminalId: String? = null,

    @SerializedName("isConfirmationNeeded")
    val isConfirmationNeeded: Int = 0,
    @SerializedName("isImportant")
    val isImportant: Boolean = false,
)
