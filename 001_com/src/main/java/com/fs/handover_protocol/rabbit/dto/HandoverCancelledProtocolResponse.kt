/*
 * Wraps a server reply for Gson, mapping its JSON "data" object onto a
 * HandoverCancelledProtocolDto.
 */
package com.fs.handover_protocol.rabbit.dto

import com.google.gson.annotations.SerializedName
import com.fs.rabbit.response.BaseServerResponse

data class HandoverCancelledProtocolResponse(
    @SerializedName(value = "data")
    val data: HandoverCancelledProtocolDto,
) : BaseServerResponse()
