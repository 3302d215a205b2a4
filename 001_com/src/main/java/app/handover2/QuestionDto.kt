/*
 * Gson model of a checklist question with translations per language, integer codes for the correct
 * answer type and the image requirement, and a list of template ids, and every field may be null.
 */
package app.handover2

import com.google.gson.annotations.SerializedName

data class QuestionDto(
    @field:SerializedName(value = "id")
    var id: Int?,
    @field:SerializedName(value = "translations")
    var translations: List<TranslationDto>?,
    @field:SerializedName(value = "correctAnswerType")
    var correctAnswerType: Int?,
    @field:SerializedName(value = "imageRequirement")
    var imageRequirement: Int?,
    @field:SerializedName(value = "templateIds")
    var templateIds: List<Int>?,
)
