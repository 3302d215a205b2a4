/*
 * Gson-mapped pair of a numeric id and its translated text.
 */
package com.fs.damage_protocol.rabbit.dto

import com.google.gson.annotations.SerializedName

data class DalviRixTranslation(
    @SerializedName("id") val id: Int,
    @SerializedName("translation") val translation: String,
)
