package app.handover2

import json.FieldName

/**
 * Both langCode and value are nullable, so lookups must tolerate either being missing.
 */
data class TranslationDto(
    @field:FieldName(value = "langCode")
    var langCode: String?,
    @field:FieldName(value = "value")
    var value: String?
)
