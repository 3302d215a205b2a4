/*
 * Gson model of a vehicle damage entry that is passed as a HandoverMessage. It carries ids for the
 * record, its status, protocol and damage, the damage date both as text and as a timestamp, and a
 * number, description and type. Every field is nullable and mutable.
 */
package app.handover2

import com.google.gson.annotations.SerializedName

data class VehicleDamageDto(
    @field:SerializedName(value = "id")
    var id: Int?,
    @field:SerializedName(value = "damageStatusId")
    var damageStatusId: Int?,
    @field:SerializedName(value = "damageStatus")
    var damageStatus: String?,
    @field:SerializedName(value = "damageStatusName")
    var damageStatusName: String?,
    @field:SerializedName(value = "protocolId")
    var protocolId: Int?,
    @field:SerializedName(value = "damageId")
    var damageId: Int?,
    @field:SerializedName(value = "damageDate")
    var damageDate: String?,
    @field:SerializedName(value = "damageDateTimestamp")
    var damageDateTimestamp: Long?,
    @field:SerializedName(value = "damageNumber")
    var damageNumber: String?,
    @field:SerializedName(value = "damageDescription")
    var damageDescription: String?,
    @field:SerializedName(value = "typeId")
    var typeId: Int?,
    ) : HandoverMessage
