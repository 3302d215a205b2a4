/*
 * Carries a station status change for an order as a Gson-mapped JSON object, naming the driver,
 * the vehicle and an optional block of additional parameters.
 */
package com.fs.contrans.model.rabbit

import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel
import com.google.gson.annotations.SerializedName
import com.fs.contrans.model.entity.StationStatus

/**
 * Property params maps to the JSON key additionalParams and is nullable.
 */
data class ChangeStatusDto(
    @SerializedName(value = "orderNumber") val orderNumber: String,
    @SerializedName(value = "stationId") val stationId: String,
    @SerializedName(value = "status") val status: StationStatus,
    @SerializedName(value = "driverId") val driverId: Int,
    @SerializedName(value = "vehicleId") val vehicleId: Int,
    @SerializedName(value = "additionalParams") val params: ChangeRouteEventStatusModel.Data.AdditionalParams?
)
