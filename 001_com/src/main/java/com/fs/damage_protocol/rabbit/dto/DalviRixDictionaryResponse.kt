/*
 * Gson-mapped server response whose "data" field carries the DalviRix dictionary payload.
 */
package com.fs.damage_protocol.rabbit.dto

import com.fs.rabbit.response.BaseServerResponse
import com.google.gson.annotations.SerializedName

data class DalviRixDictionaryResponse(
    @SerializedName("data")
    val data: DalviRixDictionaryDto
) : BaseServerResponse()
