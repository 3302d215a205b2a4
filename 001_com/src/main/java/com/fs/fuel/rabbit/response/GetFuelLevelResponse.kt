/*
 * Gson response type that reads the JSON "data" field into a FuelLevel, on top of whatever
 * BaseServerResponse adds.
 */
package com.fs.fuel.rabbit.response

import com.fs.rabbit.response.BaseServerResponse

import com.google.gson.annotations.SerializedName

import com.fs.fuel.data.FuelLevel

data class GetFuelLevelResponse(
    @SerializedName("data") val data: FuelLevel,
): BaseServerResponse()
