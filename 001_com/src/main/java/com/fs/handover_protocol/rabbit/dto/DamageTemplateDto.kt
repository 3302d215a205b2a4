/*
 * Describes a damage template for JSON through Gson, with front, rear and loading-area images each
 * given as a flag plus a list of dimensions.
 */
package com.fs.handover_protocol.rabbit.dto

import com.google.gson.annotations.SerializedName

/**
 * Every property is a nullable val without a default, so Kotlin callers must pass all eight
 * values, even if only as null.
 */
data class DamageTemplateDto(
    @SerializedName("id") val id: Int?,
    @SerializedName("name") val name: String?,
    @SerializedName("isFrontImage") val isFrontImage: Boolean?,
    @SerializedName("isRearImage") val isRearImage: Boolean?,
    @SerializedName("isLoadingAreaImage") val isLoadingAreaImage: Boolean?,
    @SerializedName("frontImagesDimensions") val frontImagesDimensions: List<ImageDimensionDto>?,
    @SerializedName("rearImagesDimensions") val rearImagesDimensions: List<ImageDimensionDto>?,
    @SerializedName("loadingAreaImagesDimensions") val loadingAreaImagesDimensions: List<ImageDimensionDto>?,
)
