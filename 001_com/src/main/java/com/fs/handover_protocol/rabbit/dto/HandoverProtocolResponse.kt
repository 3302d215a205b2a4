/*
 * Wraps a server reply for Gson, mapping its JSON "data" object onto a HandoverProtocolDto.
 */
package com.fs.handover_protocol.rabbit.dto

import com.google.gson.annotations.SerializedName
import com.fs.rabbit.response.BaseServerResponse

data class HandoverProtocolResponse(
    @SerializedName(value = "data")
    val data: HandoverProtocolDto,
) : BaseServerResponse()
