/*
 * Maps one firm exposition entry through Gson, pairing an identifier, optional screen number,
 * vehicle type, active flag and texts.
 */
package com.fs.handover_protocol.rabbit.dto

import com.fs.handover_protocol.rabbit.HandoverTypeAdapter
import com.fs.handover_protocol.rabbit.HandoverVehicleType
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

/**
 * Gson reads and writes type only through HandoverTypeAdapter, not its reflective mapping; every
 * property except type is var and can change after construction.
 */
data class FirmExpositionsDict(
    @SerializedName("fsIdentifier") var fsIdentifier: Int,
    @SerializedName("screenNumber") var screenNumber: Int?,
    @JsonAdapter(HandoverTypeAdapter::class)
    @SerializedName("type") val type: HandoverVehicleType,
    @SerializedName("isActive") var isActive: Boolean,
    @SerializedName("description") var description: String?,
    @SerializedName("translation") var translation: String?,
)
