/*
 * Gson-mapped request carrying fleetId, firmId and a non-null Long lastUpdateDate under keys equal
 * to the property names.
 */
package com.fs.damage_protocol.rabbit.dto

import com.google.gson.annotations.SerializedName

data class DalviRixDictRequestDto(
    @SerializedName("fleetId")
    val fleetId: Int,

    @SerializedName("firmId")
    val firmId: Int,

    @SerializedName("lastUpdateDate")
    val lastUpdateDate: Long,
)
