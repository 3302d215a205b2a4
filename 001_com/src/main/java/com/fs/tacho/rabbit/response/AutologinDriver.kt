/*
 * Holds a driver id read from the JSON key driver_id.
 */
package com.fs.tacho.rabbit.response

import com.google.gson.annotations.SerializedName

data class AutologinDriver(
    @SerializedName("driver_id")
    val driverId: Int)
