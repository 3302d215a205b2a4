/*
 * Carries one damage mark to and from JSON; Gson maps each property to the same-named key, and
 * absent keys leave it null.
 */
package app.handover2

import com.google.gson.annotations.SerializedName

/**
 * None of the nine parameters has a default; protocolId, templateId and createdAt stay
 * reassignable after construction.
 */
data class DamageMarksDto(
    @SerializedName("protocolId")
    var protocolId: Int?,
    @SerializedName("templateId")
    var templateId: Int?,
    @SerializedName("areaId")
    val areaId: Int?,
    @SerializedName("damageTypeId")
    val damageTypeId: Int?,
    @SerializedName("localizationTypeId")
    val localizationTypeId: Int?,
    @SerializedName("comment")
    val comment: String?,
    @SerializedName("createdAt")
    var createdAt: Long?,
    @SerializedName("photos")
    val photos: List<PhotoDto>?,
    @SerializedName("typeId")
    val typeId: Int?,
)
