/*
 * Carries out the handover start contract by passing storage work to the protocol and virtual
 * trailer repositories and the network call to the shared HandoverRabbitModel instance. The DTO
 * that sendHandoverInitialize returns is the type that saveProtocolConfiguration stores, keyed by
 * the DTO's protocolTerminalId.
 */
package com.fs.handover_protocol.ui.scenarios.models

import com.fs.handover_protocol.rabbit.dto.HandoverInitializeDto
import com.fs.handover_protocol.rabbit.dto.HandoverProtocolDto
import com.fs.handover_protocol.rabbit.model.HandoverRabbitModel
import com.fs.handover_protocol.storage.HandoverProtocolConfigurationEntity
import com.fs.handover_protocol.storage.HandoverProtocolEntity
import com.fs.handover_protocol.storage.HandoverProtocolRepository
import com.fs.handover_protocol.storage.VirtualTrailerRepository
import com.fs.helpers.TimeUtil
import deviceinfo.Session
import com.google.gson.Gson
import io.sentry.Sentry

internal class HandoverInitializeModelDefault(
    var handoverProtocolRepository: HandoverProtocolRepository,
    var gson: Gson,
    var session: Session,
    val virtualTrailerRepository: VirtualTrailerRepository
) : HandoverInitializeModel {
    override suspend fun saveProtocol(handoverProtocolEntity: HandoverProtocolEntity) {
        handoverProtocolRepository.insertHandoverProtocol(handoverProtocolEntity)
    }

    override suspend fun getHandoverProtocol(
        fleetVehicleId: Int,
        fleetUserId: Int,
        creatorId: Int,
        status: Int
    ): HandoverProtocolEntity? {
        return handoverProtocolRepository.getHandoverProtocol(
            fleetVehicleId,
            fleetUserId,
            creatorId,
            status
        )
    }

    override suspend fun sendHandoverInitialize(handoverInitialize: HandoverInitializeDto): HandoverProtocolDto? {
        // Any exception from the send is reported to Sentry and becomes a null result, so callers
        // never see the exception itself.
        return try {
            HandoverRabbitModel.getInstance().sendHandoverInitializeToRabbit(handoverInitialize)
        } catch (e: Exception) {
            Sentry.captureException(e)
            null
        }
    }

    override suspend fun saveProtocolConfiguration(protocolConfiguration: HandoverProtocolDto) {

        // Without a protocolTerminalId nothing is stored; when present, it becomes the entity's
        // handoverProtocolId.
        protocolConfiguration.protocolTerminalId?.let {
            val protocol = HandoverProtocolConfigurationEntity(
                handoverTransferorId = protocolConfiguration.protocolData?.providerDriverId!!,
                handoverTransfereeId = protocolConfiguration.protocolData!!.receiverDriverId!!,
                handoverProtocolId = it,
                handoverConfiguration = gson.toJson(protocolConfiguration),
                handoverDate = TimeUtil.getCurrentTime()
            )

            handoverProtocolRepository.insertHandoverProtocolConfiguration(protocol)
        }
    }

    override suspend fun updateVirtualTrailer(virtualTrailerRegistrationNumber: String, trailerId: Int) {
        // Only the first trailer matching the registration is changed; with no match, no update
        // runs.
        var virtualTrailer = virtualTrailerRepository.findByRegistrationSync(virtualTrailerRegistrationNumber).firstOrNull()
        virtualTrailer?.fleetId = trailerId
        virtualTrailer?.let { virtualTrailerRepository.update(it) }
    }


}
