package com.fs.contrans.model.rabbit

import json.JsonKey

/**
 * Unlike the other payloads, both fields are var, so they can be changed after construction.
 */
data class GetOrdersDto(
    @JsonKey(value = "vehicleId") var vehicleId: Int,
    @JsonKey(value = "firmId") var firmId: Int
)
