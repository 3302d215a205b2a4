package com.fs.tacho

import com.fs.db.Users

open class AutologinData(val driver: Users?, val vehicleId: Int) {
  override fun toString(): String = "AutologinData(driver=$driver, vehicleId=$vehicleId)"
}

/**
 * Sent when the response carries a negative driver id; vehicle id is -1.
 */
val NO_AUTOLOGIN_DATA = object : AutologinData(null, -1) {
  override fun toString(): String = "NO_AUTOLOGIN_DATA"
}
