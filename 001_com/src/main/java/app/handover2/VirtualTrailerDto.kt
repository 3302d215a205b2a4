/*
 * Describes a virtual trailer record exchanged as JSON and tied by id to a firm and a template.
 */
package app.handover2

import com.google.gson.annotations.SerializedName

/**
 * Only id, createdAt and createdBy are nullable; the other four must be given at construction.
 */
data class VirtualTrailerDto(
    @SerializedName("id")
    val id: Int?,
    @SerializedName("firmId")
    val firmId: Int,
    @SerializedName("templateId")
    val templateId: Int,
    @SerializedName("registrationNumber")
    val registrationNumber: String,
    @SerializedName("isActive")
    val isActive: Boolean,
    @SerializedName("createdAt")
    val createdAt: Long?,
    @SerializedName("createdBy")
    val createdBy: Int?,
)
