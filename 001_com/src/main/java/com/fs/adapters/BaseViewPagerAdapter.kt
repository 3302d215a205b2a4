package com.fs.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

open class BaseViewPagerAdapter: FragmentStateAdapter {

    protected val factory: PagerAdapterFactory

    /**
     * Constructor for when the adapter is set on [androidx.viewpager2.widget.ViewPager2]
     * inside an activity.
     *
     * @param activity The activity to which the ViewPager2 belongs to.
     */
    constructor(activity: FragmentActivity, factory: PagerAdapterFactory): super(activity) {
        this.factory = factory
    }

    /**
     * Constructor for when the adapter is set on [androidx.viewpager2.widget.ViewPager2]
     * inside a fragment.
     *
     * @param parentFragment The fragment to which the ViewPager2 belongs to.
     */
    constructor(parentFragment: Fragment, factory: PagerAdapterFactory): super(parentFragment) {
        this.factory = factory
    }

    override fun getItemCount() = factory.getItemCount()

    override fun createFragment(position: Int) = factory.getItem(position)

    /**
     * JvmOverloads lets Java callers leave out enableTabClicks.
     */
    @JvmOverloads
    fun setupTabs(layout: TabLayout, viewPager: ViewPager2, enableTabClicks: Boolean = true) {
        // attach() throws if the pager has no adapter yet, so set it first.
        TabLayoutMediator(layout, viewPager) { tab, position ->
            if (factory.getTitle(position).isNotEmpty()) {
                tab.text = factory.getTitle(position)
            }
            if (factory.getIcon(position) != null) {
                tab.icon = factory.getIcon(position)
            }

            // With clicks disabled, tabs still follow swipes but a tap does not switch pages.
            tab.view.isClickable = enableTabClicks
        }.attach()
    }
}
