/*
 * Gson-mapped dictionary holding a Long lastUpdateDate and a list of per-language entries.
 */
package com.fs.damage_protocol.rabbit.dto

import com.google.gson.annotations.SerializedName

/**
 * languages is nullable, so readers must handle an absent list.
 */
data class DalviRixDictionaryDto(
    @SerializedName("lastUpdateDate")
    val lastUpdateDate: Long,
    @SerializedName("languages")
    val languages: List<DalviRixLanguageDto>?
)
