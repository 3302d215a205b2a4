package app.handover2

import json.FieldName

/**
 * Unlike QuestionDto, every field here is non-null and immutable, including photos.
 */
data class ChecklistAnswerDto(
    @field:FieldName(value = "questionId")
    val questionId: Int,
    @field:FieldName(value = "answerId")
    val answerId: Int,
    @field:FieldName(value = "photos")
    val photos: List<ChecklistPhotoDto>
)
