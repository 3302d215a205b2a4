/*
 * Groups the DalviRixTranslation entries for one language string; both fields are non-null.
 */
package com.fs.damage_protocol.rabbit.dto

import com.google.gson.annotations.SerializedName

data class DalviRixLanguageDto(
    @SerializedName("language")
    val language: String,
    @SerializedName("translations")
    val translations: List<DalviRixTranslation>
)
