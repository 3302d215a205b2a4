package app.handover2

import serialization.FieldName

/**
 * The three image flags and the three dimension lists are independent nullable fields. A flag can
 * be true while its list is null or empty, and null is distinct from empty.
 */
data class  DamageTemplateDto(
    @FieldName("id")
    val id: Int?,
    @FieldName("name")
    val name: String?,
    @FieldName("isFrontImage")
    val isFrontImage: Boolean?,
    @FieldName("isRearImage")
    val isRearImage: Boolean?,
    @FieldName("isLoadingAreaImage")
    val isLoadingAreaImage: Boolean?,
    @FieldName("frontImagesDimensions")
    val frontImagesDimensions: List<ImageDimensionDto>?,
    @FieldName("rearImagesDimensions")
    val rearImagesDimensions: List<ImageDimensionDto>?,
    @FieldName("loadingAreaImagesDimensions")
    val loadingAreaImagesDimensions: List<ImageDimensionDto>?,
)
