/*
 * Adds selection tracking to the tab pager adapter: once registered on a ViewPager2,
 * pageChangeCallback refreshes the newly selected page when it is selected first or by moving
 * forward. Moving forward, or selecting the same page again, first calls setLoading on the page
 * being left. Moving back only records the new position. Only pages that implement SessionControl
 * are notified.
 */
package loadingItems

import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import app.tabs.TabFactory
import app.tabs.TabsPagerAdapter2
import logout.SessionControl

open class SelectablePagerAdapter(parentFragment: Fragment, factory: TabFactory)
    : TabsPagerAdapter2 (parentFragment, factory) {

    /**
     * -1 means no page has been selected yet; StableIdPagerAdapter.resetPosition restores this
     * state.
     */
    var currentPosition = -1

    val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        private fun notifySelectedPage() {
            val item = factory.getItem(currentPosition)
            if (item is SessionControl) {
                (item as SessionControl).refresh()
            }
        }

        override fun onPageSelected(position : Int) {
            if (currentPosition < 0) {
                // first selection, setLoading is not called
                currentPosition = position  // actual page
                notifySelectedPage()
            } else if (currentPosition > position){
                currentPosition = position  // actual page
            } else {
                // resume is true only when the same page is selected again; e.g. 1→1 calls
                // setLoading(true) and then refreshes page 1, while 1→2 calls setLoading(false) on
                // page 1 and refreshes page 2.
                val resume = currentPosition == position
                val item = factory.getItem(currentPosition)
                if (item is SessionControl) {
                    (item as SessionControl).setLoading(resume)
                }
                currentPosition = position  // actual page
                notifySelectedPage()
            }
        }
    }
    fun getPageAt(position: Int): Fragment {
        return factory.getItem(position)
    }

}
