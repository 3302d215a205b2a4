/*
 * Recycler adapter for an order's stations drawn as a vertical route. Each row shows street,
 * country, type icon and a done tick. Connector lines are hidden at the ends of the list, and the
 * three-dots button forwards the row's station to navigationClickListener.
 */
package com.fs.contrans.ui.stationlist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.fs.activities.databinding.RowStationTransport2Binding
import com.fs.adapters.BaseRecyclerViewAdapter
import com.fs.adapters.BindableViewHolder
import com.fs.contrans.model.domain.Station

class StationListAdapter : BaseRecyclerViewAdapter<StationListItem>() {
    /**
     * Only read in bind, so it must be set before rows are bound to take effect.
     */
    var navigationClickListener: ((station: Station) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = RowStationTransport2Binding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    inner class ViewHolder(private val binding: RowStationTransport2Binding) : BindableViewHolder<StationListItem>(binding.root) {
        override fun bind(item: StationListItem) {
            with(binding) {
                textViewOrderStreet.text = item.getStreetName()
                textViewOrderCountry.text = item.getCountry()
                imageViewStation.setImageResource(item.getIconResId())
                imgCheck.visibility = if (item.isDone()) View.VISIBLE else View.GONE
                // The top connector is hidden on the first row and the bottom one on the last row.
                // With 3 items, row 0 hides the top, row 2 hides the bottom and row 1 shows both.
                // INVISIBLE keeps the space so the icons stay aligned.
                imageViewTop.visibility = if (absoluteAdapterPosition == 0) View.INVISIBLE else View.VISIBLE
                imageViewBottom.visibility = if (absoluteAdapterPosition == itemCount - 1) View.INVISIBLE else View.VISIBLE
                layoutRight.visibility = View.VISIBLE
                threeDots.visibility = View.VISIBLE
                // If no listener is set, no click handler is attached here.
                navigationClickListener?.let { listener ->
                    threeDots.setOnClickListener { listener.invoke(item.station) }
                }
            }
        }

        /**
         * Clears the click handler so a recycled holder does not keep firing for its previous
         * item.
         */
        override fun recycle() {
            binding.threeDots.setOnClickListener(null)
        }
    }
}
