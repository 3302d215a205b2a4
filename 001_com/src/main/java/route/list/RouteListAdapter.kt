/*
 * Binds Route items into list rows. The adapter inflates one row binding per holder. Each holder's
 * bind fills in the route number, the day.month dates, labels for the first and last stations, the
 * point count and a "new" badge. It then collapses the optional text fields that came out blank.
 */
package route.list

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.tabs.BaseViewHolder
import app.tabs.ClickableListAdapter
import app.ui.binding.RowRouteTransportBinding
import app.util2.AndroidUtil
import com.fs.tms.data.local.Route
import java.text.SimpleDateFormat

class RouteListAdapter:ClickableListAdapter<Route>() {
    /**
     * All holders share this formatter through the inner class. The pattern keeps only day and
     * month, so 5 March becomes 05.03.
     */
    @SuppressLint("SimpleDateFormat")
    private val dateFormat = SimpleDateFormat("dd.MM")

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<Route> {
        return RouteViewHolder(RowRouteTransportBinding.inflate(LayoutInflater.from(parent.context),parent,false))
    }

    inner class RouteViewHolder(private val binding: RowRouteTransportBinding): BaseViewHolder<Route>(binding.root){
        /**
         * This reads each view's text as it stands, so it must run after bind has assigned the
         * fields. Text made only of whitespace also counts as blank and collapses the view.
         */
        private fun  setVisibleIfNotBlank(vararg views: TextView){
            views.forEach {viewElement ->
                viewElement.visibility = if (viewElement.text.toString().isBlank()) View.GONE else View.VISIBLE
            }
        }
        override fun bind(item: Route) {
            with(binding){
                textViewRouteName.text = AndroidUtil.fromHtml2(item.routeNumber)
                // A null date yields an empty string, which the visibility pass at the end of bind
                // turns into GONE.
                textViewRouteStartDate.text = item.loadingDate?.let {
                    dateFormat.format(it)
                } ?: ""

                textViewRouteEndDate.text = item.unloadingDate?.let {
                    dateFormat.format(it)
                } ?: ""

                // Uses the station's city, or the station name when the city is null or empty. The
                // stations list must not be empty, because first() and last() throw on an empty
                // list.
                val beginPoint = if(item.stations.first().address?.city.isNullOrEmpty()) item.stations.first().name else item.stations.first().address?.city
                val endPoint = if(item.stations.last().address?.city.isNullOrEmpty()) item.stations.last().name else item.stations.last().address?.city

                textViewRoutesStartPoint.text = AndroidUtil.fromHtml2(beginPoint ?: "")
                textViewRoutesEndPoint.text = AndroidUtil.fromHtml2(endPoint ?: "")
                textViewCountStopPoints.text = item.numberOfPoints.toString()
                // The badge shows only for routes in NEW or RECEIVED status.
                textViewNew.visibility = if(item.status == Route.RouteStatus.NEW || item.status == Route.RouteStatus.RECEIVED)
                    View.VISIBLE else View.GONE

                textViewBelowVehicle.text = item.belowImageLabel
                autoScrollTxtViewRightTop.text = ""

                setVisibleIfNotBlank(textViewRouteStartDate, textViewRouteEndDate, textViewBelowVehicle)
            }
        }

    }
}
