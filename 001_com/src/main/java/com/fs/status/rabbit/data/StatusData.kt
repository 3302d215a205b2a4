package com.fs.status.rabbit.data

import com.google.gson.annotations.SerializedName

/**
 * Represents status data
 *
 * <pre>
 * {
 * vehicle_id 1,
 * status_id 1,
 * updated_at timestamp,
 * fleet_id 1,
 * driver_id 1,
 * }
 * </pre>
 */
data class StatusData(
    @SerializedName("vehicle_id") val vehicleId: Long,
    @SerializedName("status_id") val statusId: Int,
    @SerializedName("updated_at") val updatedAt: Long,
    @SerializedName("fleet_id") val fleetId: Long,
    @SerializedName("driver_id") val driverId: Long
)
