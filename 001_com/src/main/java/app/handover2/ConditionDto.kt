/*
 * Carries, as a Gson-mapped record, one set of per-item switches tied to protocol settings through
 * protocolSettingsId. The switches say which condition items are enabled and whether fuel, gas and
 * AdBlue are given as a list. They also say, for each item and for the loaded and after-unloading
 * states, whether photos are allowed and whether they are required. Every property has
 * @field:SerializedName, so the JSON key is bound to the backing field that Gson reads and writes
 * by reflection, and renaming a Kotlin property leaves the wire name unchanged. The class only
 * holds values; whatever reads it decides what each flag turns on.
 */
package app.handover2

import com.google.gson.annotations.SerializedName

/**
 * Every property is a non-null Int or Boolean. Gson sets fields directly, so a key missing from
 * the JSON leaves the JVM default of 0 or false instead of failing. Photo flags come in 13
 * Enabled/Required pairs, and nothing here ties one half to the other. For example,
 * fuelLevelPhotosRequired = true with fuelLevelPhotosEnabled = false can be built and stored as it
 * is. Only fuel, gas and AdBlue have an isXList companion. The loaded and afterUnloading photo
 * pairs sit beside isLoaded and isProtocolAfterUnloading but are separate fields. Being a data
 * class, equality and hashCode cover every flag, so two instances that differ in one photo switch
 * are unequal.
 */
data class ConditionDto(
        @field:SerializedName("id")
        val id: Int,
        @field:SerializedName("protocolSettingsId")
        val protocolSettingsId: Int,
        @field:SerializedName("typeId")
        val typeId: Int,
        @field:SerializedName("isLoaded")
        val isLoaded: Boolean,
        @field:SerializedName("fuelLevelEnabled")
        val fuelLevelEnabled: Boolean,
        @field:SerializedName("isFuelLevelList")
        val isFuelLevelList: Boolean,
        @field:SerializedName("gasLevelEnabled")
        val gasLevelEnabled: Boolean,
        @field:SerializedName("isGasLevelList")
        val isGasLevelList: Boolean,
        @field:SerializedName("adBlueLevelEnabled")
        val adBlueLevelEnabled: Boolean,
        @field:SerializedName("isAdBlueLevelList")
        val isAdBlueLevelList: Boolean,
        @field:SerializedName("oilLevelEnabled")
        val oilLevelEnabled: Boolean,
        @field:SerializedName("coolantLevelEnabled")
        val coolantLevelEnabled: Boolean,
        @field:SerializedName("washerFluidLevelEnabled")
        val washerFluidLevelEnabled: Boolean,
        @field:SerializedName("errorConditionEnabled")
        val errorConditionEnabled: Boolean,
        @field:SerializedName("cabinConditionEnabled")
        val cabinConditionEnabled: Boolean,
        @field:SerializedName("tiresConditionEnabled")
        val tiresConditionEnabled: Boolean,
        @field:SerializedName("tiresPressureConditionEnabled")
        val tiresPressureConditionEnabled: Boolean,
        @field:SerializedName("commentEnabled")
        val commentEnabled: Boolean,
        @field:SerializedName("isProtocolAfterUnloading")
        val isProtocolAfterUnloading: Boolean,
        @field:SerializedName("fuelLevelPhotosEnabled")
        val fuelLevelPhotosEnabled: Boolean,
        @field:SerializedName("fuelLevelPhotosRequired")
        val fuelLevelPhotosRequired: Boolean,
        @field:SerializedName("gasLevelPhotosEnabled")
        val gasLevelPhotosEnabled: Boolean,
        @field:SerializedName("gasLevelPhotosRequired")
        val gasLevelPhotosRequired: Boolean,
        @field:SerializedName("adBlueLevelPhotosEnabled")
        val adBlueLevelPhotosEnabled: Boolean,
        @field:SerializedName("adBlueLevelPhotosRequired")
        val adBlueLevelPhotosRequired: Boolean,
        @field:SerializedName("oilLevelPhotosEnabled")
        val oilLevelPhotosEnabled: Boolean,
        @field:SerializedName("oilLevelPhotosRequired")
        val oilLevelPhotosRequired: Boolean,
        @field:SerializedName("coolantLevelPhotosEnabled")
        val coolantLevelPhotosEnabled: Boolean,
        @field:SerializedName("coolantLevelPhotosRequired")
        val coolantLevelPhotosRequired: Boolean,
        @field:SerializedName("washerFluidLevelPhotosEnabled")
        val washerFluidLevelPhotosEnabled: Boolean,
        @field:SerializedName("washerFluidLevelPhotosRequired")
        val washerFluidLevelPhotosRequired: Boolean,
        @field:SerializedName("errorConditionPhotosEnabled")
        val errorConditionPhotosEnabled: Boolean,
        @field:SerializedName("errorConditionPhotosRequired")
        val errorConditionPhotosRequired: Boolean,
        @field:SerializedName("cabinConditionPhotosEnabled")
        val cabinConditionPhotosEnabled: Boolean,
        @field:SerializedName("cabinConditionPhotosRequired")
        val cabinConditionPhotosRequired: Boolean,
        @field:SerializedName("tiresConditionPhotosEnabled")
        val tiresConditionPhotosEnabled: Boolean,
        @field:SerializedName("tiresConditionPhotosRequired")
        val tiresConditionPhotosRequired: Boolean,
        @field:SerializedName("tiresPressureConditionPhotosEnabled")
        val tiresPressureConditionPhotosEnabled: Boolean,
        @field:SerializedName("tiresPressureConditionPhotosRequired")
        val tiresPressureConditionPhotosRequired: Boolean,
        @field:SerializedName("commentPhotosEnabled")
        val commentPhotosEnabled: Boolean,
        @field:SerializedName("commentPhotosRequired")
        val commentPhotosRequired: Boolean,
        @field:SerializedName("loadedPhotosEnabled")
        val loadedPhotosEnabled: Boolean,
        @field:SerializedName("loadedPhotosRequired")
        val loadedPhotosRequired: Boolean,
        @field:SerializedName("afterUnloadingPhotosEnabled")
        val afterUnloadingPhotosEnabled: Boolean,
        @field:SerializedName("afterUnloadingPhotosRequired")
        val afterUnloadingPhotosRequired: Boolean
)
