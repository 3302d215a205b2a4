/*
 * Holds one dictionary entry read from JSON through Gson annotations. It pairs an identifier and
 * an optional screen number with a unit type, an active flag and two optional texts. equals,
 * hashCode and toString are written out by hand over all six fields.
 */
package app.handover2

import app.handover.UnitType
import com.google.gson.annotations.SerializedName
import com.google.gson.annotations.JsonAdapter
import com.fs.handover_protocol.rabbit.HandoverTypeAdapter

class FirmExpositionsDict(
    @SerializedName("fsIdentifier") val fsIdentifier: Int,
    @SerializedName("screenNumber") val screenNumber: Int?,
    @SerializedName("type") @JsonAdapter(HandoverTypeAdapter::class) val type: UnitType,
    @SerializedName("isActive") val active: Boolean,
    @SerializedName("description") private val description: String?,
    @SerializedName("translation") val translation: String?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FirmExpositionsDict) return false

        if (fsIdentifier != other.fsIdentifier) return false
        if (screenNumber != other.screenNumber) return false
        if (type != other.type) return false
        if (active != other.active) return false
        if (description != other.description) return false
        if (translation != other.translation) return false

        return true
    }

    override fun hashCode(): Int {
        var result = fsIdentifier
        // A null screenNumber adds 0, the same as a screenNumber of 0, so the two hash alike while
        // equals still tells them apart. With fsIdentifier 5, this step gives 31*5+0 = 155 in both
        // cases.
        result = 31 * result + (screenNumber ?: 0)
        result = 31 * result + type.hashCode()
        result = 31 * result + active.hashCode()
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (translation?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "FirmExpositionsDict(fsIdentifier=$fsIdentifier, screenNumber=$screenNumber, type=$type, isActive=$active, description=$description, translation=$translation)"
    }
}
