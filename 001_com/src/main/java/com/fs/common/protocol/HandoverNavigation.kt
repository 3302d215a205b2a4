/*
 * Supplies, on each read, a new argument-free NavDirections built from a single navigation action
 * id.
 */
package com.fs.common.protocol

import com.fs.activities.R
import androidx.navigation.NavDirections

class HandoverNavigation {
    companion object {
        val handoverAction: NavDirections
            get() = androidx.navigation.ActionOnlyNavDirections(R.id.action_currentUserLoginFragment_to_handoverInitializeFragment)
    }
}
