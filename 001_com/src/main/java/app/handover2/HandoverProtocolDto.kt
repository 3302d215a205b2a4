/*
 * Holds one whole handover protocol as a single Gson-mapped message: its identifiers plus nested
 * DTOs for settings, vehicle state, damage templates, checklists and photos.
 */
package app.handover2

import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter has a default, so Kotlin also generates a no-argument constructor.
 * Gson can build the object through it, and any key missing from the JSON keeps its default: null
 * for most fields, and an empty list for photos and vehicleDamageMarks. Two properties differ from
 * their JSON keys: configDto is read from "settings" and photos from "files".
 */
data class HandoverProtocolDto(
        @SerializedName("protocolTerminalId") var protocolTerminalId: String? = null,
        @SerializedName("terminalId") var terminalId: String? = null,
        @SerializedName("protocolId") val protocolId: Int? = null,
        @SerializedName("fleetId") var fleetId: Int? = null,

        @SerializedName("protocolData") val protocolData: ProtocolDataDto? = null,
        @SerializedName("settings") val configDto: ConfigDto? = null,
        @SerializedName("vehicleDamages") var vehicleDamages: List<VehicleDamageDto>? = null,
        @SerializedName("vehicleDocuments") val vehicleDocuments: List<VehicleDocumentDto>? = null,
        @SerializedName("vehicleEquipment") val vehicleEquipment: List<VehicleEquipmentDto>? = null,
        @SerializedName("vehicleTires") val vehicleTires: List<VehicleTireDto>? = null,
        @SerializedName("firmExpositionsDict") val firmExpositionsDict: Map<String, List<FirmExpositionsDict>>? = null,
        @SerializedName("files") var photos: List<HandoverProtocolPhotosDto> = ArrayList(),
        @SerializedName("lastProtocolPhotos") var lastProtocolPhotos: List<HandoverLastProtocolPhotoDto>? = null,
        @SerializedName("vehicleDamageTemplate") val vehicleDamageTemplate: DamageTemplateDto? = null,
        @SerializedName("trailerDamageTemplate") val trailerDamageTemplate: DamageTemplateDto? = null,
        @SerializedName("vehicleDamageMarks") var vehicleDamageMarks: List<DamageMarksDto>? = arrayListOf(),
        @SerializedName("checklists") var checklists: List<ChecklistAnswerDto>? = null,
        @SerializedName("extendedData") var extendedData: ExtendedDataDto? = null,
        @SerializedName("treads") var treads: List<TreadDto>? = null,
        @SerializedName("generalConditionPhotos") var generalConditionPhotos: List<GeneralConditionPhotosDto>? = null,
) : HandoverMessage
