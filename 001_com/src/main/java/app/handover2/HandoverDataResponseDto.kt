/*
 * Wraps an optional HandoverProtocolDto under the JSON key data as a HandoverMessage. Two wrappers
 * are equal when their data is equal, including when both are null.
 */
package app.handover2

import com.google.gson.annotations.SerializedName

class HandoverDataResponseDto(
    @SerializedName("data") val data: HandoverProtocolDto?
) : HandoverMessage {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HandoverDataResponseDto) return false

        if (data != other.data) return false

        return true
    }

    override fun hashCode(): Int {
        // Kotlin's hashCode on a null receiver returns 0, so a response without data hashes to 0.
        return data.hashCode()
    }

    override fun toString(): String {
        return "HandoverDataResponseDto(handoverProtocolDto=$data)"
    }
}
