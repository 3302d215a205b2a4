/*
 * Describes a damage template read from JSON: its name, flags for front, rear and loading-area
 * images, and a dimension list for each of those image kinds.
 */
package app.handover2

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so a missing flag reads as null rather than false.
 */
data class  DamageTemplateDto(
    @SerializedName("id")
    val id: Int?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("isFrontImage")
    val isFrontImage: Boolean?,
    @SerializedName("isRearImage")
    val isRearImage: Boolean?,
    @SerializedName("isLoadingAreaImage")
    val isLoadingAreaImage: Boolean?,
    @SerializedName("frontImagesDimensions")
    val frontImagesDimensions: List<ImageDimensionDto>?,
    @SerializedName("rearImagesDimensions")
    val rearImagesDimensions: List<ImageDimensionDto>?,
    @SerializedName("loadingAreaImagesDimensions")
    val loadingAreaImagesDimensions: List<ImageDimensionDto>?,
)
