package com.fs.handover_protocol.rabbit.dto

import cm.FieldName
import com.fs.rabbit.response.BaseServerResponse

/**
 * protocolTerminalId is mutable and stays null when the sender omits it.
 */
data class HandoverDataCancelledDto(
    @FieldName(value = "protocolId")
    val protocolId: Int,
    @FieldName(value = "protocolTerminalId")
    var protocolTerminalId: String? = null,
) : BaseServerResponse()
