package app.handover2

import serialization.FieldName

data class ConditionDto(
        @field:FieldName("id")
        val id: Int,
        @field:FieldName("protocolSettingsId")
        val protocolSettingsId: Int,
        @field:FieldName("typeId")
        val typeId: Int,
        @field:FieldName("isLoaded")
        val isLoaded: Boolean,
        @field:FieldName("fuelLevelEnabled")
        val fuelLevelEnabled: Boolean,
        @field:FieldName("isFuelLevelList")
        val isFuelLevelList: Boolean,
        @field:FieldName("gasLevelEnabled")
        val gasLevelEnabled: Boolean,
        @field:FieldName("isGasLevelList")
        val isGasLevelList: Boolean,
        @field:FieldName("adBlueLevelEnabled")
        val adBlueLevelEnabled: Boolean,
        @field:FieldName("isAdBlueLevelList")
        val isAdBlueLevelList: Boolean,
        @field:FieldName("oilLevelEnabled")
        val oilLevelEnabled: Boolean,
        @field:FieldName("coolantLevelEnabled")
        val coolantLevelEnabled: Boolean,
        @field:FieldName("washerFluidLevelEnabled")
        val washerFluidLevelEnabled: Boolean,
        @field:FieldName("errorConditionEnabled")
        val errorConditionEnabled: Boolean,
        @field:FieldName("cabinConditionEnabled")
        val cabinConditionEnabled: Boolean,
        @field:FieldName("tiresConditionEnabled")
        val tiresConditionEnabled: Boolean,
        @field:FieldName("tiresPressureConditionEnabled")
        val tiresPressureConditionEnabled: Boolean,
        @field:FieldName("commentEnabled")
        val commentEnabled: Boolean,
        @field:FieldName("isProtocolAfterUnloading")
        val isProtocolAfterUnloading: Boolean,
        @field:FieldName("fuelLevelPhotosEnabled")
        val fuelLevelPhotosEnabled: Boolean,
        @field:FieldName("fuelLevelPhotosRequired")
        val fuelLevelPhotosRequired: Boolean,
        @field:FieldName("gasLevelPhotosEnabled")
        val gasLevelPhotosEnabled: Boolean,
        @field:FieldName("gasLevelPhotosRequired")
        val gasLevelPhotosRequired: Boolean,
        @field:FieldName("adBlueLevelPhotosEnabled")
        val adBlueLevelPhotosEnabled: Boolean,
        @field:FieldName("adBlueLevelPhotosRequired")
        val adBlueLevelPhotosRequired: Boolean,
        @field:FieldName("oilLevelPhotosEnabled")
        val oilLevelPhotosEnabled: Boolean,
        @field:FieldName("oilLevelPhotosRequired")
        val oilLevelPhotosRequired: Boolean,
        @field:FieldName("coolantLevelPhotosEnabled")
        val coolantLevelPhotosEnabled: Boolean,
        @field:FieldName("coolantLevelPhotosRequired")
        val coolantLevelPhotosRequired: Boolean,
        @field:FieldName("washerFluidLevelPhotosEnabled")
        val washerFluidLevelPhotosEnabled: Boolean,
        @field:FieldName("washerFluidLevelPhotosRequired")
        val washerFluidLevelPhotosRequired: Boolean,
        @field:FieldName("errorConditionPhotosEnabled")
        val errorConditionPhotosEnabled: Boolean,
        @field:FieldName("errorConditionPhotosRequired")
        val errorConditionPhotosRequired: Boolean,
        @field:FieldName("cabinConditionPhotosEnabled")
        val cabinConditionPhotosEnabled: Boolean,
        @field:FieldName("cabinConditionPhotosRequired")
        val cabinConditionPhotosRequired: Boolean,
        @field:FieldName("tiresConditionPhotosEnabled")
        val tiresConditionPhotosEnabled: Boolean,
        @field:FieldName("tiresConditionPhotosRequired")
        val tiresConditionPhotosRequired: Boolean,
        @field:FieldName("tiresPressureConditionPhotosEnabled")
        val tiresPressureConditionPhotosEnabled: Boolean,
        @field:FieldName("tiresPressureConditionPhotosRequired")
        val tiresPressureConditionPhotosRequired: Boolean,
        @field:FieldName("commentPhotosEnabled")
        val commentPhotosEnabled: Boolean,
        @field:FieldName("commentPhotosRequired")
        val commentPhotosRequired: Boolean,
        @field:FieldName("loadedPhotosEnabled")
        val loadedPhotosEnabled: Boolean,
        @field:FieldName("loadedPhotosRequired")
        val loadedPhotosRequired: Boolean,
        @field:FieldName("afterUnloadingPhotosEnabled")
        val afterUnloadingPhotosEnabled: Boolean,
        @field:FieldName("afterUnloadingPhotosRequired")
        val afterUnloadingPhotosRequired: Boolean
)
