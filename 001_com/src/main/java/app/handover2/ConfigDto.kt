/*
 * Holds a firm's protocol configuration as deserialized by Gson: module and option switches,
 * authorization requirements, nested general conditions and checklists. The JSON keys are fixed by
 * @field:SerializedName on the backing fields. The only behaviour is toProtocolConfig, which
 * reduces the whole set to a HandoverSettingEntity holding two values. Every other field reaches
 * the rest of the program only through this object itself.
 */
package app.handover2

import com.google.gson.annotations.SerializedName
import handover2.HandoverSettingEntity

/**
 * Only id, firmId, generalConditions, isProtocolV2 and checklists are nullable, so only those can
 * show that a key was absent. The plain Boolean switches fall back to false when Gson meets a
 * missing key. The two password flags are stored separately, and signature authorization is a
 * third, independent flag. A null checklists and an empty list are different values, and the code
 * here does not merge them.
 */
data class ConfigDto(
        @field:SerializedName("id")
        val id: Int?,
        @field:SerializedName("firmId")
        val firmId: Int?,
        @field:SerializedName("generalConditions")
        val generalConditions: GeneralConditionsDto?,
        @field:SerializedName("vehicleDocumentsModuleEnabled")
        val vehicleDocumentsModuleEnabled: Boolean,
        @field:SerializedName("equipmentModuleEnabled")
        val equipmentModuleEnabled: Boolean,
        @field:SerializedName("equipmentStateEnabled")
        val equipmentStateEnabled: Boolean,
        @field:SerializedName("photosConditionModuleEnabled")
        val photosConditionModuleEnabled: Boolean,
        @field:SerializedName("tiresModuleEnabled")
        val tiresModuleEnabled: Boolean,
        @field:SerializedName("protocolDamagesModuleEnabled")
        val protocolDamagesModuleEnabled: Boolean,
        @field:SerializedName("treadsModuleEnabled")
        val treadsModuleEnabled: Boolean,
        @field:SerializedName("photosDocumentationOptionEnabled")
        val photosDocumentationOptionEnabled: Boolean,
        @field:SerializedName("setOfVehiclesOptionEnabled")
        val setOfVehiclesOptionEnabled: Boolean,
        @field:SerializedName("damagesModuleEnabled")
        val damagesModuleEnabled: Boolean,
        @field:SerializedName("damagesModuleFsEnabled")
        val damagesModuleFsEnabled: Boolean,
        @field:SerializedName("tirePressureFieldEnabled")
        val tirePressureFieldEnabled: Boolean,
        @field:SerializedName("tireConditionFieldEnabled")
        val tireConditionFieldEnabled: Boolean,
        @field:SerializedName("providerFromLoggedDriverInTerminal")
        val providerFromLoggedDriverInTerminal: Boolean,
        @field:SerializedName("isPasswordAuthorizationRequired")
        val isPasswordAuthorizationRequired: Boolean,
        @field:SerializedName("isSignatureAuthorizationRequired")
        val isSignatureAuthorizationRequired: Boolean,
        @field:SerializedName("reportingNewFileAsDiscrepancyEnabled")
        val reportingNewFileAsDiscrepancyEnabled: Boolean,
        @field:SerializedName("isPasswordAuthorizationAtStartRequired")
        val isPasswordAuthorizationAtStartRequired: Boolean,
        @field:SerializedName("isProtocolV2")
        val isProtocolV2: Boolean?,
        @field:SerializedName("checklists")
        val checklists: List<ChecklistDto>?
) {
    // Copies just two flags. isProtocolV2 goes over unchanged, so null stays null.
    // isPasswordRequired comes from the AtStart flag, not from isPasswordAuthorizationRequired.
    fun toProtocolConfig() = HandoverSettingEntity(
            isProtocolV2 = isProtocolV2,
            isPasswordRequired = isPasswordAuthorizationAtStartRequired
    )
}
