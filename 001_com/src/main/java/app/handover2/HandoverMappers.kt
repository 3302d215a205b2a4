package app.handover2

import app.handover.scenario.ProtocolSendStatus
import app.util.TimeUtil
import com.fs.handover_protocol.rabbit.dto.HandoverProtocolDto
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.JsonSyntaxException
import deviceinfo.Session
import eu.zalvelin.fs.commons.logger.LogFacade
import handover2.HandoverProtocolConfigurationEntity
import handover2.HandoverProtocolEntity
import io.sentry.Sentry

/**
 * Returns null instead of throwing when handoverConfiguration is malformed. Gson's
 * JsonSyntaxException extends JsonParseException, so it is caught first to keep its own message.
 */
fun HandoverProtocolConfigurationEntity.parseHandoverProtocol(gson: Gson): HandoverProtocolDto? {
    return try {
        val protocol = gson.fromJson(handoverConfiguration, HandoverProtocolDto::class.java)
            ?: return null
        // The id from the stored entity overrides any protocolTerminalId read from the JSON.
        protocol.protocolTerminalId = handoverProtocolId
        protocol
    } catch (e: JsonSyntaxException) {
        Sentry.captureMessage("Handover JsonSyntaxException: $e")
        // An exception with no message is reported only through Sentry.captureMessage.
        e.message?.let {
            LogFacade.error(HandoverProtocolConfigurationEntity::class.simpleName, it)
        }
        null
    } catch (e: JsonParseException) {
        Sentry.captureMessage("Handover JsonParseException : $e")
        e.message?.let {
            LogFacade.error(
                HandoverProtocolConfigurationEntity::class.simpleName,
                it
            )
        }
        null
    }
}

/**
 * Every !! throws NullPointerException if the protocol lacks these fields, or if the session has
 * no user. When vehicleId is null, trailerId is stored as vehicleId and must then be present.
 * handoverDate records the build time.
 */
fun HandoverProtocolDto.buildInitializeDto(
    fleetId: Int,
    status: ProtocolSendStatus,
    registrationNumber: String,
    transferor: String,
    transferee: String,
    session: Session
) = HandoverProtocolEntity(
    handoverProtocolId = protocolTerminalId!!,
    fleetId = fleetId,
    fleetProtocolId = protocolId!!,
    number = protocolData!!.fullProtocolNumber!!,
    companyId = protocolData.firmId!!,
    providerDriverId = protocolData.providerDriverId!!,
    receiverDriverId = protocolData.receiverDriverId!!,
    vehicleId = protocolData.vehicleId ?: protocolData.trailerId!!,
    vehicleRegistrationNumber = registrationNumber,
    transferor = transferor,
    transferee = transferee,
    handoverDate = TimeUtil.now(),
    status = status.status,
    creatorDriverId = session.user!!.flota_user_id,
)

/**
 * Copies just two flags. isProtocolV2 goes over unchanged, so null stays null; isPasswordRequired
 * comes from the AtStart flag, not from isPasswordAuthorizationRequired.
 */
fun com.fs.handover_protocol.rabbit.dto.ConfigDto.toProtocolConfig() = handover2.HandoverSettingEntity(
    isProtocolV2 = isProtocolV2,
    isPasswordRequired = isPasswordAuthorizationAtStartRequired
)
