/*
 * Builds a GET request model for the GPS tracking API that asks which driver is auto-logged into
 * the configured vehicle. The init block fills the url and a date-based token header once, at
 * construction, from settings and local vehicle data.
 */
package com.fs.system.rabbit.rest

import com.fs.FS
import com.fs.db.Vehicles
import com.fs.helpers.Helper
import com.fs.helpers.TimeUtil

class RestGPSModel : RestModel<Any>(Any(),"", HashMap(), Method.GET) {

  init {
    // With no auto-sign vehicle id set, the endpoint part is empty and the url is only the base.
    url = getBaseUrl() + getUrlEndpoint()
    headers["token"] = getToken()
  }

  private fun getBaseUrl(): String {
    val isDev = FS.getLS().getBool("test_server")
    return if (isDev) "https://gps-dev.tracking.example:443/api/" else "https://gps.tracking.example/api/"
  }

  private fun getUrlEndpoint(): String {
    val vehicleId = FS.get().settings.getValue("auto_sign_vehicle_id") ?: return ""
    // The tracker path uses the fleet-side id mapped from the local vehicle id, not the local id
    // itself.
    val fleetVehicleId = Vehicles.getFleetVehicleId(vehicleId.toInt())
    return "v1/tracker/${FS.get().settings.getValue("flota_id")}/$fleetVehicleId/get-autologged-driver"
  }

  // Token is a SHA-512 hash of a shared salt and the current date
  private fun getToken(): String = Helper.get_SHA_512_SecurePassword(
      "TOKEN_SALT_PLACEHOLDER_${TimeUtil.getDateString(TimeUtil.getCurrentTime())}")
}
