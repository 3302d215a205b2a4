/*
 * Gson-mapped autologin reply whose non-null data field carries an AutologinDriver.
 */
package com.fs.tacho.rabbit.response

import com.google.gson.annotations.SerializedName

import com.fs.rabbit.response.BaseServerResponse

data class AutologinResponse(
    @SerializedName("data")
    val data: AutologinDriver,
) : BaseServerResponse()
