package com.fs.tacho

import com.fs.db.Users

open class AutologinData(val driver: Users?, val vehicleId: Int) {
  override fun toString(): String = "AutologinData(driver=$driver, vehicleId=$vehicleId)"
}
