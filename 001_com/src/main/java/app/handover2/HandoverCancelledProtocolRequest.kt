/*
 * A HandoverMessage that carries a fleet id, a firm id and a date, all private, and is compared
 * field by field.
 */
package app.handover2

import com.google.gson.annotations.SerializedName

class HandoverCancelledProtocolRequest(
    @SerializedName("fleetId") private val fleetId: Int,
    @SerializedName("firmId") private var firmId: Int,
    @SerializedName("date") private val date: Long
) : HandoverMessage {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HandoverCancelledProtocolRequest) return false

        if (fleetId != other.fleetId) return false
        if (firmId != other.firmId) return false
        if (date != other.date) return false

        return true
    }

    override fun hashCode(): Int {
        var result = fleetId
        // The Int ids add in directly, while the Long date is hashed first. With fleetId 1 and
        // firmId 2, the value before the date step is 31*1+2 = 33.
        result = 31 * result + firmId
        result = 31 * result + date.hashCode()
        return result
    }

    override fun toString(): String {
        return "HandoverCancelledProtocolRequest(fleetId=$fleetId, vehicleId=$firmId, date=$date)"
    }
}
