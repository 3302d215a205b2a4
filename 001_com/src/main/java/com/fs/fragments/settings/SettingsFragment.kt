/*
 * Hosts the settings pages in a view pager. onCreateView keeps the soft keyboard hidden, enables
 * the options menu and sets the title. onViewCreated then wraps SettingsPagerAdapter in
 * TabsPagerAdapter2 and gives it to the pager. The tab strip is hidden; SettingsPagerAdapter
 * returns empty titles and no icons for every page.
 */
package com.fs.fragments.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import app.tabs.TabsPagerAdapter2
import app.ui.binding.FragmentViewPagerBinding
import com.fs.activities.R
import com.fs.ui.base.BaseFragment
import logout.SignOutView

class SettingsFragment : BaseFragment<FragmentViewPagerBinding>(), SignOutView {

    override fun getBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentViewPagerBinding {
        return FragmentViewPagerBinding.inflate(inflater, container, false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // super inflates the root first, so the window, menu and title calls below run after
        // inflation. A null currentActivity leaves the soft-input mode unchanged.
        val root = super.onCreateView(inflater, container, savedInstanceState)

        currentActivity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        setHasOptionsMenu(true)
        setTitle(R.string.menu_settings)

        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A new adapter is built each time the view is created. It provides one page, or two when
        // the debug flag is set.
        val adapter = SettingsPagerAdapter()

        viewBinding.tabLayout.visibility = View.GONE

        val viewPager = viewBinding.pager
        viewPager.adapter = TabsPagerAdapter2(this, adapter)
    }
}
