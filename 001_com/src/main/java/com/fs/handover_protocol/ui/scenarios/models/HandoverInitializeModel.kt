/*
 * Contract for starting a handover: store and look up protocols locally, send an initialize
 * request that can come back with a protocol configuration or null, persist that configuration,
 * and link a virtual trailer to a trailer id. Every method suspends, so callers need a coroutine.
 */
package com.fs.handover_protocol.ui.scenarios.models

import com.fs.handover_protocol.rabbit.dto.HandoverInitializeDto
import com.fs.handover_protocol.rabbit.dto.HandoverProtocolDto
import com.fs.handover_protocol.storage.HandoverProtocolEntity

interface HandoverInitializeModel {

    suspend fun saveProtocol(handoverProtocolEntity: HandoverProtocolEntity)

    suspend fun getHandoverProtocol(
        fleetVehicleId: Int,
        fleetUserId: Int,
        creatorId: Int,
        status: Int
    ): HandoverProtocolEntity?

    suspend fun sendHandoverInitialize(handoverInitialize: HandoverInitializeDto): HandoverProtocolDto?

    suspend fun saveProtocolConfiguration(
        protocolConfiguration: HandoverProtocolDto
    )

    suspend fun updateVirtualTrailer(
        virtualTrailerRegistrationNumber : String,
        trailerId : Int
    )
}
