package com.fs.tacho.rabbit.response

import serialization.FieldName

import com.fs.rabbit.response.BaseServerResponse

import autologin.AutologinData

/**
 * Declares data non-nullable; its payload is read from the "data" key.
 */
data class AutologinResponse(
    @FieldName("data")
    val data: AutologinData,
) : BaseServerResponse()
