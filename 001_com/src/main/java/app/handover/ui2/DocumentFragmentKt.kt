/*
 * Builds a HandoverDocument whose arguments bundle holds typeId under ARG_TYPE_ID; no other
 * arguments are set.
 */
package app.handover.ui2

import android.os.Bundle
import com.fs.handover_protocol.ui.scenarios.common_scenarios.HandoverDocument

private const val ARG_TYPE_ID = "arg_type_id"

fun newHandoverDocument(typeId: Int): HandoverDocument {
    return HandoverDocument().apply {
        arguments = Bundle().apply {
            putInt(ARG_TYPE_ID, typeId)
        }
    }
}
