/*
 * Holds one handover protocol record as a flat Gson-mapped object: the vehicle, trailer and
 * drivers involved, when and where the handover happened, fuel and fluid levels, condition codes
 * with their notes, the two signatures and authorization flags, and the cancellation and status
 * data. Instances are either built with every value given positionally or created empty through
 * the no-argument constructor and filled in by assignment or by Gson. Being a data class, equals,
 * hashCode, copy and toString cover all 54 primary-constructor properties, so two records are
 * equal only when every field matches.
 */
package app.handover2

import app.handover.UnitType
import com.google.gson.annotations.SerializedName
import com.google.gson.annotations.JsonAdapter
import com.fs.handover_protocol.rabbit.HandoverTypeAdapter

/**
 * Serialized names come from SerializedName, so a Kotlin property can be renamed without changing the
 * wire key, but the annotation string must stay as it is. typeId is read and written through
 * HandoverTypeAdapter rather than default enum handling. Every property is nullable except typeId,
 * isLoaded and afterUnloading, so those three always need a value. All properties are var so they
 * can be assigned after construction.
 */
data class ProtocolDataDto(
    @field:SerializedName("id") var id: Int?,
    @field:SerializedName("firmId") var firmId: Int?,
    @field:SerializedName("vehicleId") var vehicleId: Int?,
    @field:SerializedName("trailerId") var trailerId: Int?,
    @field:SerializedName("virtualTrailerId") var virtualTrailerId: Int?,
    @field:SerializedName("virtualTrailerRegistrationNumber") var virtualTrailerRegistrationNumber: String?,
    @field:SerializedName("datetime") var datetime: String?,
    @field:SerializedName("date") var date: String?,
    @field:SerializedName("time") var time: Long?,
    @field:SerializedName("providerDriverId") var providerDriverId: Int?,
    @field:SerializedName("receiverDriverId") var receiverDriverId: Int?,
    @field:JsonAdapter(HandoverTypeAdapter::class) @field:SerializedName("typeId") var typeId: UnitType,
    @field:SerializedName("location") var location: String?,
    @field:SerializedName("latitude") var latitude: Float?,
    @field:SerializedName("longitude") var longitude: Float?,
    @field:SerializedName("protocolNumber") var protocolNumber: Int?,
    @field:SerializedName("fullProtocolNumber") var fullProtocolNumber: String?,
    @field:SerializedName("isLoaded") var isLoaded: Boolean,
    @field:SerializedName("fuelLevel") var fuelLevel: Int?,
    @field:SerializedName("gasLevel") var gasLevel: Int?,
    @field:SerializedName("adBlueLevel") var adBlueLevel: Int?,
    @field:SerializedName("oilLevelId") var oilLevelId: Int?,
    @field:SerializedName("coolantLevelId") var coolantLevelId: Int?,
    @field:SerializedName("washerFluidLevelId") var washerFluidLevelId: Int?,
    @field:SerializedName("errorConditionId") var errorConditionId: Int?,
    @field:SerializedName("errorConditionInfo") var errorConditionInfo: String?,
    @field:SerializedName("cabinConditionId") var cabinConditionId: Int?,
    @field:SerializedName("cabinConditionInfo") var cabinConditionInfo: String?,
    @field:SerializedName("tireConditionId") var tireConditionId: Int?,
    @field:SerializedName("tireConditionInfo") var tireConditionInfo: String?,
    @field:SerializedName("tirePressureId") var tirePressureId: Int?,
    @field:SerializedName("tirePressureInfo") var tirePressureInfo: String?,
    @field:SerializedName("comment") var comment: String?,
    @field:SerializedName("vehicleDocumentsComment") var vehicleDocumentsComment: String?,
    @field:SerializedName("vehicleEquipmentComment") var vehicleEquipmentComment: String?,
    @field:SerializedName("vehicleDamagesComment") var vehicleDamagesComment: String?,
    @field:SerializedName("vehicleTiresComment") var vehicleTiresComment: String?,
    @field:SerializedName("afterUnloading") var afterUnloading: Boolean,
    @field:SerializedName("fuelLevelId") var fuelLevelId: Int?,
    @field:SerializedName("gasLevelId") var gasLevelId: Int?,
    @field:SerializedName("adBlueLevelId") var adBlueLevelId: Int?,
    @field:SerializedName("fuelLevelComment") var fuelLevelComment: String?,
    @field:SerializedName("gasLevelComment") var gasLevelComment: String?,
    @field:SerializedName("adBlueLevelComment") var adBlueLevelComment: String?,
    @field:SerializedName("signatureProvider") var signatureProvider: String?,
    @field:SerializedName("signatureReceiver") var signatureReceiver: String?,
    @field:SerializedName("providerAuthorized") var providerAuthorized: Boolean?,
    @field:SerializedName("receiverAuthorized") var receiverAuthorized: Boolean?,
    @field:SerializedName("isSetWithProtocolId") var isSetWithProtocolId: String?,
    @field:SerializedName("status") var status: Int?,
    @field:SerializedName("cancellationDate") var cancellationDate: Long?,
    @field:SerializedName("cancelledBy") var cancelledBy: Int?,
    @field:SerializedName("protocolTerminalId") var protocolTerminalId: String?,
    @field:SerializedName("timestamp") var timestamp: Long?
){
    // Passes one value per primary-constructor parameter in declaration order: null for each
    // nullable property, UnitType.VEHICLE for typeId, and false for isLoaded and afterUnloading.
    // Because the list is positional, adding, removing or reordering a primary parameter means
    // updating it here. For example, typeId is the 12th argument, isLoaded the 18th and
    // afterUnloading the 38th, 54 in all. Gson calls a class's no-argument constructor when one
    // exists and then overwrites only the keys present in the JSON. So a payload with no "typeId",
    // "isLoaded" or "afterUnloading" key leaves those at VEHICLE, false and false rather than
    // null.
    constructor() : this(null,null,null,null,null,null,null,null,null,null,null,UnitType.VEHICLE,null,
        null,null,null,null,false,null,null,null,null,null,null,
        null,null,null,null,null,null,null,null,null,null,null,
        null,null,false,null,null,null,null,null,null,null,null,null,
        null,null,null,null,null,null,null)
}
