package app.handover2

import app.handover.UnitType
import app.serialization.FieldName
import app.serialization.TypeAdapterRef
import com.fs.handover_protocol.rabbit.HandoverTypeAdapter

/**
 * Serialized names come from FieldName, so a Kotlin property can be renamed without changing the
 * wire key, but the annotation string must stay as it is. typeId is read and written through
 * HandoverTypeAdapter rather than default enum handling. Every property is nullable except typeId,
 * isLoaded and afterUnloading, so those three always need a value. All properties are var so they
 * can be assigned after construction.
 */
data class ProtocolDataDto(
    @field:FieldName("id") var id: Int?,
    @field:FieldName("firmId") var firmId: Int?,
    @field:FieldName("vehicleId") var vehicleId: Int?,
    @field:FieldName("trailerId") var trailerId: Int?,
    @field:FieldName("virtualTrailerId") var virtualTrailerId: Int?,
    @field:FieldName("virtualTrailerRegistrationNumber") var virtualTrailerRegistrationNumber: String?,
    @field:FieldName("datetime") var datetime: String?,
    @field:FieldName("date") var date: String?,
    @field:FieldName("time") var time: Long?,
    @field:FieldName("providerDriverId") var providerDriverId: Int?,
    @field:FieldName("receiverDriverId") var receiverDriverId: Int?,
    @field:TypeAdapterRef(HandoverTypeAdapter::class) @field:FieldName("typeId") var typeId: UnitType,
    @field:FieldName("location") var location: String?,
    @field:FieldName("latitude") var latitude: Float?,
    @field:FieldName("longitude") var longitude: Float?,
    @field:FieldName("protocolNumber") var protocolNumber: Int?,
    @field:FieldName("fullProtocolNumber") var fullProtocolNumber: String?,
    @field:FieldName("isLoaded") var isLoaded: Boolean,
    @field:FieldName("fuelLevel") var fuelLevel: Int?,
    @field:FieldName("gasLevel") var gasLevel: Int?,
    @field:FieldName("adBlueLevel") var adBlueLevel: Int?,
    @field:FieldName("oilLevelId") var oilLevelId: Int?,
    @field:FieldName("coolantLevelId") var coolantLevelId: Int?,
    @field:FieldName("washerFluidLevelId") var washerFluidLevelId: Int?,
    @field:FieldName("errorConditionId") var errorConditionId: Int?,
    @field:FieldName("errorConditionInfo") var errorConditionInfo: String?,
    @field:FieldName("cabinConditionId") var cabinConditionId: Int?,
    @field:FieldName("cabinConditionInfo") var cabinConditionInfo: String?,
    @field:FieldName("tireConditionId") var tireConditionId: Int?,
    @field:FieldName("tireConditionInfo") var tireConditionInfo: String?,
    @field:FieldName("tirePressureId") var tirePressureId: Int?,
    @field:FieldName("tirePressureInfo") var tirePressureInfo: String?,
    @field:FieldName("comment") var comment: String?,
    @field:FieldName("vehicleDocumentsComment") var vehicleDocumentsComment: String?,
    @field:FieldName("vehicleEquipmentComment") var vehicleEquipmentComment: String?,
    @field:FieldName("vehicleDamagesComment") var vehicleDamagesComment: String?,
    @field:FieldName("vehicleTiresComment") var vehicleTiresComment: String?,
    @field:FieldName("afterUnloading") var afterUnloading: Boolean,
    @field:FieldName("fuelLevelId") var fuelLevelId: Int?,
    @field:FieldName("gasLevelId") var gasLevelId: Int?,
    @field:FieldName("adBlueLevelId") var adBlueLevelId: Int?,
    @field:FieldName("fuelLevelComment") var fuelLevelComment: String?,
    @field:FieldName("gasLevelComment") var gasLevelComment: String?,
    @field:FieldName("adBlueLevelComment") var adBlueLevelComment: String?,
    @field:FieldName("signatureProvider") var signatureProvider: String?,
    @field:FieldName("signatureReceiver") var signatureReceiver: String?,
    @field:FieldName("providerAuthorized") var providerAuthorized: Boolean?,
    @field:FieldName("receiverAuthorized") var receiverAuthorized: Boolean?,
    @field:FieldName("isSetWithProtocolId") var isSetWithProtocolId: String?,
    @field:FieldName("status") var status: Int?,
    @field:FieldName("cancellationDate") var cancellationDate: Long?,
    @field:FieldName("cancelledBy") var cancelledBy: Int?,
    @field:FieldName("protocolTerminalId") var protocolTerminalId: String?,
    @field:FieldName("timestamp") var timestamp: Long?
){
    // The no-argument constructor builds an empty instance. It fills the non-null parameters with
    // UnitType.VEHICLE and false and leaves the rest null. A new constructor parameter must also
    // be added to this list in the same position.
    constructor() : this(null,null,null,null,null,null,null,null,null,null,null,UnitType.VEHICLE,null,
        null,null,null,null,false,null,null,null,null,null,null,
        null,null,null,null,null,null,null,null,null,null,null,
        null,false,null,null,null,null,null,null,null,null,null,
        null,null,null,null,null,null)
}
