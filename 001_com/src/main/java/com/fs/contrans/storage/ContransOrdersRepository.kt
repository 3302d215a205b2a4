/*
 * Keeps the local database of orders and their stations in step with the server, and serves them
 * to the UI as Rx streams. updateRemoteOrders fetches the vehicle's orders, then removes, updates
 * and inserts local rows; each step compares against one snapshot of local orders read before any
 * change. Reads filter orders by the session's vehicle number and by filterOrder, which hides one
 * order of each joined pair. A station status write goes to the database first and then starts a
 * separate status message to the server, which the returned Completable does not wait for.
 */
package com.fs.contrans.storage

import com.fs.contrans.ContransApiService
import com.fs.contrans.model.domain.Order
import com.fs.contrans.model.entity.OrderEntity
import com.fs.contrans.model.entity.OrderEntity_Table
import com.fs.contrans.model.entity.OrderStatus
import com.fs.contrans.model.entity.StationEntity
import com.fs.contrans.model.entity.StationEntity_Table
import com.fs.contrans.model.entity.StationStatus
import com.fs.contrans.model.rabbit.ChangeStatusDto
import com.fs.contrans.model.rabbit.GetOrdersDto
import com.fs.contrans.model.rabbit.OrderDto
import com.fs.contrans.rabbit.response.GetOrdersResponse
import com.fs.contrans.toDomain
import com.fs.contrans.toEntity
import com.fs.helpers.Config
import com.fs.helpers.TimeUtil
import com.fs.rx.ISchedulerProvider
import deviceinfo.Session
import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel
import com.raizlabs.android.dbflow.rx2.language.RXSQLite
import com.raizlabs.android.dbflow.sql.language.SQLite
import eu.zalvelin.fs.commons.logger.LogFacade as LogMgr
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Equals 2,592,000,000 ms. removeOldOrders deletes finished orders whose execution date is older
 * than now minus this span.
 */
val THIRTY_DAYS_IN_MS = TimeUnit.DAYS.toMillis(30L)

private val TAG = ContransOrdersRepository::class.java.simpleName

