/*
 * Supplies the tabs of a station screen to a pager: how many there are, plus each tab's fragment,
 * title and warning icon. A station with events gets five tabs (details, comment, products, ADR,
 * photos), and one without events gets only details. The shown event is taken from station.events
 * by eventIndex. A negative index means there is no event, so the event tabs receive a null Event
 * and show no icon.
 */
package com.fs.tms.ui.station

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.fs.activities.R
import com.fs.adapters.PagerAdapterFactory
import com.fs.tms.data.local.Event
import com.fs.tms.data.local.Station

class StationPagerAdapterFactory(
        private val context: Context,
        private val station: Station,
        private val eventIndex: Int
) : PagerAdapterFactory {

    /**
     * Indexed by tab position, so the order must match the when branches in getItem; with no
     * events only the first title is used.
     */
    private val titles = arrayOf(
            R.string.tabDetailsOrder,
            R.string.comment,
            R.string.products,
            R.string.adr,
            R.string.title_activity_photo
    )

    override fun getItemCount(): Int {
        // Must agree with getItem: 5 and 1 mirror its two branches, and a mismatch would request
        // fragments or titles that do not match.
        return if (station.eventsNumber > 0) 5 else 1
    }

    override fun getItem(position: Int): Fragment {

        return if (station.eventsNumber > 0) {
            when(position) {
                0 -> DetailsFragment().apply { arguments = buildDetailsArguments() }
                1 -> DescriptionFragment().apply { arguments = buildRouteAndEventArguments() }
                2 -> ProductsFragment().apply { arguments = buildRouteAndEventArguments() }
                3 -> AdrFragment().apply { arguments = buildRouteAndEventArguments() }
                else -> EventPhotoFragment().apply { arguments = buildRouteAndEventArguments() }
            }

        } else {
            DetailsFragment().apply { arguments = buildDetailsArguments() }
        }
    }

    override fun getTitle(position: Int): String {
        return context.getString(titles[position])
    }

    override fun getIcon(position: Int): Drawable? {

        // Only the comment tab (1) and products tab (2) can carry the red warning; for example, an
        // event with two products marks tab 2.
        return when(position) {
            1 -> {
                val event = getEvent()
                // "== true" makes a null event behave like an event without urgent content.
                if (event?.hasUrgentContent() == true) warningDrawable() else null
            }

            2 -> {
                val event = getEvent()
                if (event?.products?.isNotEmpty() == true) warningDrawable() else null

            }
            else -> null
        }
    }

    private fun buildRouteAndEventArguments() : Bundle {

        return Bundle().apply {
            // Receiving fragments read these "Event" and "Route" keys; Event is null when
            // eventIndex is negative.
            putSerializable("Event", getEvent())
            putSerializable("Route", station.route)
        }
    }

    private fun buildDetailsArguments() : Bundle {

        return Bundle().apply {
            putInt("eventIndex", eventIndex)
            putSerializable(Station::class.java.simpleName, station)
        }
    }

    private fun warningDrawable(): Drawable {

        // SRC_IN keeps the icon's shape and replaces its colour with red; the !! throws if the
        // drawable cannot be loaded.
        return ContextCompat.getDrawable(context, R.drawable.ic_warning_white_24dp)!!.apply {
            colorFilter = PorterDuffColorFilter(ContextCompat.getColor(context, R.color.red), PorterDuff.Mode.SRC_IN)
        }
    }

    private fun getEvent(): Event? {

        // eventIndex must be below the number of events; any negative value yields null instead of
        // a lookup.
        return if (eventIndex >= 0) station.events[eventIndex] else null
    }
}
