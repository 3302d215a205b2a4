package com.fs.damage_protocol.rabbit.dto

import com.google.gson.annotations.SerializedName

import java.io.File

data class DalviRixPhotosDto(
    @SerializedName("typeId") val typeId: Int,
    @SerializedName("fileName") var fileName: String,
    @SerializedName("fileSize") var fileSize: Long = 0L,
    @SerializedName("description") val description: String? = null,
) {
    init {
        // Keep only the base name and take the size from the file at the given path
        val file = File(fileName)
        fileName = file.name
        // Any fileSize passed in is always overwritten. File.length() returns 0 when the path does
        // not exist, so fileSize is then 0.
        fileSize = file.length()
    }
}
