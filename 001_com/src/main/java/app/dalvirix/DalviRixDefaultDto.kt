/*
 * Gson model of one record carrying fleet, firm, vehicle, driver and event identifiers,
 * timestamps, coordinates and a nested list of DalviRixPhotosDto entries. Each property maps to
 * the JSON key of the same name, nullable ones may be absent, and the class implements
 * DalviRixForm.
 */
package app.dalvirix

import com.google.gson.annotations.SerializedName

/**
 * The version default of 1 applies only to Kotlin constructor calls, because Gson bypasses this
 * constructor and a missing key leaves 0.
 */
data class DalviRixDefaultDto(
        @SerializedName("dalviRixId")
        val dalviRixId: String,
        @SerializedName("loggedVehicleId")
        val loggedVehicleId: Int,
        @SerializedName("fleetId")
        val fleetId: Int,
        @SerializedName("firmId")
        val firmId: Int,
        @SerializedName("vehicleId")
        val vehicleId: Int?,
        @SerializedName("driverId")
        val driverId: Int,
        @SerializedName("relatesToId")
        val relatesToId: Int,
        @SerializedName("eventTypeId")
        val eventTypeId: Int?,
        @SerializedName("causeId")
        val causeId: Int?,
        @SerializedName("secondVehicleId")
        val secondVehicleId: Int?,
        @SerializedName("isCargoDamage")
        val isCargoDamage: Boolean?,
        @SerializedName("damageTimestamp")
        val damageTimestamp: Long?,
        @SerializedName("addRecordTimestamp")
        val addRecordTimestamp: Long?,
        @SerializedName("photos")
        val photos: List<DalviRixPhotosDto>,
        @SerializedName("latitude")
        val latitude: Double?,
        @SerializedName("longitude")
        val longitude: Double?,
        @SerializedName("version")
        val version: Int = 1) : DalviRixForm
