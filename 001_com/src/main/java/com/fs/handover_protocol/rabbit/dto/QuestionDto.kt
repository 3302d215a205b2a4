/*
 * Holds one question as Gson maps it from JSON by the serialized keys; every field is nullable, so
 * absent keys arrive as null.
 */
package com.fs.handover_protocol.rabbit.dto

import com.google.gson.annotations.SerializedName

data class QuestionDto(
    @SerializedName("id") val id: Int?,
    @SerializedName("translations") val translations: List<TranslationDto>?,
    @SerializedName("correctAnswerType") val correctAnswerType: Int?,
    @SerializedName("imageRequirement") val imageRequirement: Int?,
    @SerializedName("templateIds") val templateIds: List<Int>?
)
