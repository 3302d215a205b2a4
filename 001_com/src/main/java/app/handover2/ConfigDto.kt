package app.handover2

import serialization.FieldName
import handover2.HandoverSettingEntity

/**
 * Only id, firmId, generalConditions, isProtocolV2 and checklists may be null. Every module and
 * option flag is a non-null Boolean, so each of those keys must have a value. The rest of the app
 * sees only the two flags copied by toProtocolConfig.
 */
data class ConfigDto(
        @field:FieldName("id")
        val id: Int?,
        @field:FieldName("firmId")
        val firmId: Int?,
        @field:FieldName("generalConditions")
        val generalConditions: GeneralConditionsDto?,
        @field:FieldName("vehicleDocumentsModuleEnabled")
        val vehicleDocumentsModuleEnabled: Boolean,
        @field:FieldName("equipmentModuleEnabled")
        val equipmentModuleEnabled: Boolean,
        @field:FieldName("equipmentStateEnabled")
        val equipmentStateEnabled: Boolean,
        @field:FieldName("photosConditionModuleEnabled")
        val photosConditionModuleEnabled: Boolean,
        @field:FieldName("tiresModuleEnabled")
        val tiresModuleEnabled: Boolean,
        @field:FieldName("protocolDamagesModuleEnabled")
        val protocolDamagesModuleEnabled: Boolean,
        @field:FieldName("treadsModuleEnabled")
        val treadsModuleEnabled: Boolean,
        @field:FieldName("photosDocumentationOptionEnabled")
        val photosDocumentationOptionEnabled: Boolean,
        @field:FieldName("setOfVehiclesOptionEnabled")
        val setOfVehiclesOptionEnabled: Boolean,
        @field:FieldName("damagesModuleEnabled")
        val damagesModuleEnabled: Boolean,
        @field:FieldName("damagesModuleFsEnabled")
        val damagesModuleFsEnabled: Boolean,
        @field:FieldName("tirePressureFieldEnabled")
        val tirePressureFieldEnabled: Boolean,
        @field:FieldName("tireConditionFieldEnabled")
        val tireConditionFieldEnabled: Boolean,
        @field:FieldName("providerFromLoggedDriverInTerminal")
        val providerFromLoggedDriverInTerminal: Boolean,
        @field:FieldName("isPasswordAuthorizationRequired")
        val isPasswordAuthorizationRequired: Boolean,
        @field:FieldName("isSignatureAuthorizationRequired")
        val isSignatureAuthorizationRequired: Boolean,
        @field:FieldName("reportingNewFileAsDiscrepancyEnabled")
        val reportingNewFileAsDiscrepancyEnabled: Boolean,
        @field:FieldName("isPasswordAuthorizationAtStartRequired")
        val isPasswordAuthorizationAtStartRequired: Boolean,
        @field:FieldName("isProtocolV2")
        val isProtocolV2: Boolean?,
        @field:FieldName("checklists")
        val checklists: List<ChecklistDto>?
) {
    // Copies just two flags. isProtocolV2 goes over unchanged, so null stays null.
    // passwordRequired comes from the AtStart flag, not from isPasswordAuthorizationRequired.
    fun toProtocolConfig() = HandoverSettingEntity(
            protocolV2 = isProtocolV2,
            passwordRequired = isPasswordAuthorizationAtStartRequired
    )
}
