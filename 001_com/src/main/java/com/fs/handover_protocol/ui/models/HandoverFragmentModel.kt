/*
 * Declares a suspending check of whether a handover configuration can be found.
 */
package com.fs.handover_protocol.ui.models

interface HandoverFragmentModel {
    suspend fun getHandoverConfiguration(protocolId: String?): Boolean
}
