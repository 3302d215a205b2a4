/*
 * Contract for loading a handover configuration by optional protocol ID and turning that
 * configuration, which may be null, into a nullable array of protocol pages.
 */
package com.fs.handover_protocol.ui.scenarios

import com.fs.common.protocol.ProtocolBasePage
import com.fs.handover_protocol.rabbit.dto.HandoverProtocolDto
import app.handover.viewmodel.HandoverScenarioViewModel

interface ScenarioBuilder {
    suspend fun getHandoverConfiguration(protocolId: String?): HandoverProtocolDto?
    fun getPagesBaseOnHandoverConfiguration(
        handoverProtocolConfiguration: HandoverProtocolDto?
    ): Array<ProtocolBasePage<HandoverScenarioViewModel, *>>?
}
