/*
 * Turns an order into label/value rows for the products screen. onStart loads the order for
 * stationId from OrdersRepository, builds the rows on the computation scheduler, then hands them
 * to the view on the UI scheduler. stationId must be set before onStart runs, or the lookup uses
 * -1.
 */
package com.fs.contrans.ui.station.products

import android.content.Context

import com.fs.activities.R
import com.fs.contrans.model.domain.Order
import com.fs.contrans.storage.OrdersRepository
import com.fs.fragments.base.BasePresenter
import com.fs.rx.ISchedulerProvider
import com.fs.tms.ui.station.RowBean

class ProductsPresenter(
        private val context: Context,
        private val repository: OrdersRepository,
        private val schedulers: ISchedulerProvider
) : BasePresenter<ProductsView>() {

    /**
     * Stays -1 until a caller assigns it, so it must be set before onStart.
     */
    var stationId: Long = -1

    public override fun onStart() {
        showProducts()
    }

    private fun showProducts() {
        // The subscription is kept in disposables. If no view is attached when the rows arrive,
        // the result is dropped.
        disposables.add(
            repository.getOrder(stationId)
                .observeOn(schedulers.computation())
                .map { buildRows(it) }
                .observeOn(schedulers.ui())
                .subscribe { rows ->
                    view?.run { showProducts(rows) }
                }
        )
    }

    /**
     * A row is added only for a non-empty value, container number first and then seal. If both are
     * empty the list is empty.
     */
    private fun buildRows(order: Order): List<RowBean> {
        val rows = mutableListOf<RowBean>()
        if (order.containerNumber.isNotEmpty())
            rows.add(RowBean(context.getString(R.string.container_number), order.containerNumber))
        if (order.containerSeal.isNotEmpty())
            rows.add(RowBean(context.getString(R.string.sealNumber), order.containerSeal))
        return rows
    }
}
