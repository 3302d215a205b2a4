/*
 * Holds one order with a required first station and an optional second one, and finds either
 * station by its string stationId or its numeric id. Both lookups check the first station before
 * the second, so the first wins when both match.
 */
package com.fs.contrans.model.domain

import com.fs.contrans.model.entity.OrderStatus

data class Order(
    val orderNumber: String,
    val containerNumber: String,
    val containerSeal: String,
    val comment: String,
    val productInfo: String,
    val loadingInfo: String,
    val unloadingInfo: String,
    val joinedOrder: String,
    val status: OrderStatus,
    val firstStation: Station,
    //since second station is optional let's it nullable
    val secondStation: Station?,
) {
    override fun toString(): String {
        return "Order(orderNumber=$orderNumber, containerNumber=$containerNumber, " +
                "containerSeal=$containerSeal, comment=$comment, productInfo=$productInfo, " +
                "loadingInfo=$loadingInfo, unloadingInfo=$unloadingInfo, joinedOrder=$joinedOrder, " +
                "status=$status, firstStation=$firstStation, secondStation=$secondStation)"
    }

    /**
     * Returns null when neither station matches, including when the order has no second station.
     */
    fun getStation(stationId: String): Station? {
        return if (stationId == firstStation.stationId) firstStation
        else if (stationId == secondStation?.stationId) secondStation
        else null
    }

    fun getStation(id: Long): Station {
        // Assumes the id belongs to one of the stations: any other id yields the second station
        // without comparing, and `!!` throws when it is absent.
        return if (firstStation.id == id) firstStation else secondStation!!
    }
}
