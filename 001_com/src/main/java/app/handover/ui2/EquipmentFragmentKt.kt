/*
 * Builds a HandoverEquipment with a fresh arguments bundle that holds only typeId, stored as an
 * Int under ARG_TYPE_ID.
 */
package app.handover.ui2

import android.os.Bundle
import com.fs.handover_protocol.ui.scenarios.common_scenarios.HandoverEquipment

private const val ARG_TYPE_ID = "arg_type_id"

fun newHandoverEquipment(typeId: Int): HandoverEquipment {
    return HandoverEquipment().apply {
        arguments = Bundle().apply {
            putInt(ARG_TYPE_ID, typeId)
        }
    }
}
