/*
 * Fragment that shows orders in a tabbed pager. It inflates the pager layout, attaches a pager
 * adapter whose pages come from ContransOrdersPagerAdapterFactory, and links that adapter to the
 * tab strip. On each resume it asks the host activity's left menu to reload its counts.
 */
package com.fs.contrans.ui.orderlist

import com.fs.adapters.BaseViewPagerAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.fs.activities.MainActivity
import com.fs.ui.base.BaseFragment
import logout.SignOutView
import app.ui.binding.FragmentViewPagerBinding

class ContransOrdersFragment : BaseFragment<FragmentViewPagerBinding>(), SignOutView {

    override fun getBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = FragmentViewPagerBinding.inflate(
        inflater,
        container,
        false
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // viewBinding is read only after the base onCreateView has run.
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // The adapter gets this fragment and a page factory built with the current context.
        val adapter = BaseViewPagerAdapter(this, ContransOrdersPagerAdapterFactory(requireContext()))
        viewBinding.pager.adapter = adapter
        adapter.setupTabs(
            viewBinding.tabLayout,
            viewBinding.pager
        )
        return view
    }

    override fun onResume() {
        // Assumes the host is MainActivity. The left menu's counts are refreshed on every resume.
        super.onResume()
        (activity as MainActivity).leftMenu.loadMessageCounts()
    }
}
