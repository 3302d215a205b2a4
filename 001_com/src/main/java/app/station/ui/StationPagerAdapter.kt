/*
 * Supplies the tabs of a station screen: a title, an optional warning icon and a new fragment for
 * each position. When the station has events, positions 0 to 4 map to the details, comment,
 * products, ADR and photo fragments. Without events there is only the details tab. The details tab
 * receives eventIndex and the station. The other tabs receive the event selected by eventIndex and
 * the station's route.
 */
package app.station.ui

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.tabs.TabFactory
import com.fs.activities.R
import com.fs.tms.data.local.Event
import com.fs.tms.data.local.Station
import com.fs.tms.ui.station.AdrFragment
import com.fs.tms.ui.station.DescriptionFragment
import com.fs.tms.ui.station.DetailsFragment
import com.fs.tms.ui.station.EventPhotoFragment
import com.fs.tms.ui.station.ProductsFragment

internal class StationPagerAdapter(
    private val context: Context,
    private val station: Station,
    private val eventIndex: Int,
) : TabFactory {

    /**
     * Titles are indexed by tab position and follow the same order as the fragments in getItem.
     */
    private val tabTitles = arrayOf(
        R.string.tabDetailsOrder,
        R.string.comment,
        R.string.products,
        R.string.adr,
        R.string.title_activity_photo
    )

    // Without events only the details tab is shown
    override fun getCount(): Int = if (station.eventsNumber > 0) 5 else 1

    override fun getTitle(position: Int): String = context.getString(tabTitles[position])

    /**
     * Only tabs 1 and 2 can show the red warning icon. Tab 1 shows it when the selected event has
     * urgent content, and tab 2 when that event has any products. With no selected event, neither
     * tab shows an icon.
     */
    override fun getIcon(position: Int): Drawable? = when (position) {
        1 -> if (getSelectedEvent()?.hasUrgentContent() == true) getWarningIcon() else null
        2 -> if (getSelectedEvent()?.products.isNullOrEmpty()) null else getWarningIcon()
        else -> null
    }

    override fun getItem(position: Int): Fragment = if (station.eventsNumber > 0) {
        when (position) {
            0 -> DetailsFragment().apply { arguments = buildDetailsArgs() }
            1 -> DescriptionFragment().apply { arguments = buildEventArgs() }
            2 -> ProductsFragment().apply { arguments = buildEventArgs() }
            3 -> AdrFragment().apply { arguments = buildEventArgs() }
            else -> EventPhotoFragment().apply { arguments = buildEventArgs() }
        }
    } else {
        DetailsFragment().apply { arguments = buildDetailsArgs() }
    }

    /**
     * The station is stored under the Station class's simple name, so the receiving fragment must
     * read it with that same key.
     */
    private fun buildDetailsArgs() = Bundle().apply {
        putInt("eventIndex", eventIndex)
        putSerializable(Station::class.java.simpleName, station)
    }

    private fun buildEventArgs(): Bundle = Bundle().apply {
        putSerializable("Event", getSelectedEvent())
        putSerializable("Route", station.route)
    }

    /**
     * A negative eventIndex means no event is selected, and the event tabs then get a null Event
     * argument.
     */
    private fun getSelectedEvent(): Event? =
        if (eventIndex >= 0) station.events[eventIndex] else null

    /**
     * Loads the warning drawable and tints it red with an SRC_IN color filter.
     */
    private fun getWarningIcon(): Drawable =
        ContextCompat.getDrawable(context, R.drawable.ic_warning_white_24dp)!!.apply {
            colorFilter =
                PorterDuffColorFilter(ContextCompat.getColor(context, R.color.red), PorterDuff.Mode.SRC_IN)
        }
}
