/*
 * Cancellation request for a fleet, typed as a HandoverDto.
 */
package com.fs.handover_protocol.rabbit.dto

import com.google.gson.annotations.SerializedName

/**
 * The vehicleId property is read and written under the JSON key firmId.
 */
data class HandoverCancelledProtocolRequest(
    @SerializedName("fleetId")
    val fleetId: Int,

    @SerializedName("firmId")
    var vehicleId: Int,

    @SerializedName("date")
    val date: Long
) : HandoverDto
