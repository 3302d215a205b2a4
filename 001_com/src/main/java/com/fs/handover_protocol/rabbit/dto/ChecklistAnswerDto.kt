/*
 * Gson-mapped answer to one checklist question, pairing the question and answer ids with the
 * photos attached to it.
 */
package com.fs.handover_protocol.rabbit.dto

import com.google.gson.annotations.SerializedName

data class ChecklistAnswerDto(
        @SerializedName("questionId")
        val questionId: Int,
        @SerializedName("answerId")
        val answerId: Int,
        @SerializedName("photos")
        val photos: List<ChecklistPhotoDto>,
)
