/*
 * One translated value keyed by its language code, and both fields may be null.
 */
package app.handover2

import com.google.gson.annotations.SerializedName

data class TranslationDto(
    @field:SerializedName(value = "langCode")
    var langCode: String?,
    @field:SerializedName(value = "value")
    var value: String?
)
