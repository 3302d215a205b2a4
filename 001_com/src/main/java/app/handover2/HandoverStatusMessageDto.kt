/*
 * Bundles cancelled protocols, virtual trailers and settings into one status message, with the
 * JSON key "settings" filling configDto.
 */
package app.handover2

import com.google.gson.annotations.SerializedName

data class HandoverStatusMessageDto(
        @SerializedName("canceledProtocols") var canceledProtocols: List<HandoverCancelledProtocolDto>,
        @SerializedName("virtualTrailers") var virtualTrailers: List<VirtualTrailerDto>,
        @SerializedName("settings") var configDto: ConfigDto
)
