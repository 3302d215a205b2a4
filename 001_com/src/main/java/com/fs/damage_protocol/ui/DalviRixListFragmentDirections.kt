/*
 * Builds the argument-free navigation action from the list fragment to zalleVoFragment2. The
 * private constructor leaves the companion as the only entry point.
 */
package com.fs.damage_protocol.ui

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.fs.activities.R

class DalviRixListFragmentDirections private constructor() {
    companion object {
        fun actionDalviRixListFragmentToZalleVoFragment2(): NavDirections = ActionOnlyNavDirections(R.id.action_dalviRixListFragment_to_zalleVoFragment2)
    }
}
