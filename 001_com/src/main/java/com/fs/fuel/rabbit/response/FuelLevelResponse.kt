/*
 * Server response whose JSON "data" field is deserialized into a FuelLevel.
 */
package com.fs.fuel.rabbit.response

import com.google.gson.annotations.SerializedName

import com.fs.rabbit.response.BaseServerResponse

import fuel2.FuelLevel

data class FuelLevelResponse(
    @SerializedName("data") val data: FuelLevel
) : BaseServerResponse() {
}
