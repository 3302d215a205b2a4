package com.fs.handover_protocol.rabbit.dto

import com.google.gson.annotations.SerializedName

/**
 * DTO виртуального прицепа.
 */
data class VirtualTrailerDto(
    @SerializedName("id")
    val id: Int? = null,

    @SerializedName("firmId")
    val firmId: Int,

    @SerializedName("templateId")
    val templateId: Int,

    @SerializedName("registrationNumber")
    val registrationNumber: String,

    @SerializedName("isActive")
    val isActive: Boolean = true,

    @SerializedName("createdAt")
    val createdAt: Long? = null,

    @SerializedName("createdBy")
    val createdBy: Int?
)
