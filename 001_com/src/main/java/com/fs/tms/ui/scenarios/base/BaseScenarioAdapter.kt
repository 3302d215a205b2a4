/*
 * Tracks the selected page of a ViewPager2 and tells ScenarioPage fragments when they are shown
 * and when the user moves on from them. pageChangeCallback compares each newly selected position
 * with lastPagePosition, which starts at -1. The callback does nothing until it is registered on a
 * pager.
 */
package com.fs.tms.ui.scenarios.base

import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.fs.adapters.BaseViewPagerAdapter
import com.fs.adapters.PagerAdapterFactory
import com.fs.interfaces.ScenarioPage

open class BaseScenarioAdapter(parentFragment: Fragment, factory: PagerAdapterFactory) : BaseViewPagerAdapter(parentFragment, factory) {

    /**
     * -1 means no page has been selected yet; ScenarioAdapter.refreshPages sets it back.
     */
    var lastPagePosition = -1

    val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {

        private fun notifyCurrentPage() {
            val currentFragment = factory.getItem(lastPagePosition)
            if (currentFragment is ScenarioPage) {
                currentFragment.onPageShow()
            }
        }

        override fun onPageSelected(position: Int) {

            if(lastPagePosition<0) {
                lastPagePosition = position
                notifyCurrentPage()
            } else if(lastPagePosition<=position) {
                val isSamePage = lastPagePosition == position
                val lastFragment = factory.getItem(lastPagePosition)
                if (lastFragment is ScenarioPage) {
                    lastFragment.afterNextPageValidate(isSamePage)
                }
                lastPagePosition = position
                notifyCurrentPage()
            } else {
                lastPagePosition = position
            }

        }
    }

    fun getPage(position: Int) : Fragment {
        return factory.getItem(position)
    }

}
