/*
 * Maps a header with an id, translations and questions, any of which may be null.
 */
package app.handover2

import com.google.gson.annotations.SerializedName

data class HeaderDto(
        @SerializedName("id") var id: Int?,
        @SerializedName("translations") var translations: List<TranslationDto>?,
        @SerializedName("questions") var questions: List<QuestionDto>?
)
