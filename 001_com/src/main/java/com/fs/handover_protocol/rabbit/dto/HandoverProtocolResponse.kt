package com.fs.handover_protocol.rabbit.dto

import cm.FieldName
import com.fs.rabbit.response.BaseServerResponse
import app.handover2.HandoverProtocolDto

/**
 * Server response wrapping a handover protocol payload carried under the "data" key.
 */
data class HandoverProtocolResponse(
    @FieldName(value = "data")
    val data: HandoverProtocolDto,
) : BaseServerResponse()
