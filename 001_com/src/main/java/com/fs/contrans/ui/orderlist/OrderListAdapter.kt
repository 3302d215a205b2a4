/*
 * Inflates one route row per OrderItem and, in bind, fills it from the order and its station pair.
 */
package com.fs.contrans.ui.orderlist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.fs.activities.databinding.RowRouteTransport2Binding
import com.fs.adapters.BaseRecyclerViewAdapter
import com.fs.adapters.BindableViewHolder
import com.fs.contrans.model.entity.OrderStatus

class OrderListAdapter : BaseRecyclerViewAdapter<OrderItem>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        val binding = RowRouteTransport2Binding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ViewHolder(binding)
    }

    class ViewHolder(
        private val binding: RowRouteTransport2Binding
    ) : BindableViewHolder<OrderItem>(binding.root) {
        override fun bind(item: OrderItem) {
            val (order, stations) = item
            val (currentStation, anotherStation) = stations

            // A joined order shows both numbers; for example, order 1001 joined with 1002 reads
            // 1001/1002.
            binding.textViewRouteName.text = if (order.joinedOrder.isEmpty()) {
                order.orderNumber
            } else {
                "${order.orderNumber}/${order.joinedOrder}"
            }
            binding.textViewRoutesStartPoint.text = currentStation.address.city
            // Without a second station, the row starts and ends in the same city, and the stop
            // count below reads 1.
            if (anotherStation == null) {
                binding.textViewRoutesEndPoint.text = currentStation.address.city
            } else {
                binding.textViewRoutesEndPoint.text = anotherStation.address.city
            }
            binding.textViewCountStopPoints.text = if (anotherStation == null) "1" else "2"
            // Only NEW orders, the ones the presenter has not yet marked RECEIVED on click, show
            // the new label.
            binding.textViewNew.visibility =
                if (order.status == OrderStatus.NEW) View.VISIBLE
                else View.GONE
            binding.autoScrollTxtViewRightTop.text = order.containerNumber

            // Orders never fill the date and vehicle fields, so they are hidden on each bind.
            binding.textViewRouteStartDate.visibility = View.GONE
            binding.textViewRouteEndDate.visibility = View.GONE
            binding.textViewBelowVehicle.visibility = View.GONE
        }
    }
}
