/*
 * Shows one station as a tabbed pager and sets the screen title from an event's order number. The
 * Station is read from the arguments under its class's simple name, together with an "eventIndex".
 * The station's route is held for getCurrentRoute while the view exists and is cleared in
 * onDestroyView.
 */
package com.fs.tms.ui.station

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.fs.tms.ui.station.StationPagerAdapterFactory
import com.fs.adapters.BaseViewPagerAdapter
import app.ui.binding.FragmentViewPagerBinding
import com.fs.tms.data.local.Route
import com.fs.tms.data.local.Station
import com.fs.tms.ui.productDetails.BaseTmsFragment

class StationFragment : BaseTmsFragment<FragmentViewPagerBinding>() {

    private var route: Route? = null

    override fun onDestroyView() {
        super.onDestroyView()
        route = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val station = requireArguments().getSerializable(Station::class.java.simpleName) as Station

        route = station.route

        val eventIndex = requireArguments().getInt("eventIndex")
        // An index of -1 or lower gives an empty title. If the key is absent, getInt returns 0, so
        // the first event's order number is used.
        val title = if (eventIndex > -1) station.events[eventIndex].orderNumber else ""

        setTitle(title)
        val adapter = StationPagerAdapterFactory(requireContext(), station, eventIndex)
        // The pager adapter is assigned before setupTabs runs.
        val pager = BaseViewPagerAdapter(this, adapter).apply {
            viewBinding.pager.adapter = this
        }

        // Tabs are linked after the pager already has its adapter, so they can be built from its
        // pages.
        pager.setupTabs(viewBinding.tabLayout, viewBinding.pager)

        // The observer is added on each view creation.
        getService().addObserver(this)
    }

    override fun getCurrentRoute(): Route? {
        return route
    }

    override fun getBinding(inflater: LayoutInflater, parent: ViewGroup?): FragmentViewPagerBinding {
        return FragmentViewPagerBinding.inflate(inflater, parent, false)
    }
}
