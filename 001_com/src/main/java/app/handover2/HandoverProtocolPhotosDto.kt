package app.handover2

import com.google.gson.annotations.SerializedName
import java.io.File

/**
 * No field has a default, so Gson creates this class without calling the constructor and the init
 * block does not run for parsed JSON.
 */
data class HandoverProtocolPhotosDto(
    @SerializedName("typeId") val typeId: Int,
    @SerializedName("fileName") var fileName: String,
    @SerializedName("fileSize") var fileSize: Long,
    @SerializedName("photoFromPreviousProtocol") val photoFromPreviousProtocol: Boolean,
    @SerializedName("bucketName") val bucketName: String?
) {

    init {
        // Keep only the file's name and take the size from the file on disk
        val file = File(fileName)
        // Reduces a path to its bare name, e.g. "/cache/p/front.jpg" becomes "front.jpg".
        fileName = file.name
        // Reads from the full path still held by file. A missing file gives 0, and the passed
        // fileSize is always replaced.
        fileSize = file.length()

    }

}
