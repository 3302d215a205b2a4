/*
 * Shows one station's screens as tabs over a ViewPager2. The station id from the arguments goes to
 * StationPagerAdapterFactory, which supplies the pages to the adapter.
 */
package com.fs.contrans.ui.station

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import app.ui.binding.FragmentViewPagerBinding
import com.fs.activities.R
import com.fs.ui.base.BaseFragment
import com.google.android.material.tabs.TabLayout
import com.fs.adapters.BaseViewPagerAdapter

class StationFragment : BaseFragment<FragmentViewPagerBinding>() {
    override fun getBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?,
    ): FragmentViewPagerBinding {
        return FragmentViewPagerBinding.inflate(inflater, parent, false)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Bundle.getLong gives 0 when "station_id" is absent.
        val stationId = requireArguments().getLong("station_id")
        val tabLayout = view.findViewById<TabLayout>(R.id.tabLayout)
        val pager = view.findViewById<ViewPager2>(R.id.pager)

        // The adapter is created with the activity rather than this fragment.
        val pagerAdapter =
            BaseViewPagerAdapter(
                requireActivity(),
                StationPagerAdapterFactory(requireContext(), stationId),
            )
        // The adapter is set on the pager before setupTabs links the tabs to it.
        pager.setAdapter(pagerAdapter)
        pagerAdapter.setupTabs(tabLayout, pager)
    }
}
