package com.fs.contrans.model.rabbit

import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel
import json.JsonKey
import status.RouteEventStatus

/**
 * JSON key additionalParams fills params. It is nullable, so a payload may leave it out or send
 * null.
 */
data class ChangeStatusDto(
    @JsonKey(value = "orderNumber") val orderNumber: String,
    @JsonKey(value = "stationId") val stationId: String,
    @JsonKey(value = "status") val status: RouteEventStatus,
    @JsonKey(value = "driverId") val driverId: Int,
    @JsonKey(value = "vehicleId") val vehicleId: Int,
    @JsonKey(value = "additionalParams") val params: ChangeRouteEventStatusModel.Data.AdditionalParams?
)
