/*
 * Gson-mapped reply carrying an OdometerData payload under the JSON key "data", extending
 * BaseServerResponse.
 */
package com.fs.common.odometer.rabbit.response

import com.google.gson.annotations.SerializedName
import com.fs.rabbit.response.BaseServerResponse

data class GetOdometerResponse(
    @SerializedName("data")
    val data: OdometerData
) : BaseServerResponse()
