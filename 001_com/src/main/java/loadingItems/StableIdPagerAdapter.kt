/*
 * Gives each page an item id equal to its fragment's identity hash code, so ViewPager2 tracks
 * pages by instance as the visible set changes. Resetting clears the selection and rebinds all
 * pages.
 */
package loadingItems

import androidx.fragment.app.Fragment
import app.tabs.TabFactory

class StableIdPagerAdapter(parentFragment: Fragment, factory: TabFactory)
    : SelectablePagerAdapter(parentFragment, factory) {



    override fun containsItem(itemId: Long) : Boolean {
        // Scans the factory's current items and returns true when any item's identity hash equals
        // itemId.
        for (i in 0 until factory.getCount()) {
            val hash = System.identityHashCode(factory.getItem(i)).toLong()
            if (hash == itemId) {
                return true
            }
        }
        return false
    }

    override fun getItemId(position: Int): Long {
        val item = factory.getItem(position)
        return System.identityHashCode(item).toLong()
    }

    fun resetPosition(){
        // Setting this back to -1 makes the next onPageSelected act as a first selection and
        // refresh that page.
        currentPosition = -1
        notifyDataSetChanged()
    }

}
