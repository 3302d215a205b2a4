/*
 * A GPS reply read by Gson: a status string and a nullable auto-logged driver.
 */
package com.fs.system.rabbit.response

import com.google.gson.annotations.SerializedName

data class GPSResponse(

    @SerializedName("autologged_driver")
    val autologgedDriver: AutologgedDriver?,

    @SerializedName("status")
    val status: String
)
