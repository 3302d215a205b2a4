/*
 * Gson-mapped record for one general-condition photo linked to a protocol, with optional storage
 * bucket and property.
 */
package com.fs.handover_protocol.rabbit.dto

import com.google.gson.annotations.SerializedName

/**
 * Kotlin callers may leave out size, which then defaults to 0.
 */
data class GeneralConditionPhotosDto(
    @SerializedName("protocolId")
    val protocolId: Int,

    @SerializedName("name")
    var name: String,

    @SerializedName("size")
    var size: Long = 0,

    @SerializedName("bucket")
    val bucket: String?,

    @SerializedName("propertyId")
    val propertyId: Int?
)
