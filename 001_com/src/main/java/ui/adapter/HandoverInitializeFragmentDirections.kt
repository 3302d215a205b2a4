/*
 * Builds the navigation actions that leave the initialize screen: one to the handover screen with
 * no arguments, and one to the scenario screen that carries a nullable protocol id.
 */
package ui.adapter

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.fs.activities.R

class HandoverInitializeFragmentDirections private constructor() {
  private data class ActionHandoverInitializeFragmentToHandoverScenarioFragment(
    public val protocolId: String?
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_handoverInitializeFragment_to_handoverScenarioFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // The "protocolId" key must match the key HandoverScenarioFragmentArgs.fromBundle reads,
        // and a null id is still stored under it.
        result.putString("protocolId", this.protocolId)
        return result
      }
  }

  companion object {
    fun toHandoverFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_handoverInitializeFragment_to_handoverFragment)

    fun toHandoverScenario(protocolId: String?): NavDirections =
        ActionHandoverInitializeFragmentToHandoverScenarioFragment(protocolId)
  }
}
