/*
 * Defines how a handover protocol configuration is loaded and then turned into the ordered pages
 * of the handover scenario.
 */
package ui.adapter

import app.handover.viewmodel.HandoverScenarioViewModel
import com.fs.handover_protocol.rabbit.dto.HandoverProtocolDto
import com.fs.common.protocol.ProtocolBasePage

interface HandoverScenarioProvider {
    fun createPages(
        handoverProtocolConfiguration: HandoverProtocolDto
    ): Array<ProtocolBasePage<HandoverScenarioViewModel, *>>

    suspend fun getHandoverConfiguration(protocolId: String?): HandoverProtocolDto?
}
