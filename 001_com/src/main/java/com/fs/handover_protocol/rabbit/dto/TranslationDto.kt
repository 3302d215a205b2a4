/*
 * Pairs a language code with its text; either may be null.
 */
package com.fs.handover_protocol.rabbit.dto

import com.google.gson.annotations.SerializedName

data class TranslationDto(
    @SerializedName("langCode") val langCode: String?,
    @SerializedName("value") val value: String?
)
