/*
 * Gson-mapped fuel reading for one vehicle at a timestamp. getEmpty returns the same zero-valued
 * EMPTY object on every call, and all of its fields are vals.
 */
package fuel2

import com.google.gson.annotations.SerializedName

data class FuelLevel(
    @SerializedName("timestamp") val timestamp: Long,
    @SerializedName("fuel_level") val value: Float,
    @SerializedName("vehicle_id") val vehicleId: Int
) {

    companion object {

        val EMPTY = FuelLevel(
            0, 0f, 0
        )

        fun getEmpty() = EMPTY
    }
}
