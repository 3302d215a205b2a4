/*
 * Gson-mapped JSON object naming a vehicle and a firm by integer ids.
 */
package com.fs.contrans.model.rabbit

import com.google.gson.annotations.SerializedName

data class GetOrdersDto(
    @SerializedName(value = "vehicleId") var vehicleId: Int,
    @SerializedName(value = "firmId") var firmId: Int
)
