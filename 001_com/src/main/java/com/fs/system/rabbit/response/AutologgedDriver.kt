/*
 * A driver record, read by Gson, that sits inside a GPS response. Each snake_case JSON key maps to
 * a camelCase property.
 */
package com.fs.system.rabbit.response

import com.google.gson.annotations.SerializedName

data class AutologgedDriver(

    @SerializedName("code")
    val code: String,

    @SerializedName("driver_id")
    val driverId: Int,

    @SerializedName("fm_server_desc")
    val fmServerDesc: String,

    @SerializedName("fm_server_id")
    val fmServerId: Int,

    @SerializedName("name")
    val name: String,

    @SerializedName("surname")
    val surname: String
)
