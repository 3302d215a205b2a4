/*
 * Screen callbacks the order list presenter uses to show orders, progress and navigation.
 */
package com.fs.contrans.ui.orderlist

import com.fs.contrans.model.domain.Order

interface OrderListView {
    fun showOrders(orders: List<OrderItem>)
    fun showProgress()
    fun hideProgress()
    fun gotToStationList(order: Order)
}
