/*
 * Wraps a nullable protocol under the JSON key data.
 */
package com.fs.handover_protocol.rabbit.dto

import com.google.gson.annotations.SerializedName

data class HandoverDataResponseDto(
    @SerializedName("data")
    val handoverProtocolDto: HandoverProtocolDto?
) : HandoverDto
