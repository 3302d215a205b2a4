/*
 * Gson-mapped server payload that names a protocol by a required numeric id and an optional
 * terminal id.
 */
package com.fs.handover_protocol.rabbit.dto

import com.google.gson.annotations.SerializedName
import com.fs.rabbit.response.BaseServerResponse

/**
 * protocolTerminalId is a var, so it can be set after parsing; it stays null unless supplied.
 */
data class HandoverDataCancelledDto(
    @SerializedName(value = "protocolId")
    val protocolId: Int,
    @SerializedName(value = "protocolTerminalId")
    var protocolTerminalId: String? = null,
) : BaseServerResponse()
