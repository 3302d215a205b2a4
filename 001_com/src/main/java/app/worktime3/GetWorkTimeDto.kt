package app.worktime3

import cm.c_2

/**
 * Request identifying vehicle, fleet and firm; version is 1 unless another value is passed.
 */
data class GetWorkTimeDto(
    @c_2("vehicleId")
    private val vehicleId: Int,
    @c_2("fleetId")
    private val fleetId: Int,
    @c_2("firmId")
    private val firmId: Int,
    @c_2("version")
    private val version: Int = 1
)
