/*
 * Builds a HandoverVehicleDamage whose new arguments bundle holds just typeId, stored as an Int
 * under ARG_TYPE_ID.
 */
package app.handover.ui2

import android.os.Bundle
import com.fs.handover_protocol.ui.scenarios.common_scenarios.HandoverVehicleDamage

private const val ARG_TYPE_ID = "arg_type_id"

fun newHandoverVehicleDamage(typeId: Int): HandoverVehicleDamage {
    return HandoverVehicleDamage().apply {
        arguments = Bundle().apply {
            putInt(ARG_TYPE_ID, typeId)
        }
    }
}
