/*
 * Implements the handover contract by passing storage work to the handover and virtual trailer
 * repositories and the network send to the shared HandoverRabbitModel instance. Sending catches
 * every exception, reports it to Sentry and returns null, so callers must treat null as a failed
 * initialize. An initialize result becomes a configuration entity stamped with the current time
 * that carries the whole dto as JSON, and that entity is handed to the handover repository.
 */
package handover.service

import com.fs.handover_protocol.rabbit.dto.HandoverInitializeDto
import com.fs.handover_protocol.rabbit.dto.HandoverProtocolDto
import app.util.TimeUtil
import com.fs.handover_protocol.rabbit.model.HandoverRabbitModel
import com.google.gson.Gson
import deviceinfo.Session
import handover2.HandoverProtocolConfigurationEntity
import handover2.HandoverProtocolEntity
import handover2.HandoverRepository
import handover2.VirtualTrailerRepository
import io.sentry.Sentry

class HandoverInitializeModelDefault(private var handoverProtocolRepository: HandoverRepository, private var gson: Gson, private var session: Session, private val virtualTrailerRepository: VirtualTrailerRepository) : HandoverInitializeModel {


    override suspend fun loadHandoverProtocols(fleetIdDriver1: Int, companyIdDriver1: Int, fleetIdDriver2: Int, companyIdDriver2: Int)  =
        this@HandoverInitializeModelDefault.handoverProtocolRepository.findProtocolByIds(fleetIdDriver1, companyIdDriver1, fleetIdDriver2, companyIdDriver2)

    override suspend fun sendHandoverInitialize(handoverInitializeDto: HandoverInitializeDto) : HandoverProtocolDto? {
        try {
            val model = HandoverRabbitModel.getInstance()
            return model.sendHandoverInitializeToRabbit(handoverInitializeDto)
        } catch (e: Exception) {
            Sentry.captureException(e)
            return null
        }

    }

    override suspend fun saveHandoverProtocol(handoverProtocolEntity: HandoverProtocolEntity) {
        handoverProtocolRepository.saveProtocol(handoverProtocolEntity)
    }

    override suspend fun saveInitializeResult(handoverProtocolDto: HandoverProtocolDto) {
        // Nothing happens without a terminal id. When one is present, protocolData and both driver
        // ids must be non-null, or the !! operators throw NullPointerException.
        if(handoverProtocolDto.protocolTerminalId != null) {

            val handoverConfiguration = HandoverProtocolConfigurationEntity(0, handoverProtocolDto.protocolTerminalId!!,
                handoverProtocolDto.protocolData?.providerDriverId!!, handoverProtocolDto.protocolData!!.receiverDriverId!!,
                gson.toJson(handoverProtocolDto), TimeUtil.now())

            handoverProtocolRepository.deleteItem(handoverConfiguration)
        }
    }

    override suspend fun updateVirtualTrailer(registrationNumber: String, fleetId: Int) {
        var virtualTrailerEntity = virtualTrailerRepository.getVirtualTrailersByRegistrationNumber(registrationNumber).firstOrNull()

        // Only the first trailer matching the registration number is changed. For a missing
        // trailer, the safe call skips the assignment and the early return skips the update.
        virtualTrailerEntity?.fleetId = fleetId

        if (virtualTrailerEntity == null)
            return

        virtualTrailerRepository.updateVirtualTrailer(virtualTrailerEntity!!)
    }


}
