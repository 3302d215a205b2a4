/*
 * Hosts the event planner tabs in a ViewPager2 and listens for planner changes as the observer in
 * BaseWfmFragment. When the fragment is not nested, onCreateView sets the task list title and
 * reloads the left menu's message counts. onViewCreated wraps EventPlannerPagerAdapter in
 * TabsPagerAdapter2, links the tabs to the pager, and then registers with EventPlannersChecker.
 * The base class's onDestroyView undoes that registration.
 */
package com.fs.wfm.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import app.tabs.TabsPagerAdapter2
import app.ui.binding.FragmentViewPagerBinding
import app.wfm2.EventPlannersChecker
import com.fs.activities.MainActivity
import com.fs.activities.R
import com.google.android.material.tabs.TabLayout
import logout.SignOutView
import org.koin.android.ext.android.get

/**
 * Event Planner main Fragment
 */
open class EventPlannerMainFragment : BaseWfmFragment<FragmentViewPagerBinding>(), SignOutView {

        /**
         * With a null id, only pushed planners whose event_planner_id is also null trigger
         * onEventPlannerUpdate on this screen.
         */
        override fun getSelectedEventPlannerId(): Int? = null

        override fun getBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentViewPagerBinding {
                return FragmentViewPagerBinding.inflate(inflater, container, false)
        }

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
                val view = super.onCreateView(inflater, container, savedInstanceState)

                // Nested in another fragment, the title and left menu are left untouched; otherwise the task
                // list title is set and the menu refreshed.
                if (parentFragment != null) {
                } else {
                        setTitle(R.string.listOfTasks)
                        (activity as MainActivity).leftMenu.loadMessageCounts()
                }
                return view
        }

        override fun onViewCreated(view: View, state: Bundle?) {
                super.onViewCreated(view, state)

                val tabLayout = view.findViewById<TabLayout>(R.id.tabLayout)
                val pager = view.findViewById<ViewPager2>(R.id.pager)

                val mainActivity = requireActivity()
                val context = requireContext()
                val factory = EventPlannerPagerAdapter(context)
                // EventPlannerPagerAdapter supplies the pages, and TabsPagerAdapter2 adapts them
                // for the activity-scoped pager.
                val adapter = TabsPagerAdapter2(mainActivity, factory)
                // The adapter is set on the pager before setupTabs links tabLayout to it.
                pager.adapter = adapter
                adapter.setupTabs(tabLayout, pager)


                // Registers only after the pager is built, so an update can replace this screen
                // only once its view exists; each new view registers again and the base
                // onDestroyView removes it.
                get<EventPlannersChecker>().addObserver(this)
        }

}
