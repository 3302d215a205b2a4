package app.dalvirix

import com.google.gson.annotations.SerializedName

data class DalviRixDictionaryDto(
        @SerializedName("lastUpdateDate")
        val lastUpdateDate: Long,
        @SerializedName("languages")
        val languages: List<DalviRixLanguage>?)
