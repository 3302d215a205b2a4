/*
 * Points to the photo of the last protocol for one identifier by bucket and file name, as Gson
 * fills them. All three values can be set only inside the class or through Gson's reflection, and
 * equality covers all of them.
 */
package app.handover2

import com.google.gson.annotations.SerializedName

class HandoverLastProtocolPhotoDto {
    @SerializedName("fsIdentifier")
    var fsIdentifier: Int = 0
        private set

    @SerializedName("bucketName")
    var bucketName: String? = null
        private set

    @SerializedName("fileName")
    var fileName: String? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HandoverLastProtocolPhotoDto) return false

        if (fsIdentifier != other.fsIdentifier) return false
        if (bucketName != other.bucketName) return false
        if (fileName != other.fileName) return false

        return true
    }

    override fun hashCode(): Int {
        var result = fsIdentifier
        result = 31 * result + (bucketName?.hashCode() ?: 0)
        result = 31 * result + (fileName?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "HandoverLastProtocolPhotoDto(fsIdentifier=$fsIdentifier, bucketName=$bucketName, fileName=$fileName)"
    }
}
