/*
 * Wraps a stored handover protocol with a mutable selection flag, false by default.
 */
package handover.service

import handover2.HandoverProtocolEntity

data class HandoverProtocolModel (val handoverProtocolEntity: HandoverProtocolEntity, var isSelected: Boolean = false)
