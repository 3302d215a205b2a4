package com.fs.contrans.model.rabbit

import json.JsonKey

/**
 * JSON keys match property names. Seal, comment, the three info fields and joinWithOrderNumber are
 * nullable, while sequenceForRoutes and stationsList are not.
 */
data class OrderDto(
    @JsonKey(value = "orderNumber") val orderNumber: String,
    @JsonKey(value = "containerNumber") val containerNumber: String,
    @JsonKey(value = "containerSeal") val containerSeal: String?,
    @JsonKey(value = "comment") val comment: String?,
    @JsonKey(value = "productInfo") val productInfo: String?,
    @JsonKey(value = "loadingInfo") val loadingInfo: String?,
    @JsonKey(value = "unloadingInfo") val unloadingInfo: String?,
    @JsonKey(value = "sequenceForRoutes") val sequenceForRoutes: String,
    @JsonKey(value = "joinWithOrderNumber") val joinWithOrderNumber: String?,
    @JsonKey(value = "stationsList") val stationsList: List<String>
)
