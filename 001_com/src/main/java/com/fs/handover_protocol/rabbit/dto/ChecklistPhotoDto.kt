/*
 * Gson-mapped photo reference holding a file name, the bucket it belongs to, and its size.
 */
package com.fs.handover_protocol.rabbit.dto

import com.google.gson.annotations.SerializedName

data class ChecklistPhotoDto(
        @SerializedName("name")
        val name: String,
        @SerializedName("bucket")
        val bucket: String,
        @SerializedName("size")
        val size: Int,
)
