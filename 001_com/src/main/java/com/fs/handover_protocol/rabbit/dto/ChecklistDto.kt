/*
 * Gson-mapped checklist whose protocolType is read and written through HandoverTypeAdapter as a
 * HandoverVehicleType. Both fields are nullable, so callers must handle null.
 */
package com.fs.handover_protocol.rabbit.dto

import com.fs.handover_protocol.rabbit.HandoverTypeAdapter
import com.fs.handover_protocol.rabbit.HandoverVehicleType
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

data class ChecklistDto(
        @SerializedName("protocolType")
        @JsonAdapter(HandoverTypeAdapter::class)
        val protocolType: HandoverVehicleType?,
        @SerializedName("headers")
        val headers: List<HeaderDto>?,
)
