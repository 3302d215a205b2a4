package app.dalvirix

import cm.c_2

/**
 * Nullable fields may be absent; photos must be a list, possibly empty.
 */
data class DalviRixDefaultDto(
        @c_2("dalviRixId")
        val dalviRixId: String,
        @c_2("loggedVehicleId")
        val loggedVehicleId: Int,
        @c_2("fleetId")
        val fleetId: Int,
        @c_2("firmId")
        val firmId: Int,
        @c_2("vehicleId")
        val vehicleId: Int?,
        @c_2("driverId")
        val driverId: Int,
        @c_2("relatesToId")
        val relatesToId: Int,
        @c_2("eventTypeId")
        val eventTypeId: Int?,
        @c_2("causeId")
        val causeId: Int?,
        @c_2("secondVehicleId")
        val secondVehicleId: Int?,
        @c_2("isCargoDamage")
        val isCargoDamage: Boolean?,
        @c_2("damageTimestamp")
        val damageTimestamp: Long?,
        @c_2("addRecordTimestamp")
        val addRecordTimestamp: Long?,
        @c_2("photos")
        val photos: List<DalviRixPhotosDto>,
        @c_2("latitude")
        val latitude: Double?,
        @c_2("longitude")
        val longitude: Double?,
        @c_2("version")
        val version: Int = 1) : DalviRixForm
