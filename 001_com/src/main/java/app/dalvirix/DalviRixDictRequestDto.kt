package app.dalvirix

import com.google.gson.annotations.SerializedName

/**
 * lastUpdateDate is a Long, matching the field in DalviRixDictionaryDto.
 */
data class DalviRixDictRequestDto(
        @SerializedName("fleetId")
        val fleetId: Int,
        @SerializedName("firmId")
        val firmId: Int,
        @SerializedName("lastUpdateDate")
        val lastUpdateDate: Long)
