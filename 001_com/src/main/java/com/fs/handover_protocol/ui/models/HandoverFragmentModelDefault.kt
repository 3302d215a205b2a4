/*
 * Looks up a handover configuration through the repository, by protocol id when one is given and
 * otherwise the most recent one for the logged-in user.
 */
package com.fs.handover_protocol.ui.models

import com.fs.handover_protocol.storage.HandoverProtocolRepository
import deviceinfo.Session

class HandoverFragmentModelDefault(
    val handoverProtocolRepository: HandoverProtocolRepository,
    val session: Session
) : HandoverFragmentModel {

    override suspend fun getHandoverConfiguration(protocolId: String?): Boolean {
        // Without a logged-in user, returns false before the repository is queried.
        val user = session.getCurrentLoggedInUser() ?: return false

        val selectedConfiguration = if (protocolId != null) {
            handoverProtocolRepository.getHandoverProtocolConfiguration(protocolId)
        } else {
            handoverProtocolRepository.getRecentHandoverProtocolConfiguration(user.flota_user_id)
        }

        // Only whether a configuration was found is reported; the configuration itself is
        // discarded.
        return selectedConfiguration != null
    }
}
