/*
 * Navigation directions for the ZalleVo fragment: the private constructor blocks instances, and
 * the companion builds an argument-free action to the DalviRix list fragment.
 */
package com.fs.damage_protocol.ui.scenarios.zalvelin

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.fs.activities.R

class ZalleVoFragmentDirections private constructor() {
  companion object {
    fun actionZalleVoFragmentToDalviRixListFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_zalleVoFragment_to_dalviRixListFragment)
  }
}
