/*
 * Reads the scenario screen's optional protocol id from a navigation bundle; a missing key gives
 * null, the same as the default.
 */
package ui.adapter

import android.os.Bundle
import androidx.navigation.NavArgs

data class HandoverScenarioFragmentArgs(
    val protocolId: String? = null
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): HandoverScenarioFragmentArgs {
      bundle.classLoader = HandoverScenarioFragmentArgs::class.java.classLoader
      val __protocolId : String?
      if (bundle.containsKey("protocolId")) {
        __protocolId = bundle.getString("protocolId")
      } else {
        __protocolId = null
      }
      return HandoverScenarioFragmentArgs(__protocolId)
    }
  }
}
