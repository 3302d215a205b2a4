package app.handover2

import serialization.FieldName

/**
 * No parameter has a default, so every field must be passed, even as null. Only protocolId,
 * templateId and createdAt can be reassigned after construction.
 */
data class DamageMarksDto(
    @FieldName("protocolId")
    var protocolId: Int?,
    @FieldName("templateId")
    var templateId: Int?,
    @FieldName("areaId")
    val areaId: Int?,
    @FieldName("damageTypeId")
    val damageTypeId: Int?,
    @FieldName("localizationTypeId")
    val localizationTypeId: Int?,
    @FieldName("comment")
    val comment: String?,
    @FieldName("createdAt")
    var createdAt: Long?,
    @FieldName("photos")
    val photos: List<PhotoDto>?,
    @FieldName("typeId")
    val typeId: Int?,
)
