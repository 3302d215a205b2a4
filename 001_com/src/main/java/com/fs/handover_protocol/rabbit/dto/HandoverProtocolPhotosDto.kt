package com.fs.handover_protocol.rabbit.dto

import com.google.gson.annotations.SerializedName

import java.io.File

/**
 * Only constructor calls normalize fileName and fileSize. Gson builds objects without calling the
 * constructor, so init never runs for received JSON.
 */
data class HandoverProtocolPhotosDto(
    @SerializedName("typeId") val typeId: Int,
    @SerializedName("fileName") var fileName: String,
    @SerializedName("fileSize") var fileSize: Long = 0,
    @SerializedName("photoFromPreviousProtocol") val photoFromPreviousProtocol: Boolean,
    @SerializedName("bucketName") val bucketName: String?
) {
    init {
        // The constructor receives a path; keep only the file name and take the size from the file itself.
        val file = File(fileName)
        // File was built from the full path, so it still points at the file.
        fileName = file.name
        // The fileSize argument is always replaced here; a missing file gives 0.
        fileSize = file.length()
    }
}
