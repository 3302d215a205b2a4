/*
 * Gson request body naming a vehicle, fleet and firm. The ids default to 0 and version defaults to
 * 1.
 */
package app.worktime3

import com.google.gson.annotations.SerializedName

data class GetWorkTimeDto(
    @SerializedName("vehicleId")
    private val vehicleId: Int = 0,
    @SerializedName("fleetId")
    private val fleetId: Int = 0,
    @SerializedName("firmId")
    private val firmId: Int = 0,
    @SerializedName("version")
    private val version: Int = 1
)
