package app.handover2

import app.handover.UnitType
import cm.FieldName
import cm.TypeAdapterRef
import com.fs.handover_protocol.rabbit.HandoverTypeAdapter

class FirmExpositionsDict(
    @FieldName("fsIdentifier") val fsIdentifier: Int,
    @FieldName("screenNumber") val screenNumber: Int?,
    @FieldName("type") @TypeAdapterRef(HandoverTypeAdapter::class) val type: UnitType,
    @FieldName("isActive") val active: Boolean,
    @FieldName("description") private val description: String?,
    @FieldName("translation") val translation: String?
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
        // A null screenNumber hashes like screen 0. Equals still tells the two apart, so only hash
        // buckets are shared.
        result = 31 * result + (screenNumber ?: 0)
        result = 31 * result + type.hashCode()
        result = 31 * result + active.hashCode()
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (translation?.hashCode() ?: 0)
        return result
    }

    /**
     * The label "isActive" is the wire key, not the property name.
     */
    override fun toString(): String {
        return "FirmExpositionsDict(fsIdentifier=$fsIdentifier, screenNumber=$screenNumber, type=$type, isActive=$active, description=$description, translation=$translation)"
    }
}
