/*
 * Builds the navigation directions out of the handover screen. Two targets need only an action id,
 * while the scenario target also carries an optional protocol id. The private constructor leaves
 * the companion functions as the only way to get a NavDirections value.
 */
package com.fs.handover_protocol.ui

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.fs.activities.R

class HandoverFragmentDirections private constructor() {
  private data class ActionHandoverFragmentToHandoverScenarioFragment(
    val protocolId: String? = null
  ) : NavDirections {
    override val actionId: Int = R.id.action_handoverFragment_to_handoverScenarioFragment

    override val arguments: Bundle
      get() {
        // A new Bundle is built on each read. A null protocolId is still stored under
        // "protocolId", so the key is always present.
        val result = Bundle()
        result.putString("protocolId", this.protocolId)
        return result
      }
  }

  companion object {
    public fun actionHandoverFragmentToHandoverInitializeFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_handoverFragment_to_handoverInitializeFragment)

    public fun actionHandoverFragmentToHandoverScenarioFragment(protocolId: String? = null):
        NavDirections = ActionHandoverFragmentToHandoverScenarioFragment(protocolId)

    public fun actionHandoverFragmentToCurrentUserLoginFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_handoverFragment_to_currentUserLoginFragment)
  }
}
