/*
 * Binds each Route into one row of a list: route number and end points as HTML-rendered text,
 * loading and unloading dates as day.month, the stop count, and a marker for new or received
 * routes. onCreateViewHolder inflates the row binding and wraps it in the inner ViewHolder. Its
 * bind fills every view on each call, so a recycled row keeps nothing from its previous route,
 * then hideEmpty collapses the date and label views that came out blank.
 */
package com.fs.tms.ui.routeList

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.fs.activities.databinding.RowRouteTransport2Binding
import com.fs.adapters.BaseRecyclerViewAdapter
import com.fs.adapters.BindableViewHolder
import com.fs.tms.data.local.Route
import eu.zalvelin.fs.commons.utils.AndroidUtil
import java.text.SimpleDateFormat

class RouteListAdapter :
    BaseRecyclerViewAdapter<Route>() {

    /**
     * The pattern has no year, so 5 March prints as "05.03". One formatter is shared by every
     * holder of this adapter.
     */
    private val sdf = SimpleDateFormat("dd.MM")

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindableViewHolder<Route> {
        val binding =
            RowRouteTransport2Binding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    inner class ViewHolder(val binding: RowRouteTransport2Binding) :
        BindableViewHolder<Route>(binding.root) {

        override fun bind(item: Route) {

            binding.textViewRouteName.text = AndroidUtil.fromHtml(item.routeNumber)
            // A null date gives empty text, which hideEmpty at the end of bind turns into GONE.
            binding.textViewRouteStartDate.text =  if (item.loadingDate == null) "" else sdf.format(item.loadingDate!!)
            binding.textViewRouteEndDate.text = if (item.unloadingDate == null) "" else sdf.format(item.unloadingDate!!)

            // Prefer the station's city, fall back to the station name
            val strStartPoint: String? =
                if (item.stations.first().address?.city?.isNotEmpty() == true)
                    // first() throws on an empty stations list, so each bound Route needs at least
                    // one station. A null or empty city falls back to the station name, but a city
                    // of only spaces still counts as present.
                    item.stations.first().address?.city
                else item.stations.first().name

            // With a single station, last() returns the same station as first(), so the start and
            // end points show the same text.
            var strEndPoin: String? =
                if (item.stations.last().address?.city?.isNotEmpty() == true)
                    item.stations.last().address?.city
                else item.stations.last().name

            // Either branch above can yield null, which is shown as empty text.
            binding.textViewRoutesStartPoint.text = AndroidUtil.fromHtml(strStartPoint ?: "")
            binding.textViewRoutesEndPoint.text = AndroidUtil.fromHtml(strEndPoin ?: "")

            binding.textViewCountStopPoints.text = item.numberOfPoints.toString()
            // Only NEW and RECEIVED show the marker; every other status sets it to GONE.
            binding.textViewNew.visibility =
                if (item.status == Route.RouteStatus.NEW || item.status == Route.RouteStatus.RECEIVED)
                    View.VISIBLE else View.GONE

            binding.textViewBelowVehicle.text = item.belowImageLabel
            // Cleared on each bind so a recycled row does not keep text from an earlier route.
            binding.autoScrollTxtViewRightTop.text = ""
            // Runs after the texts are set because it reads them. Visibility is set both ways, so
            // a view hidden for one route shows again when the row is reused for a route that has
            // the data.
            hideEmpty(binding.textViewRouteStartDate,
                binding.textViewRouteEndDate,
                binding.textViewBelowVehicle)

        }

        /**
         * Whitespace-only text counts as empty here.
         */
        private fun hideEmpty(vararg tvs: TextView) {
            for (tv in tvs) {
                tv.visibility = if (tv.text.toString().isBlank()) View.GONE else View.VISIBLE
            }
        }
    }

}
