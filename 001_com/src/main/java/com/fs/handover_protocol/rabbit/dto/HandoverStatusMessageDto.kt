/*
 * Groups one status message's cancelled protocols, virtual trailers and settings; the settings
 * arrive under the JSON key "settings".
 */
package com.fs.handover_protocol.rabbit.dto

import com.google.gson.annotations.SerializedName

data class HandoverStatusMessageDto(
        @SerializedName("canceledProtocols") val canceledProtocols: List<HandoverCancelledProtocolDto>,
        @SerializedName("virtualTrailers") val virtualTrailers: List<VirtualTrailerDto>,
        @SerializedName("settings") val configDto: ConfigDto
)
