/*
 * Holds the fields needed to start a handover protocol between a providing and a receiving driver.
 * Each Gson serialized name matches its property name. Vehicle, trailer, type and virtual-trailer
 * fields are nullable, and the trailer and virtual-trailer fields are var, so they can be
 * reassigned after construction.
 */
package com.fs.handover_protocol.rabbit.dto

import com.google.gson.annotations.SerializedName

/**
 * handoverDate is a Long, and latitude and longitude take fixed default coordinates only when a
 * Kotlin caller omits them.
 */
data class HandoverInitializeDto (
    @SerializedName("protocolTerminalId")
    val protocolTerminalId: String,
    @SerializedName("lang")
    val lang: String,
    @SerializedName("providerDriverId")
    val providerDriverId: Int,
    @SerializedName("receiverDriverId")
    val receiverDriverId: Int,
    @SerializedName("creatorId")
    val creatorId: Int,
    @SerializedName("terminalVehicleId")
    val terminalVehicleId: Int,
    @SerializedName("fleetId")
    val fleetId: Int,
    @SerializedName("companyId")
    val companyId: Int,
    @SerializedName("vehicleId")
    val vehicleId: Int?,
    @SerializedName("trailerId")
    var trailerId: Int?,
    @SerializedName("typeId")
    val typeId: Int?,
    @SerializedName("handoverDate")
    val handoverDate: Long,
    @SerializedName("latitude")
    val latitude: Double? = 51.1079,
    @SerializedName("longitude")
    val longitude: Double? = 17.0385,
    @SerializedName("virtualTrailer")
    var virtualTrailer: VirtualTrailerDto?,
    @SerializedName("virtualTrailerId")
    var virtualTrailerId: Int?
)
