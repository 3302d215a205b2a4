/*
 * Provides the single navigation action from the scenario screen back to the handover screen, with
 * no arguments.
 */
package ui.adapter

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.fs.activities.R

public class HandoverScenarioDirections private constructor() {
  public companion object {
    public fun toHandoverFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_handoverScenarioFragment_to_handoverFragment)
  }
}
