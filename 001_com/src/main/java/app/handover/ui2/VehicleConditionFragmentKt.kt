/*
 * Builds a HandoverVehicleCondition with a new arguments bundle holding only isTrailer, stored as
 * a Boolean under ARG_IS_TRAILER; nothing else is set.
 */
package app.handover.ui2

import android.os.Bundle
import com.fs.handover_protocol.ui.scenarios.common_scenarios.HandoverVehicleCondition

private const val ARG_IS_TRAILER = "arg_is_trailer"

fun newHandoverVehicleCondition(isTrailer: Boolean): HandoverVehicleCondition {
    return HandoverVehicleCondition().apply {
        arguments = Bundle().apply {
            putBoolean(ARG_IS_TRAILER, isTrailer)
        }
    }
}
