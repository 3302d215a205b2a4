/*
 * Loads the order for stationId when the presenter starts and turns its non-empty text fields into
 * labelled rows. The rows are built off the UI thread and handed to the view on the UI thread.
 */
package com.fs.contrans.ui.station.description

import android.content.Context
import com.fs.activities.R
import com.fs.contrans.model.domain.Order
import com.fs.contrans.storage.OrdersRepository
import com.fs.fragments.base.BasePresenter
import com.fs.rx.ISchedulerProvider
import com.fs.tms.ui.station.RowBean

class DescriptionPresenter(
        private val context: Context,
        private val repository: OrdersRepository,
        private val schedulers: ISchedulerProvider
) : BasePresenter<DescriptionView>() {

    /**
     * Must be assigned before onStart, because showDescription reads it as soon as the presenter
     * starts.
     */
    var stationId = -1L

    override fun onStart() {
        showDescription()
    }

    private fun showDescription() {
        disposables.add(repository.getOrder(stationId)
                .observeOn(schedulers.computation())
                .map { order -> buildRows(order) }
                .observeOn(schedulers.ui())
                .subscribe { view?.showDescription(it) }
        )
    }

    private fun buildRows(order: Order): List<RowBean> {
        // Rows follow a fixed order and skip empty fields, so an order with every field empty
        // gives the view an empty list.
        val rows = arrayListOf<RowBean>()
        if (order.comment.isNotEmpty()) rows.add(RowBean(context.getString(R.string.description), order.comment))
        if (order.loadingInfo.isNotEmpty()) rows.add(RowBean(context.getString(R.string.loading_info), order.loadingInfo))
        if (order.unloadingInfo.isNotEmpty()) rows.add(RowBean(context.getString(R.string.unloading_info), order.unloadingInfo))
        if (order.productInfo.isNotEmpty()) rows.add(RowBean(context.getString(R.string.product_info), order.productInfo))
        return rows
    }

}
