package com.fs.worktime.model.rabbit

import com.google.gson.annotations.SerializedName

/**
 * Gson keys match the property names. version is 1 unless the sender sets it.
 */
data class GetWorkTimeDto(
    @SerializedName("vehicleId")
    val vehicleId: Int,
    @SerializedName("fleetId")
    val fleetId: Int,
    @SerializedName("firmId")
    val firmId: Int,
    @SerializedName("version")
    val version: Int = 1,
)
