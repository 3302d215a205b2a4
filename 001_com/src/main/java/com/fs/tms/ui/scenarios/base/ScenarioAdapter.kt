/*
 * Gives each page an id from the identity hash of its fragment, so the pager can tell after
 * notifyDataSetChanged which fragments are still present.
 */
package com.fs.tms.ui.scenarios.base

import androidx.fragment.app.Fragment
import com.fs.adapters.PagerAdapterFactory

/**
 * Page adapter for ViewPager2.
 */
class ScenarioAdapter(parentFragment: Fragment, factory: PagerAdapterFactory) : BaseScenarioAdapter(parentFragment, factory) {

    override fun getItemId(position: Int) = System.identityHashCode(
        factory.getItem(
            position
        )
    ).toLong()

    /**
     * Scans every current item, so each check costs one pass over the pages.
     */
    override fun containsItem(itemId: Long): Boolean {
        for (i in 0 until factory.getItemCount()) {
            if (System.identityHashCode(factory.getItem(i)).toLong() == itemId) {
                return true
            }
        }
        return false
    }

    fun refreshPages() {
        // With -1, the next selection counts as the first and gets only onPageShow.
        lastPagePosition = -1
        notifyDataSetChanged()
    }

}
