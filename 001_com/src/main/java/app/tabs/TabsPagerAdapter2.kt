/*
 * Builds ViewPager2 pages and TabLayout tabs from one TabFactory. Either constructor ties the page
 * fragments' lifecycle to an activity or a parent fragment. The factory provides the page count,
 * each page's fragment and each tab's label and icon.
 */
package app.tabs

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import androidx.viewpager2.adapter.FragmentStateAdapter

open class TabsPagerAdapter2 : FragmentStateAdapter {
    protected val factory : TabFactory

    constructor(activity : FragmentActivity, factory: TabFactory) : super(activity) {
        this.factory = factory
    }

    constructor(parentFragment : Fragment, factory: TabFactory) : super(parentFragment) {
        this.factory = factory;
    }

    /**
     * TabLayoutMediator.attach throws IllegalStateException if viewPager has no adapter yet, so
     * set the adapter first. An empty title leaves the tab without text, and a null icon leaves it
     * without an icon. Passing false makes the tabs ignore taps.
     */
    fun setupTabs(layout: TabLayout, viewPager : ViewPager2, tabIsClickable : Boolean = true) {
        val mediator = TabLayoutMediator(layout, viewPager) { tab, position ->
            if(factory.getTitle(position).isNotEmpty())
                tab.text = factory.getTitle(position)
            if(factory.getIcon(position) != null)
                tab.icon = factory.getIcon(position)
            tab.view.isClickable = tabIsClickable
        }
        mediator.attach()
    }

    /**
     * FragmentStateAdapter calls this whenever a page needs a fragment, including after an earlier
     * one was destroyed.
     */
    override fun createFragment(position: Int): Fragment {
        return factory.getItem(position)
    }

    override fun getItemCount(): Int = factory.getCount()
}
