/*
 * Supplies the route list tabs: an in-progress tab and, unless singleTab is set, an archive tab.
 * Each tab is a RouteListFragment whose flag picks archived routes, and no tab has an icon.
 */
package app.route.ui

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.fragment.app.Fragment
import app.tabs.TabFactory
import com.fs.activities.R
import com.fs.tms.ui.routeList.RouteListFragment

class RouteListPagerAdapter(private val context: Context,private val singleTab: Boolean) :
    TabFactory {

    override fun getCount(): Int {
        // With singleTab only position 0, the in-progress tab, is exposed.
        return if (singleTab) 1 else 2
    }

    override fun getTitle(position: Int): String {
        return when (position) {
            0 -> context.getString(R.string.inProgress)
            1 -> context.getString(R.string.archive)
            else -> ""
        }
    }

    override fun getIcon(position: Int): Drawable? {
        return null
    }

    override fun getItem(position: Int): Fragment {
        return when (position) {
            // Any position other than 0 gives the archived list, so only two fragments exist.
            0 -> RouteListFragment.newInstance(false)
            else -> RouteListFragment.newInstance(true)
        }
    }
}
