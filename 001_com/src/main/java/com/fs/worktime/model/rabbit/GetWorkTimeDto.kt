/*
 * Request payload naming a vehicle, fleet and firm, read and written by Gson under explicit field
 * names.
 */
package com.fs.worktime.model.rabbit

import com.google.gson.annotations.SerializedName

/**
 * Every property has a default, so missing JSON fields fall back to 0 for ids and 1 for version.
 */
data class GetWorkTimeDto(
    @SerializedName("vehicleId")
    val vehicleId: Int = 0,
    @SerializedName("fleetId")
    val fleetId: Int = 0,
    @SerializedName("firmId")
    val firmId: Int = 0,
    @SerializedName("version")
    val version: Int = 1,
)
