/*
 * Converts between stored handover protocol records and the protocol DTO. The configuration mapper
 * parses stored JSON with Gson and stamps the result with the record's id. On parse failure it
 * reports to Sentry and the logger and returns null. The entity mapper builds a storage record
 * from a parsed protocol plus caller-supplied fleet, status, names and session, stamped with the
 * current time.
 */
package com.fs.handover_protocol.rabbit.dto

import com.fs.handover_protocol.storage.HandoverProtocolConfigurationEntity
import com.fs.handover_protocol.storage.HandoverProtocolEntity
import com.fs.handover_protocol.ui.models.HandoverSendingStatus
import com.fs.helpers.TimeUtil
import deviceinfo.Session
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.JsonSyntaxException

import eu.zalvelin.fs.commons.logger.LogFacade as LogMgr

import io.sentry.Sentry

/**
 * Returns null instead of throwing on Gson syntax or parse errors, and also when the stored JSON
 * deserializes to null.
 */
fun HandoverProtocolConfigurationEntity.toConfigurationDomain(gson: Gson): HandoverProtocolDto? {
    return try {
        val protocolConfiguration = gson.fromJson(this.handoverConfiguration, HandoverProtocolDto::class.java)
            ?: return null
        // Any terminal id already present in the JSON is overwritten with the entity's
        // handoverProtocolId.
        protocolConfiguration.protocolTerminalId = this.handoverProtocolId
        protocolConfiguration
    } catch (e: JsonSyntaxException) {
        Sentry.captureMessage("Handover JsonSyntaxException: $e")
        e.message?.let { LogMgr.e(HandoverProtocolConfigurationEntity::class.simpleName, it) }
        null
    } catch (e: JsonParseException) {
        Sentry.captureMessage("Handover JsonParseException : $e")
        e.message?.let { LogMgr.e(HandoverProtocolConfigurationEntity::class.simpleName, it) }
        null
    }
}

/**
 * Stores the numeric value of status, and sets handoverDate to the time of mapping rather than to
 * any date in the DTO.
 */
fun HandoverProtocolDto.toEntity(
    fleetId: Int,
    status: HandoverSendingStatus,
    registrationNumber: String,
    transferor: String,
    transferee: String,
    session: Session
): HandoverProtocolEntity {
    // Throws NullPointerException unless protocol ids, protocol data and a logged-in user exist;
    // vehicleId uses the protocol's vehicleId, else trailerId.
    return HandoverProtocolEntity(
        handoverProtocolId = this.protocolTerminalId!!,
        fleetId = fleetId,
        fleetProtocolId = this.protocolId!!,
        number = this.protocolData?.fullProtocolNumber!!,
        companyId = this.protocolData!!.firmId!!,
        providerDriverId = this.protocolData!!.providerDriverId!!,
        receiverDriverId = this.protocolData!!.receiverDriverId!!,
        creatorDriverId = session.currentLoggedInUser!!.flota_user_id,
        vehicleId = this.protocolData!!.vehicleId
            ?: this.protocolData!!.trailerId!!,
        vehicleRegistrationNumber = registrationNumber,
        transferor = transferor,
        transferee = transferee,
        handoverDate = TimeUtil.getCurrentTime(),
        status = status.status
    )
}
