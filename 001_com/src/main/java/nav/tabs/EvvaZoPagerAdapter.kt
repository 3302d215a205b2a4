/*
 * Supplies the three tabs of a TabFactory pager. Titles are read from string resources once, at
 * construction; no tab has an icon, and each call to getItem builds a new fragment.
 */
package nav.tabs

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.fragment.app.Fragment
import app.tabs.TabFactory
import com.fs.activities.R
import com.fs.evvazo.ui.nestedViews.activities.EvvaZoActivitiesListFragment
import com.fs.evvazo.ui.nestedViews.points.EvvaZoPointsFragment

class EvvaZoPagerAdapter(context: Context) : TabFactory {
    private val titles = arrayOf(
        context.getString(R.string.inProgress),
        context.getString(R.string.archive),
        context.getString(R.string.activities))

    override fun getCount() = 3
    override fun getTitle(position: Int) = titles[position]
    override fun getIcon(position: Int): Drawable? = null

    /**
     * Positions 0 and 1 build the same points fragment and differ only in the flag passed (false,
     * then true). Any other position, including one out of range, falls back to the activities
     * list.
     */
    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 -> EvvaZoPointsFragment.getNewInstance(false)
            1 -> EvvaZoPointsFragment.getNewInstance(true)
            else -> EvvaZoActivitiesListFragment()
        }
    }
}
