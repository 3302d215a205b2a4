package com.fs.status.rabbit.data

import cm.c_2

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
    @c_2("vehicle_id") val vehicleId: Long,
    @c_2("status_id") val statusId: Int,
    @c_2("updated_at") val updatedAt: Long,
    @c_2("fleet_id") val fleetId: Long,
    @c_2("driver_id") val driverId: Long
)
