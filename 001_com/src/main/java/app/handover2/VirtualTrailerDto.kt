package app.handover2

import serialization.FieldName

/**
 * firmId, templateId, registrationNumber and isActive are non-null and must always be supplied.
 * id, createdAt and createdBy may be null.
 */
data class VirtualTrailerDto(
    @FieldName("id")
    val id: Int?,
    @FieldName("firmId")
    val firmId: Int,
    @FieldName("templateId")
    val templateId: Int,
    @FieldName("registrationNumber")
    val registrationNumber: String,
    @FieldName("isActive")
    val isActive: Boolean,
    @FieldName("createdAt")
    val createdAt: Long?,
    @FieldName("createdBy")
    val createdBy: Int?,
)
