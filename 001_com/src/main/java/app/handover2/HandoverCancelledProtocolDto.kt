/*
 * Carries the cancellation of one protocol as read from JSON, with a numeric id, a terminal-side
 * id string and a cancellation time held as a Long. Equality and hashing use all three.
 */
package app.handover2

import com.google.gson.annotations.SerializedName

class HandoverCancelledProtocolDto {
    @SerializedName("protocolId")
    private var protocolId: Int = 0

    @SerializedName("protocolTerminalId")
    var protocolTerminalId: String? = null
        private set

    @SerializedName("cancellationDate")
    var cancellationDate: Long = 0
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HandoverCancelledProtocolDto) return false

        if (protocolId != other.protocolId) return false
        if (protocolTerminalId != other.protocolTerminalId) return false
        if (cancellationDate != other.cancellationDate) return false

        return true
    }

    override fun hashCode(): Int {
        var result = protocolId
        result = 31 * result + (protocolTerminalId?.hashCode() ?: 0)
        result = 31 * result + cancellationDate.hashCode()
        return result
    }

    override fun toString(): String {
        return "HandoverCancelledProtocolDto(protocolId=$protocolId, protocolTerminalId=$protocolTerminalId, cancellationDate=$cancellationDate)"
    }
}
