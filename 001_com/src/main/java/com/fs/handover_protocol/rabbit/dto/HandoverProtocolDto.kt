/*
 * Holds one handover protocol as JSON exchanged through Gson: protocol, terminal and fleet
 * identifiers, protocol data, settings, vehicle damages, documents, equipment, tires, photos,
 * checklists, treads, damage templates and extended data. Each property is bound to its JSON key
 * by SerializedName, and because every constructor parameter has a default, Kotlin generates a
 * no-argument constructor, so keys absent from the payload keep their defaults.
 */
package com.fs.handover_protocol.rabbit.dto

import com.google.gson.annotations.SerializedName

/**
 * Two Kotlin names differ from their JSON keys: "settings" fills configDto and "files" fills
 * photos. The var properties can be reassigned after parsing. Photos and vehicleDamageMarks
 * default to empty lists, and every other field defaults to null.
 */
data class HandoverProtocolDto(
    @SerializedName("protocolTerminalId")
    var protocolTerminalId: String? = null,

    @SerializedName("terminalId")
    var terminalId: String? = null,

    @SerializedName("protocolId")
    val protocolId: Int? = null,

    @SerializedName("fleetId")
    var fleetId: Int? = null,

    @SerializedName("protocolData")
    val protocolData: ProtocolDataDto? = null,

    @SerializedName("settings")
    val configDto: ConfigDto? = null,

    @SerializedName("vehicleDamages")
    var vehicleDamages: List<VehicleDamageDto>? = null,

    @SerializedName("vehicleDocuments")
    val vehicleDocuments: List<VehicleDocumentDto>? = null,

    @SerializedName("vehicleEquipment")
    val vehicleEquipment: List<VehicleEquipmentDto>? = null,

    @SerializedName("vehicleTires")
    val vehicleTires: List<VehicleTireDto>? = null,

    @SerializedName("firmExpositionsDict")
    val firmExpositionsDict: Map<String, List<FirmExpositionsDict>>? = null,

    @SerializedName("files")
    var photos: List<HandoverProtocolPhotosDto> = mutableListOf(),

    @SerializedName("lastProtocolPhotos")
    var lastProtocolPhotos: List<HandoverLastProtocolPhotoDto>? = null,

    @SerializedName("vehicleDamageTemplate")
    val vehicleDamageTemplate: DamageTemplateDto? = null,

    @SerializedName("trailerDamageTemplate")
    val trailerDamageTemplate: DamageTemplateDto? = null,

    @SerializedName("vehicleDamageMarks")
    var vehicleDamageMarks: List<DamageMarksDto>? = mutableListOf(),

    @SerializedName("checklists")
    var checklists: List<ChecklistAnswerDto>? = null,

    @SerializedName("extendedData")
    var extendedData: ExtendedDataDto? = null,

    @SerializedName("treads")
    var treads: List<TreadDto>? = null,

    @SerializedName("generalConditionPhotos")
    var generalConditionPhotos: List<GeneralConditionPhotosDto>? = null

): HandoverDto
