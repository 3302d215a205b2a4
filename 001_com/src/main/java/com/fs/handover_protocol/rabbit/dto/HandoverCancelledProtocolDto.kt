/*
 * Gson-mapped record of a cancelled protocol and its cancellation date.
 */
package com.fs.handover_protocol.rabbit.dto

import com.google.gson.annotations.SerializedName

/**
 * protocolTerminalId is nullable and defaults to null when left out in Kotlin.
 */
data class HandoverCancelledProtocolDto(
    @SerializedName("protocolId")
    val protocolId: Int,

    @SerializedName("protocolTerminalId")
    var protocolTerminalId: String? = null,

    @SerializedName("cancellationDate")
    val cancellationDate: Long
)
