/*
 * Shows a fixed list of stations in a RecyclerView, with each row a ComposeView that hosts the
 * StationListItem composable. Tap and delete events go from the composable through two nullable
 * lambdas on the holder to the one listener set by setListener. The listener is read when an event
 * fires, so it can be set or changed after rows are bound.
 */
package com.fs.tms.ui.stationList

import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView
import com.fs.tms.ui.compose.StationListItem
import com.fs.tms.ui.stationList.StationListItem as Station

class StationListAdapter(
    private val stations: List<Station>
) : RecyclerView.Adapter<StationListAdapter.ViewHolder>() {

    private var listener: StationListener? = null

    class ViewHolder(
        private val composeView: ComposeView
    ) : RecyclerView.ViewHolder(composeView) {

        var onClick: ((Station) -> Unit)? = null
        var onDelete: ((Station) -> Unit)? = null

        /**
         * The composable calls onClick and onDelete when an event fires, not when it is built, so
         * lambdas assigned after bind still take effect.
         */
        fun bind(item: Station) {
            composeView.setContent {
                StationListItem(
                    item,
                    { onClick?.invoke(it) },
                    { onDelete?.invoke(it) }
                )
            }
        }
    }

    interface StationListener {
        fun onStationClicked(station: Station)
        fun onStationDeleted(station: Station)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        val composeView = ComposeView(parent.context)
        return ViewHolder(composeView)
    }

    override fun getItemCount() = stations.size

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        viewHolder.bind(stations[position])
        // With no listener set, taps and deletes are dropped.
        viewHolder.onClick = { item -> listener?.onStationClicked(item) }
        viewHolder.onDelete = { item -> listener?.onStationDeleted(item) }
    }

    override fun onViewRecycled(holder: ViewHolder) {
        super.onViewRecycled(holder)
        // Cleared so a recycled holder forwards nothing until it is bound again.
        holder.onClick = null
        holder.onDelete = null
    }

    fun setListener(listener: StationListener?) {
        this.listener = listener
    }
}
