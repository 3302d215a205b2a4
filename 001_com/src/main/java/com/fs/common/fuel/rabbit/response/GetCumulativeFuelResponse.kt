/*
 * Gson-mapped reply carrying a CumulativeFuelData payload under the JSON key "data", extending
 * BaseServerResponse.
 */
package com.fs.common.fuel.rabbit.response

import com.google.gson.annotations.SerializedName
import com.fs.rabbit.response.BaseServerResponse

data class GetCumulativeFuelResponse(
    @SerializedName("data")
    val data: CumulativeFuelData
) : BaseServerResponse()
