/*
 * Either an existing Vehicles record or a VirtualTrailerEntity, as two cases of one sealed type.
 */
package com.fs.handover_protocol.ui.scenarios.common

import com.fs.db.Vehicles
import com.fs.handover_protocol.storage.VirtualTrailerEntity

sealed class TrailerItem {
    data class External(val vehicle: Vehicles) : TrailerItem()
    data class Added(val entity: VirtualTrailerEntity) : TrailerItem()
}
