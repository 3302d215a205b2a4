/*
 * Gson-mapped fuel reading for one vehicle at a timestamp, with an all-zero UNDEFINED placeholder.
 */
package com.fs.fuel.data

import com.google.gson.annotations.SerializedName

data class FuelLevel(
		@SerializedName("timestamp")
		val timestamp: Long,
		@SerializedName("fuel_level")
		val value: Float,
		@SerializedName("vehicle_id")
		val vehicleId: Int
) {
	companion object {
		val UNDEFINED = FuelLevel(0, 0f, 0)
	}
}
