/*
 * Holds a Gson-parsed header with its translations and questions; any field is null when its JSON
 * key is absent.
 */
package com.fs.handover_protocol.rabbit.dto

import com.google.gson.annotations.SerializedName

data class HeaderDto(
    @SerializedName("id")
    val id: Int?,
    @SerializedName("translations")
    val translations: List<TranslationDto>?,
    @SerializedName("questions")
    val questions: List<QuestionDto>?
)
