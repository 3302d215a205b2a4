/*
 * Gson payload pairing a checklist question id with the chosen answer id and its photo
 * descriptors.
 */
package app.handover2

import com.google.gson.annotations.SerializedName

data class ChecklistAnswerDto(
    @field:SerializedName(value = "questionId")
    val questionId: Int,
    @field:SerializedName(value = "answerId")
    val answerId: Int,
    @field:SerializedName(value = "photos")
    val photos: List<ChecklistPhotoDto>
)
