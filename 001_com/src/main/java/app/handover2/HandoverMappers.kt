package app.handover2

import app.handover.scenario.ProtocolSendStatus
import app.util.TimeUtil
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
 * timeStamp records the build time.
 */
fun HandoverProtocolDto.buildInitializeDto(
    fleetId: Int,
    status: ProtocolSendStatus,
    registrationNumber: String,
    transferor: String,
    transferee: String,
    session: Session
) = HandoverProtocolEntity(
    protocolTerminalId = protocolTerminalId!!,
    fleetId = fleetId,
    protocolId = protocolId!!.toInt(),
    protocolNumber = protocolData!!.fullProtocolNumber!!,
    firmId = protocolData.firmId!!,
    transferorDriverId = protocolData.providerDriverId!!,
    transfereeDriverId = protocolData.receiverDriverId!!,
    vehicleId = protocolData.vehicleId ?: protocolData.trailerId!!,
    vehicleNumberPlate = registrationNumber,
    transferorName = transferor,
    transfereeName = transferee,
    timeStamp = TimeUtil.getCurrentTime(),
    sendStatus = status.status,
    terminalVehicleId = session.user!!.flota_user_id,
)
