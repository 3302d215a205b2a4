package com.fs.handover_protocol.ui.scenarios.models

import com.fs.handover_protocol.storage.HandoverProtocolEntity

/**
 * Pairs a stored handover protocol with a mutable selection flag that starts unselected.
 */
data class HandoverProtocolModel(
    val handoverProtocolEntity: HandoverProtocolEntity,
    var isSelected: Boolean = false
)
