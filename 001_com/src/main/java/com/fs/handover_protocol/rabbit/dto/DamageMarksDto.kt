/*
 * Holds one damage mark for JSON exchange through Gson, each property written under a key of the
 * same name.
 */
package com.fs.handover_protocol.rabbit.dto

import com.google.gson.annotations.SerializedName

/**
 * Kotlin callers must pass photos because it has no default; typeId defaults to 1, and protocolId,
 * templateId and createdAt are var so they can be set after construction.
 */
data class DamageMarksDto(
    @SerializedName("protocolId") var protocolId: Int? = null,
    @SerializedName("templateId") var templateId: Int? = null,
    @SerializedName("areaId") val areaId: Int? = null,
    @SerializedName("damageTypeId") val damageTypeId: Int? = null,
    @SerializedName("localizationTypeId") val localizationTypeId: Int? = null,
    @SerializedName("comment") val comment: String? = null,
    @SerializedName("createdAt") var createdAt: Long? = null,
    @SerializedName("photos") val photos: List<PhotoDto>?,
    @SerializedName("typeId") val typeId: Int? = 1,
)
