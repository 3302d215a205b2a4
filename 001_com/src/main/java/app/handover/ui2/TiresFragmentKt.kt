/*
 * Creates a HandoverTires whose arguments bundle carries only typeId, stored as an Int under
 * ARG_TYPE_ID.
 */
package app.handover.ui2

import android.os.Bundle
import com.fs.handover_protocol.ui.scenarios.common_scenarios.HandoverTires

private const val ARG_TYPE_ID = "arg_type_id"

fun newHandoverTires(typeId: Int): HandoverTires {
    return HandoverTires().apply {
        arguments = Bundle().apply {
            putInt(ARG_TYPE_ID, typeId)
        }
    }
}
