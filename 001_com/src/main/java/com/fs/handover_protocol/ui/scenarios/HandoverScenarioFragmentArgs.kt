/*
 * Holds the scenario screen's one optional protocolId argument and converts it to and from a
 * Bundle or a SavedStateHandle under the same key.
 */
package com.fs.handover_protocol.ui.scenarios

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class HandoverScenarioFragmentArgs(
  val protocolId: String? = null
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("protocolId", this.protocolId)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("protocolId", this.protocolId)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): HandoverScenarioFragmentArgs {
      // Sets the bundle's class loader to this class's loader before any value is read.
      bundle.setClassLoader(HandoverScenarioFragmentArgs::class.java.classLoader)
      val __protocolId : String?
      if (bundle.containsKey("protocolId")) {
        __protocolId = bundle.getString("protocolId")
      } else {
        __protocolId = null
      }
      return HandoverScenarioFragmentArgs(__protocolId)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): HandoverScenarioFragmentArgs {
      val __protocolId : String?
      if (savedStateHandle.contains("protocolId")) {
        // Same rule as fromBundle: an absent key gives null.
        __protocolId = savedStateHandle["protocolId"]
      } else {
        __protocolId = null
      }
      return HandoverScenarioFragmentArgs(__protocolId)
    }
  }
}
