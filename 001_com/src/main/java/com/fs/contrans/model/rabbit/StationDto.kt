package com.fs.contrans.model.rabbit

import json.JsonKey

/**
 * JSON key ordersTransportStationType fills type. Coordinates are nullable, so code reading
 * latitude or longitude must handle a station without them.
 */
data class StationDto(
    @JsonKey(value = "stationId") val stationId: String,
    @JsonKey(value = "ordersTransportStationType") val type: String,
    @JsonKey(value = "name") val name: String,
    @JsonKey(value = "country") val country: String,
    @JsonKey(value = "postalCode") val postalCode: String,
    @JsonKey(value = "city") val city: String,
    @JsonKey(value = "street") val street: String,
    @JsonKey(value = "streetNumber") val streetNumber: String,
    @JsonKey(value = "latitude") val latitude: Double?,
    @JsonKey(value = "longitude") val longitude: Double?
)
