/*
 * Declares the order storage contract used by the order list. Reads return a Single or Maybe of
 * domain Orders, and writes return Completables. Callers may omit additionalParams of
 * updateStationStatus, and implementations inherit its null default.
 */
package com.fs.contrans.storage

import com.fs.contrans.model.domain.Order
import com.fs.contrans.model.entity.OrderStatus
import com.fs.contrans.model.entity.StationStatus
import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import java.util.Date

interface OrdersRepository {

    fun getOrders(archive: Boolean): Single<List<Order>>

    fun getNewOrders(): Single<List<Order>>

    fun getOrder(stationId: Long): Maybe<Order>

    fun getOrder(orderNumber: String): Maybe<Order>

    fun updateRemoteOrders(): Single<Boolean>

    fun removeOldOrders(): Completable

    fun updateOrderStatus(orderNumber: String, newStatus: OrderStatus): Completable

    fun updateOrderExecutionDate(orderNumber: String, date: Date): Completable

    fun updateStationStatus(
        id: Long,
        status: StationStatus,
        additionalParams: ChangeRouteEventStatusModel.Data.AdditionalParams? = null
    ): Completable
}