class ContransOrdersRepository(
        private val apiService: ContransApiService,
        private val session: Session,
        private val schedulers: ISchedulerProvider
) : OrdersRepository {

    /**
     * The whole sync runs inside the API success callback. The emitted Boolean is true when any of
     * the three steps changed at least one order. Local orders are selected by the truck
     * registration number in the response, not by the session.
     */
    override fun updateRemoteOrders(): Single<Boolean> = Single.create { emitter ->
        apiService.getOrders(GetOrdersDto(session.currentLoggedInFleetVehicleId, Config.getValueInt("firma_id")),
                {
                    LogMgr.v(TAG, "response: $it")
                    val incomingOrders = it.ordersList
                    val allLocalOrders = getDbOrders(it.truckRegistrationNumber)
                    // Removal runs first, but update and insert still use allLocalOrders as read
                    // above. This causes no clash, because removal only takes local orders that
                    // are absent from the response, so a removed order never matches an incoming
                    // one.
                    val isOrdersRemoved = filterAndRemoveOrders(allLocalOrders, incomingOrders)
                    val isOrdersUpdated = filterAndUpdateModifiedOrders(incomingOrders, allLocalOrders, it)
                    val isOrdersInserted = filterAndSaveNewOrders(incomingOrders, allLocalOrders, it)
                    LogMgr.i(TAG, "Successful update of orders.")
                    // All three steps have already run by this point, even if the subscriber
                    // disposed meanwhile; only the emission is skipped.
                    if (!emitter.isDisposed) emitter.onSuccess(isOrdersInserted || isOrdersRemoved || isOrdersUpdated)
                },
                {
                    LogMgr.e(TAG, "Error during server call", it)
                    if (!emitter.isDisposed) emitter.onError(it)
                })
    }

    /**
     * Inserts the incoming orders whose number matches no local order. Stations are looked up in
     * the response's stationsList by stationId. The first entry of the order's stationsList gives
     * the first station; only with two or more entries does the last entry give the second. For
     * example, [10, 20, 30] yields stations 10 and 30 and ignores 20. The order's stationsList
     * must not be empty, since first() throws on an empty list.
     */
    private fun filterAndSaveNewOrders(incomingOrders: List<OrderDto>, allLocalOrders: List<OrderEntity>, it: GetOrdersResponse): Boolean {
        val newOrders = incomingOrders.filter { incomingOrder -> allLocalOrders.none { incomingOrder.orderNumber == it.orderNumber } }
                .map { orderDto ->
                    val firstStationDto = it.stationsList.firstOrNull { it.stationId == orderDto.stationsList.first() }
                    val secondStationDto = if (orderDto.stationsList.size > 1) it.stationsList.firstOrNull { it.stationId == orderDto.stationsList.last() } else null
                    val first = firstStationDto?.toEntity()
                    val second = secondStationDto?.toEntity()
                    // Stations are saved before the order that references them. A stationId not
                    // found in the response leaves that station null.
                    first?.save()
                    second?.save()
                    val incomingOrder = orderDto.toEntity(it.truckRegistrationNumber)
                    incomingOrder.apply {
                        firstStation = first
                        secondStation = second
                    }
                }
        saveOrders(newOrders)
        return newOrders.isNotEmpty()
    }

    /**
     * Builds an updated entity for each incoming order that exists locally, starting from the
     * local station rows so unchanged stations keep their row ids. A station whose stationId
     * changed is deleted and replaced with a freshly saved one. This happens during mapping,
     * before the isOrderModified filter runs.
     */
    private fun filterAndUpdateModifiedOrders(incomingOrders: List<OrderDto>, allLocalOrders: List<OrderEntity>, it: GetOrdersResponse): Boolean {
        val updatedOrders = incomingOrders.filter { incomingOrder -> allLocalOrders.any { it.orderNumber == incomingOrder.orderNumber } }
                .map { orderDto ->
                    val localOrder = allLocalOrders.first { it.orderNumber == orderDto.orderNumber }
                    val updatedFirstStationDto = it.stationsList.firstOrNull { it.stationId == orderDto.stationsList.first() }
                    val updatedSecondStationDto = if (orderDto.stationsList.size > 1) it.stationsList.firstOrNull { it.stationId == orderDto.stationsList.last() } else null
                    val updatedOrder = orderDto.toEntity(it.truckRegistrationNumber).apply {
                        firstStation = localOrder.firstStation
                        secondStation = localOrder.secondStation
                    }

                    if (localOrder.firstStation?.stationId != updatedFirstStationDto?.stationId) {
                        localOrder.firstStation?.delete()
                        updatedOrder.firstStation = updatedFirstStationDto?.toEntity()?.apply {
                            save()
                        }
                    }

                    if (localOrder.secondStation?.stationId != updatedSecondStationDto?.stationId) {
                        localOrder.secondStation?.delete()
                        updatedOrder.secondStation = updatedSecondStationDto?.toEntity()?.apply {
                            save()
                            // When the new second station follows a finished first station, it is
                            // set IN_PROGRESS. Through updateStationStatus this also sends that
                            // status to the server; the subscription is not kept.
                            if (updatedOrder.firstStation?.status == StationStatus.FINISHED) {
                                updateStationStatus(this.id, StationStatus.IN_PROGRESS).subscribe()
                            }
                        }
                    }
                    updatedOrder
                }
                .filter { updated -> isOrderModified(allLocalOrders.first { it.orderNumber == updated.orderNumber }, updated) }
        updateOrders(updatedOrders)
        return updatedOrders.isNotEmpty()
    }

    /**
     * Compares exactly the fields that updateOrders writes, with stations compared by row id
     * rather than stationId. Status and execution date are left out, so local progress never
     * counts as a change.
     */
    private fun isOrderModified(local: OrderEntity, updated: OrderEntity): Boolean =
            local.containerNumber != updated.containerNumber ||
                    local.containerSeal != updated.containerSeal ||
                    local.comment != updated.comment ||
                    local.productInfo != updated.productInfo ||
                    local.loadingInfo != updated.loadingInfo ||
                    local.unloadingInfo != updated.unloadingInfo ||
                    local.sequenceForRoutes != updated.sequenceForRoutes ||
                    local.joinWithOrderNumber != updated.joinWithOrderNumber ||
                    local.firstStation?.id != updated.firstStation?.id ||
                    local.secondStation?.id != updated.secondStation?.id

    /**
     * Local orders missing from the response are removed unless they are FINISHED. Finished ones
     * stay for the archive until removeOldOrders deletes them.
     */
    private fun filterAndRemoveOrders(allLocalOrders: List<OrderEntity>, incomingOrders: List<OrderDto>): Boolean {
        val removedOrders = allLocalOrders.filter { localOrder -> incomingOrders.none { localOrder.orderNumber == it.orderNumber } }
                .filter { it.status != OrderStatus.FINISHED }
        removeOrders(removedOrders)
        return removedOrders.isNotEmpty()
    }

    /**
     * The query does not depend on archive; the flag only selects which filterOrder branch
     * applies. concatMapMaybe keeps the ascending sequenceForRoutes order even while an order
     * waits on the lookup of its joined order.
     */
    override fun getOrders(archive: Boolean): Single<List<Order>> = archive
            .let {
                RXSQLite.rx(SQLite.select()
                        .from(OrderEntity::class.java)
                        .where(OrderEntity_Table.truckRegistrationNumber.`is`(session.currentLoggedInFleetVehicleNumber))
                        .orderBy(OrderEntity_Table.sequenceForRoutes, true))
                        .queryList()
                        .toObservable()
            }
            .flatMapIterable { it }
            .concatMapMaybe { orderEntity -> filterOrder(archive, orderEntity) }
            .map { it.toDomain() }
            .toList()
            .subscribeOn(schedulers.sqliteRead())

    /**
     * Applies the non-archive filter first, then keeps only NEW orders.
     */
    override fun getNewOrders(): Single<List<Order>> = RXSQLite.rx(SQLite.select()
            .from(OrderEntity::class.java)
            .where(OrderEntity_Table.truckRegistrationNumber.`is`(session.currentLoggedInFleetVehicleNumber))
            .orderBy(OrderEntity_Table.sequenceForRoutes, true))
            .queryList()
            .toObservable()
            .flatMapIterable { it }
            .concatMapMaybe { orderEntity -> filterOrder(false, orderEntity) }
            .filter { it.status == OrderStatus.NEW }
            .map { it.toDomain() }
            .toList()
            .subscribeOn(schedulers.sqliteRead())

    override fun getOrder(orderNumber: String): Maybe<Order> = getOrderEntity(orderNumber).map { it.toDomain() }

    /**
     * Finds the order that references the given station row id as either its first or its second
     * station. querySingle yields at most one row.
     */
    override fun getOrder(stationId: Long): Maybe<Order> = RXSQLite.rx(SQLite.select().from(OrderEntity::class.java)
            .where(OrderEntity_Table.firstStation_id.`is`(stationId))
            .or(OrderEntity_Table.secondStation_id.`is`(stationId))
            .and(OrderEntity_Table.truckRegistrationNumber.`is`(session.currentLoggedInFleetVehicleNumber)))
            .querySingle()
            .map { it.toDomain() }
            .subscribeOn(schedulers.sqliteRead())

    /**
     * Matches rows by order number alone; the truck registration number is not part of this
     * condition.
     */
    override fun updateOrderStatus(orderNumber: String, status: OrderStatus): Completable = RXSQLite.rx(SQLite.update(OrderEntity::class.java)
            .set(OrderEntity_Table.status.eq(status))
            .where(OrderEntity_Table.orderNumber.eq(orderNumber)))
            .execute()
            .subscribeOn(schedulers.sqliteSave())

    /**
     * params is passed unchanged into the status message. doOnComplete starts sendStationStatus
     * only after the row update succeeds. Because that method subscribes on its own, this
     * Completable completes without waiting for the server, and any send failure is only logged.
     */
    override fun updateStationStatus(id: Long, status: StationStatus, params: ChangeRouteEventStatusModel.Data.AdditionalParams?): Completable = RXSQLite.rx(SQLite.update(StationEntity::class.java)
            .set(StationEntity_Table.status.eq(status))
            .where(StationEntity_Table.id.eq(id)))
            .execute()
            .subscribeOn(schedulers.sqliteSave())
            .doOnComplete { sendStationStatus(id, status, params) }

    override fun updateOrderExecutionDate(orderNumber: String, date: Date): Completable = RXSQLite.rx(SQLite.update(OrderEntity::class.java)
            .set(OrderEntity_Table.executionDate.eq(date))
            .where(OrderEntity_Table.orderNumber.eq(orderNumber)))
            .execute()
            .subscribeOn(schedulers.sqliteSave())

    /**
     * There is no subscribeOn here, so the delete runs on the subscribing thread. For example,
     * with the current time at T ms, a FINISHED order whose executionDate is before T −
     * 2,592,000,000 is deleted.
     */
    override fun removeOldOrders(): Completable = RXSQLite.rx(SQLite.delete(OrderEntity::class.java)
            .where(OrderEntity_Table.status.eq(OrderStatus.FINISHED))
            .and(OrderEntity_Table.executionDate.lessThan(Date(TimeUtil.getCurrentTime().time - THIRTY_DAYS_IN_MS))))
            .execute()


    /**
     * Used for joined-order lookups. If the order is missing or belongs to another vehicle, the
     * Maybe is empty, and filterOrder then drops the order that asked.
     */
    private fun getOrderEntity(orderNumber: String): Maybe<OrderEntity> = RXSQLite.rx(SQLite.select()
            .from(OrderEntity::class.java)
            .where(OrderEntity_Table.orderNumber.`is`(orderNumber))
            .and(OrderEntity_Table.truckRegistrationNumber.`is`(session.currentLoggedInFleetVehicleNumber)))
            .querySingle()
            .subscribeOn(schedulers.sqliteRead())

    /**
     * Runs synchronously on the calling thread, which here is the API success callback.
     */
    private fun getDbOrders(number: String) = SQLite.select()
            .from(OrderEntity::class.java)
            .where(OrderEntity_Table.truckRegistrationNumber.`is`(number))
            .queryList()

    /**
     * Deletes each order's station rows before the order row itself.
     */
    private fun removeOrders(orders: List<OrderEntity>) {
        LogMgr.i(TAG, "Orders to remove: ${orders.size}")
        if (orders.isNotEmpty()) {
            orders.forEach {
                it.firstStation?.delete()
                it.secondStation?.delete()
                it.delete()
            }
        }
    }

    private fun saveOrders(orders: List<OrderEntity>) {
        LogMgr.i(TAG, "Orders to save: ${orders.size}")
        if (orders.isNotEmpty()) {
            orders.forEach { it.save() }
        }
    }

    /**
     * Writes only the compared columns, keyed by orderNumber. Status and executionDate in the
     * database therefore survive an update from the server.
     */
    private fun updateOrders(orders: List<OrderEntity>) {
        LogMgr.i(TAG, "Orders to update: ${orders.size}")
        if (orders.isNotEmpty()) {
            orders.forEach {
                SQLite.update(OrderEntity::class.java)
                        .set(
                                OrderEntity_Table.containerNumber.eq(it.containerNumber),
                                OrderEntity_Table.containerSeal.eq(it.containerSeal),
                                OrderEntity_Table.comment.eq(it.comment),
                                OrderEntity_Table.productInfo.eq(it.productInfo),
                                OrderEntity_Table.loadingInfo.eq(it.loadingInfo),
                                OrderEntity_Table.unloadingInfo.eq(it.unloadingInfo),
                                OrderEntity_Table.sequenceForRoutes.eq(it.sequenceForRoutes),
                                OrderEntity_Table.joinWithOrderNumber.eq(it.joinWithOrderNumber),
                                OrderEntity_Table.firstStation_id.eq(it.firstStation?.id),
                                OrderEntity_Table.secondStation_id.eq(it.secondStation?.id)
                        )
                        .where(OrderEntity_Table.orderNumber.eq(it.orderNumber))
                        .execute()
            }
        }
    }

    /**
     * Looks up the orders that reference the station row id and takes the first one. It then
     * decides, by comparing against that order's first station, whether id is its first or second
     * station. The message carries the order number, the station's server stationId, the status,
     * the logged-in user's flota_user_id, the vehicle id and params. An empty result makes first()
     * throw; like any other failure here, it ends only in the error log.
     */
    private fun sendStationStatus(id: Long, status: StationStatus, params: ChangeRouteEventStatusModel.Data.AdditionalParams?) {
        val flowable = RXSQLite.rx(SQLite.select().from(OrderEntity::class.java)
                .where(OrderEntity_Table.firstStation_id.`is`(id))
                .or(OrderEntity_Table.secondStation_id.`is`(id))
                .and(OrderEntity_Table.truckRegistrationNumber.`is`(session.currentLoggedInFleetVehicleNumber)))
                .queryList()
                .subscribeOn(schedulers.sqliteRead())
                .flatMapCompletable { foundOrders ->
                    val firstOrder = foundOrders.first()
                    val station = if (firstOrder.firstStation!!.id == id) firstOrder.firstStation else firstOrder.secondStation
                    val changeStatusDto = ChangeStatusDto(firstOrder.orderNumber, station!!.stationId, status, session.currentLoggedInUser!!.flota_user_id, session.currentLoggedInFleetVehicleId, params)
                    sendApiRequest(changeStatusDto)
                            .subscribeOn(schedulers.network())
                }
        // Subscribing here makes the send independent of the caller's chain; the Disposable is not
        // kept.
        flowable.subscribe({ LogMgr.i(ContransOrdersRepository::class.java.simpleName, "Status $status sent for station: $id.") }) { throwable -> LogMgr.e(ContransOrdersRepository::class.java.simpleName, "Can not send status for station: $id.", throwable) }
    }

    /**
     * Adapts the callback API to a Completable. A response with isSuccess completes; any other
     * response fails with its message. Callbacks that arrive after disposal are ignored.
     */
    private fun sendApiRequest(changeStatusDto: ChangeStatusDto) = Completable.create { emitter ->
        apiService.setStationStatus(changeStatusDto, {
            if (emitter.isDisposed) return@setStationStatus
            if (it.isSuccess) emitter.onComplete()
            else emitter.onError(Throwable(it.message))
        }) { throwable -> if (!emitter.isDisposed) emitter.onError(throwable) }
    }

    // An order joined with another one is kept only if the joined order comes later in the route.
    private fun filterOrder(archive: Boolean, orderEntity: OrderEntity): Maybe<OrderEntity> {
        // In the archive, only FINISHED orders are kept. A single order is always kept. A joined
        // order is kept only if it comes earlier in the route and its partner is FINISHED too. For
        // example, with A (seq 1) joined to B (seq 2) and both FINISHED, A is kept and B is
        // dropped, since 2 < 1 fails.
        return if (archive)
            when (orderEntity.status) {
                OrderStatus.FINISHED -> {
                    if (orderEntity.joinWithOrderNumber.isEmpty())
                        Maybe.just(orderEntity)
                    else getOrderEntity(orderEntity.joinWithOrderNumber)
                            .filter { orderEntity.sequenceForRoutes < it.sequenceForRoutes && it.status == OrderStatus.FINISHED }
                            .map { orderEntity }
                }
                else -> Maybe.empty()
            }
        else when (orderEntity.status) {
            // Outside the archive, a finished single order is hidden. A finished joined order
            // stays while its later partner is unfinished, so the pair remains in progress until
            // both finish. An order with any other status is kept if it is single, or if it comes
            // before its partner.
            OrderStatus.FINISHED -> if (orderEntity.joinWithOrderNumber.isEmpty())
                Maybe.empty()
            else
                getOrderEntity(orderEntity.joinWithOrderNumber)
                        .filter { orderEntity.sequenceForRoutes < it.sequenceForRoutes && it.status != OrderStatus.FINISHED }
                        .map { orderEntity }
            else -> if (orderEntity.joinWithOrderNumber.isEmpty()) Maybe.just(orderEntity)
            else getOrderEntity(orderEntity.joinWithOrderNumber)
                    .filter { orderEntity.sequenceForRoutes < it.sequenceForRoutes }
                    .map { orderEntity }
        }
    }

}
