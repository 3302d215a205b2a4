/*
 * Contract for starting a handover between two drivers: look up a stored protocol by both drivers'
 * fleet and company ids, send an initialize request and get a protocol back, persist protocols and
 * results, and reassign a virtual trailer's fleet.
 */
package handover.service

import com.fs.handover_protocol.rabbit.dto.HandoverInitializeDto
import com.fs.handover_protocol.rabbit.dto.HandoverProtocolDto
import handover2.HandoverProtocolEntity

interface HandoverInitializeModel {

    suspend fun loadHandoverProtocols(fleetIdDriver1: Int, companyIdDriver1: Int, fleetIdDriver2: Int, companyIdDriver2: Int) : HandoverProtocolEntity?
    suspend fun sendHandoverInitialize(handoverInitializeDto: HandoverInitializeDto) : HandoverProtocolDto?
    suspend fun saveHandoverProtocol(handoverProtocolEntity: HandoverProtocolEntity)
    suspend fun saveInitializeResult(handoverProtocolDto: HandoverProtocolDto)
    suspend fun updateVirtualTrailer(registrationNumber: String, fleetId: Int)
}
