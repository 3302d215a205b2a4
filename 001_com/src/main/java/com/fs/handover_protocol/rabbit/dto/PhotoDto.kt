/*
 * Names a stored photo by bucket and name, with its size as a nullable Int.
 */
package com.fs.handover_protocol.rabbit.dto

import com.google.gson.annotations.SerializedName

data class PhotoDto(
    @SerializedName("bucket")
    val bucket: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("size")
    val size: Int?
)
