/*
 * Holds an id plus a rectangle given by its top and left offsets, width and height; every field is
 * nullable.
 */
package com.fs.handover_protocol.rabbit.dto

import com.google.gson.annotations.SerializedName

data class ImageDimensionDto(
    @SerializedName("id")
    val id: Int?,
    @SerializedName("top")
    val top: Int?,
    @SerializedName("left")
    val left: Int?,
    @SerializedName("width")
    val width: Int?,
    @SerializedName("height")
    val height: Int?
)
