/*
 * Describes one photo attached to a protocol by name, size, optional bucket and optional property
 * id, bound to JSON keys by Gson annotations. Equality and hashing take in all five fields.
 */
package app.handover2

import com.google.gson.annotations.SerializedName

class GeneralConditionPhotosDto(
    @SerializedName("protocolId") private val protocolId: Int,
    @SerializedName("name") val name: String,
    @SerializedName("size") val size: Long,
    @SerializedName("bucket") val bucket: String?,
    @SerializedName("propertyId") val propertyId: Int?,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GeneralConditionPhotosDto) return false

        if (protocolId != other.protocolId) return false
        if (name != other.name) return false
        if (size != other.size) return false
        if (bucket != other.bucket) return false
        if (propertyId != other.propertyId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = protocolId
        result = 31 * result + name.hashCode()
        // size is a Long, so its hashCode folds both 32-bit halves into one Int before the mix.
        result = 31 * result + size.hashCode()
        result = 31 * result + (bucket?.hashCode() ?: 0)
        result = 31 * result + (propertyId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "GeneralConditionPhotosDto(protocolId=$protocolId, name=$name, size=$size, bucket=$bucket, propertyId=$propertyId)"
    }
}
