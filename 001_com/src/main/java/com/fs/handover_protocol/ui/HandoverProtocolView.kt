/*
 * Receives lists of stored handover protocols so a screen can show them.
 */
package com.fs.handover_protocol.ui

import com.fs.handover_protocol.storage.HandoverProtocolEntity

interface HandoverProtocolView {

  fun addHandoverProtocols(handoverProtocolEntity: List<HandoverProtocolEntity>)
}
