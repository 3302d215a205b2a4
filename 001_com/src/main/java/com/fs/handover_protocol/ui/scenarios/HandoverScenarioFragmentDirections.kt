/*
 * Provides the one navigation action from the scenario screen to the handover screen; it carries
 * no arguments, only its resource ID.
 */
package com.fs.handover_protocol.ui.scenarios

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.fs.activities.R

class HandoverScenarioFragmentDirections private constructor() {
  companion object {
    fun actionHandoverScenarioFragmentToHandoverFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_handoverScenarioFragment_to_handoverFragment)
  }
}
