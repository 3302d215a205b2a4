package app.dalvirix

import cm.c_2

data class DalviRixDictionaryDto(
        @c_2("lastUpdateDate")
        val lastUpdateDate: Long,
        @c_2("languages")
        val languages: List<DalviRixLanguage>?)
