/*
 * Gson maps the vehicle_id and odometer JSON keys onto one vehicle's reading.
 */
package com.fs.common.odometer.rabbit.response

import com.google.gson.annotations.SerializedName

data class OdometerData(
    @SerializedName("vehicle_id") val vehicleId: Long,
    @SerializedName("odometer") val odometer: Long
)
