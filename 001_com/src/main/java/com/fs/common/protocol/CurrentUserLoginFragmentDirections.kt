/*
 * Supplies one navigation action, with no arguments, by its resource id. The private constructor
 * means callers can only use the companion function.
 */
package com.fs.common.protocol

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.fs.activities.R

class CurrentUserLoginFragmentDirections private constructor() {
  public companion object {
    public fun actionCurrentUserLoginFragmentToHandoverInitializeFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_currentUserLoginFragment_to_handoverInitializeFragment)
  }
}
