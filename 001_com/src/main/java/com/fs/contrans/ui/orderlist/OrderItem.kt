/*
 * Pairs an order with its start station and an optional end station.
 */
package com.fs.contrans.ui.orderlist

import com.fs.contrans.model.domain.Order
import com.fs.contrans.model.domain.Station

data class OrderItem(
    val order: Order,
    val stations: Pair<Station, Station?>
)
