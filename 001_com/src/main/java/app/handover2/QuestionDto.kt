package app.handover2

import json.FieldName

/**
 * Every field is a nullable var, so code that reads a question must handle each value being
 * absent.
 */
data class QuestionDto(
    @field:FieldName(value = "id")
    var id: Int?,
    @field:FieldName(value = "translations")
    var translations: List<TranslationDto>?,
    @field:FieldName(value = "correctAnswerType")
    var correctAnswerType: Int?,
    @field:FieldName(value = "imageRequirement")
    var imageRequirement: Int?,
    @field:FieldName(value = "templateIds")
    var templateIds: List<Int>?,
)
