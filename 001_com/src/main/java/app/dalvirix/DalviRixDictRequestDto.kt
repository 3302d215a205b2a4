package app.dalvirix

import cm.c_2

/**
 * lastUpdateDate is a Long, matching the field in DalviRixDictionaryDto.
 */
data class DalviRixDictRequestDto(
        @c_2("fleetId")
        val fleetId: Int,
        @c_2("firmId")
        val firmId: Int,
        @c_2("lastUpdateDate")
        val lastUpdateDate: Long)
