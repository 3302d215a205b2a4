/*
 * Describes one transport order as a Gson-mapped JSON object: its container, optional seal,
 * comment and cargo notes, route sequence, a possible linked order number, and a list of stations
 * given as strings.
 */
package com.fs.contrans.model.rabbit

import com.google.gson.annotations.SerializedName

/**
 * Only the String? properties may be null; the rest are declared non-null.
 */
data class OrderDto(
    @SerializedName(value = "orderNumber") val orderNumber: String,
    @SerializedName(value = "containerNumber") val containerNumber: String,
    @SerializedName(value = "containerSeal") val containerSeal: String?,
    @SerializedName(value = "comment") val comment: String?,
    @SerializedName(value = "productInfo") val productInfo: String?,
    @SerializedName(value = "loadingInfo") val loadingInfo: String?,
    @SerializedName(value = "unloadingInfo") val unloadingInfo: String?,
    @SerializedName(value = "sequenceForRoutes") val sequenceForRoutes: String,
    @SerializedName(value = "joinWithOrderNumber") val joinWithOrderNumber: String?,
    @SerializedName(value = "stationsList") val stationsList: List<String>
)
