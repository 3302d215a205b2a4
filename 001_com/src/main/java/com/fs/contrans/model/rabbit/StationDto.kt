/*
 * Describes one station as a Gson-mapped JSON object with its type, name, postal address and
 * optional coordinates.
 */
package com.fs.contrans.model.rabbit

import com.google.gson.annotations.SerializedName

/**
 * Property type maps to the JSON key ordersTransportStationType; only latitude and longitude are
 * nullable, so a station may lack coordinates.
 */
data class StationDto(
    @SerializedName(value = "stationId") val stationId: String,
    @SerializedName(value = "ordersTransportStationType") val type: String,
    @SerializedName(value = "name") val name: String,
    @SerializedName(value = "country") val country: String,
    @SerializedName(value = "postalCode") val postalCode: String,
    @SerializedName(value = "city") val city: String,
    @SerializedName(value = "street") val street: String,
    @SerializedName(value = "streetNumber") val streetNumber: String,
    @SerializedName(value = "latitude") val latitude: Double?,
    @SerializedName(value = "longitude") val longitude: Double?
)
