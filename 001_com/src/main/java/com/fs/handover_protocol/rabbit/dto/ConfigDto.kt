/*
 * Holds a configuration payload read from JSON through Gson: record ids, general conditions,
 * checklists and a set of feature flags. The flags switch modules and authorization steps on or
 * off. Only two of these values reach storage, through `toHandoverSettingEntity`.
 */
package com.fs.handover_protocol.rabbit.dto

import com.fs.handover_protocol.storage.HandoverSettingEntity
import com.google.gson.annotations.SerializedName

/**
 * The primary constructor takes required parameters, so there is no no-argument constructor. In
 * that case Gson skips the constructor, so a flag missing from the JSON reads as false and the `=
 * false` default applies only to Kotlin calls. The two `var` flags can be changed after parsing.
 */
data class ConfigDto(
    @SerializedName("id") val id: Int?,
    @SerializedName("firmId") val firmId: Int?,
    @SerializedName("generalConditions") val generalConditions: GeneralConditionsDto?,
    @SerializedName("vehicleDocumentsModuleEnabled") val vehicleDocumentsModuleEnabled: Boolean,
    @SerializedName("equipmentModuleEnabled") val equipmentModuleEnabled: Boolean,
    @SerializedName("equipmentStateEnabled") val equipmentStateEnabled: Boolean,
    @SerializedName("photosConditionModuleEnabled") val photosConditionModuleEnabled: Boolean,
    @SerializedName("tiresModuleEnabled") val tiresModuleEnabled: Boolean,
    @SerializedName("protocolDamagesModuleEnabled") val protocolDamagesModuleEnabled: Boolean,
    @SerializedName("treadsModuleEnabled") val treadsModuleEnabled: Boolean,
    @SerializedName("photosDocumentationOptionEnabled") val photosDocumentationOptionEnabled: Boolean,
    @SerializedName("setOfVehiclesOptionEnabled") val setOfVehiclesOptionEnabled: Boolean,
    @SerializedName("damagesModuleEnabled") val damagesModuleEnabled: Boolean,
    @SerializedName("damagesModuleFsEnabled") var damagesModuleFsEnabled: Boolean,
    @SerializedName("tirePressureFieldEnabled") val tirePressureFieldEnabled: Boolean,
    @SerializedName("tireConditionFieldEnabled") val tireConditionFieldEnabled: Boolean,
    @SerializedName("providerFromLoggedDriverInTerminal") var providerFromLoggedDriverInTerminal: Boolean = false,
    @SerializedName("isPasswordAuthorizationRequired") val isPasswordAuthorizationRequired: Boolean,
    @SerializedName("isSignatureAuthorizationRequired") val isSignatureAuthorizationRequired: Boolean,
    @SerializedName("reportingNewFileAsDiscrepancyEnabled") val reportingNewFileAsDiscrepancyEnabled: Boolean,
    @SerializedName("isPasswordAuthorizationAtStartRequired") val isPasswordAuthorizationAtStartRequired: Boolean,
    @SerializedName("isProtocolV2") val isProtocolV2: Boolean?,
    @SerializedName("checklists") val checklists: List<ChecklistDto>?
) {
    // Maps only the start-of-session password flag, not `isPasswordAuthorizationRequired`, into
    // `isPasswordRequired`. `isProtocolV2` is passed through unchanged, including null. For
    // example, a start flag of true with `isProtocolV2` null gives `isPasswordRequired` true and
    // `isProtocolV2` null; every other field is dropped.
    fun toHandoverSettingEntity() =
        HandoverSettingEntity(
            isPasswordRequired = isPasswordAuthorizationAtStartRequired,
            isProtocolV2 = isProtocolV2,
        )
}
