/*
 * Gson-mapped vehicle id and cumulative fuel total from a response payload.
 */
package com.fs.common.fuel.rabbit.response

import com.google.gson.annotations.SerializedName

data class CumulativeFuelData(

    @SerializedName("vehicle_id")
    val vehicleId: Long,

    @SerializedName("cumulative_fuel")
    val cumulativeFuel: Long
)
