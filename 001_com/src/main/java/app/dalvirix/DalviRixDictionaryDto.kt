/*
 * Gson model of a dictionary response holding an update timestamp and an optional list of language
 * entries.
 */
package app.dalvirix

import com.fs.damage_protocol.rabbit.dto.DalviRixLanguageDto
import com.google.gson.annotations.SerializedName

data class DalviRixDictionaryDto(
        @SerializedName("lastUpdateDate")
        val lastUpdateDate: Long,
        @SerializedName("languages")
        val languages: List<DalviRixLanguageDto>?)
