package app.handover2

import json.FieldName

/**
 * The damage date arrives as both a String and a Long timestamp, and nothing here keeps the two
 * consistent. Every field is nullable.
 */
data class VehicleDamageDto(
    @field:FieldName(value = "id")
    var id: Int?,
    @field:FieldName(value = "damageStatusId")
    var damageStatusId: Int?,
    @field:FieldName(value = "damageStatus")
    var damageStatus: String?,
    @field:FieldName(value = "damageStatusName")
    var damageStatusName: String?,
    @field:FieldName(value = "protocolId")
    var protocolId: Int?,
    @field:FieldName(value = "damageId")
    var damageId: Int?,
    @field:FieldName(value = "damageDate")
    var damageDate: String?,
    @field:FieldName(value = "damageDateTimestamp")
    var damageDateTimestamp: Long?,
    @field:FieldName(value = "damageNumber")
    var damageNumber: String?,
    @field:FieldName(value = "damageDescription")
    var damageDescription: String?,
    @field:FieldName(value = "typeId")
    var typeId: Int?,
    ) : HandoverMessage
