package com.fs.handover_protocol.rabbit.dto

import cm.FieldName
import com.fs.rabbit.response.BaseServerResponse
import app.handover2.HandoverCancelledProtocolDto

/**
 * Server response wrapping a cancelled-protocol payload carried under the "data" key.
 */
data class HandoverCancelledProtocolResponse(
    @FieldName(value = "data")
    val data: HandoverCancelledProtocolDto,
) : BaseServerResponse()
