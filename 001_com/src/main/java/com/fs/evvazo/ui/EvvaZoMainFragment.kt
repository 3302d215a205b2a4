package com.fs.evvazo.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.fs.adapters.BaseViewPagerAdapter
import app.ui.binding.FragmentViewPagerBinding
import com.fs.activities.MainActivity
import com.fs.activities.R
import com.fs.ui.base.BaseFragment
import logout.SignOutView

class EvvaZoMainFragment : BaseFragment<FragmentViewPagerBinding>(), SignOutView {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)

        // Title and left menu are set only when not nested in another fragment. The casts throw unless the host is
        // MainActivity. The menu row's counter of new points is cleared: updateMenu would reopen this module.
        if (parentFragment == null) {
            setTitle(R.string.point_list)
            (activity as MainActivity).leftMenu.resetEvvaZoCounter()
            (activity as MainActivity).leftMenu.loadMessageCounts()
        }

        return view
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val pagerAdapterFactory = EvvaZoPagerAdapterFactory(requireContext())
        val pagerAdapter = BaseViewPagerAdapter(this, pagerAdapterFactory)
        viewBinding.pager.adapter = pagerAdapter
        // Keeps three pages on each side of the current one alive, so switching tabs does not
        // rebuild them.
        viewBinding.pager.offscreenPageLimit = 3

        pagerAdapter.setupTabs(viewBinding.tabLayout, viewBinding.pager)
    }

    override fun getBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentViewPagerBinding {
        return FragmentViewPagerBinding.inflate(inflater, container, false)
    }
}
