/*
 * Builds the navigation actions that leave the initialize screen: a plain action to the handover
 * screen, and one that carries an optional protocol ID to the scenario screen.
 */
package com.fs.handover_protocol.ui.scenarios

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.fs.activities.R

class HandoverInitializeFragmentDirections private constructor() {
  private data class ActionHandoverInitializeFragmentToHandoverScenarioFragment(
    val protocolId: String? = null
  ) : NavDirections {
    override val actionId: Int =
        R.id.action_handoverInitializeFragment_to_handoverScenarioFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The key is written even when protocolId is null, so the receiving screen finds it
        // present with a null value.
        result.putString("protocolId", this.protocolId)
        return result
      }
  }

  companion object {
    fun actionHandoverInitializeFragmentToHandoverFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_handoverInitializeFragment_to_handoverFragment)

    fun actionHandoverInitializeFragmentToHandoverScenarioFragment(protocolId: String? = null):
        NavDirections = ActionHandoverInitializeFragmentToHandoverScenarioFragment(protocolId)
  }
}
