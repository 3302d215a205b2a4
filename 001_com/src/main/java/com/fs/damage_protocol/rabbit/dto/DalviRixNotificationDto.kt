/*
 * Gson-mapped message whose only field is a Long lastUpdateDate.
 */
package com.fs.damage_protocol.rabbit.dto

import com.google.gson.annotations.SerializedName

data class DalviRixNotificationDto(
    @SerializedName("lastUpdateDate")
    val lastUpdateDate: Long
)
