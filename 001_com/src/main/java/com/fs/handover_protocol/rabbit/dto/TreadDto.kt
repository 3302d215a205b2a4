/*
 * Holds a Gson-mapped tread reading for one wheel, keyed by axle and position within it; depth,
 * damage flag and photos stay mutable.
 */
package com.fs.handover_protocol.rabbit.dto

import com.google.gson.annotations.SerializedName

data class TreadDto(
    @SerializedName("axleNumber") val axleNumber: Int,
    @SerializedName("wheelNumberInAxle") val wheelNumberInAxle: Int,
    @SerializedName("treadInMm") var treadInMm: Int,
    @SerializedName("damaged") var damaged: Boolean,
    @SerializedName("photos") var photos: List<PhotoDto>?,
    @SerializedName("typeId") val typeId: Int? = 1,
)
