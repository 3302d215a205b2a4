package com.fs.handover_protocol.rabbit.dto

import com.google.gson.annotations.SerializedName

/**
 * typeId defaults to 1 only when built in Kotlin. The serialized
 * names fix the JSON keys, so renaming a property keeps the wire format.
 */
data class VehicleDamageDto(
    @SerializedName("id") val id : Int?,
    @SerializedName("damageStatusId") val damageStatusId : Int?,
    @SerializedName("damageStatus") val damageStatus : String?,
    @SerializedName("damageStatusName") val damageStatusName: String?,
    @SerializedName("protocolId") val protocolId : Int?,
    @SerializedName("damageId") val damageId: Int?,
    @SerializedName("damageDate") val damageDate : String?,
    @SerializedName("damageDateTimestamp") val damageDateTimestamp: Long?,
    @SerializedName("damageNumber") val damageNumber : String?,
    @SerializedName("damageDescription") val damageDescription : String?,
    @SerializedName("typeId") val typeId: Int? = 1,
) : HandoverDto
