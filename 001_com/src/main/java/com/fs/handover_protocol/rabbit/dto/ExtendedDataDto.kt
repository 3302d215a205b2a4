/*
 * Carries axle and twin-wheel-axle counts for a vehicle and its trailer, all nullable and read or
 * written through Gson.
 */
package com.fs.handover_protocol.rabbit.dto

import com.google.gson.annotations.SerializedName

data class ExtendedDataDto(
    @SerializedName("numberOfAxles") val numberOfAxles: Int?,
    @SerializedName("twinWheelAxles") val twinWheelAxles: Int?,
    @SerializedName("numberOfAxlesInTrailer") val numberOfAxlesInTrailer: Int?,
    @SerializedName("twinWheelAxlesInTrailer") val twinWheelAxlesInTrailer: Int?,
)
