/*
 * Groups the general condition of the vehicle, the trailer and the set of vehicles for Gson
 * serialization.
 */
package com.fs.handover_protocol.rabbit.dto

import com.google.gson.annotations.SerializedName

/**
 * Each of the three conditions is nullable, so any may be missing.
 */
data class GeneralConditionsDto(
    @SerializedName("vehicleGeneralCondition")
    val vehicleGeneralCondition: ConditionDto?,

    @SerializedName("trailerGeneralCondition")
    val trailerGeneralCondition: ConditionDto?,

    @SerializedName("setOfVehiclesGeneralCondition")
    val setOfVehiclesGeneralCondition: ConditionDto?
)
