/*
 * Shows the routes screen as tabbed pages. On view creation it builds a pager adapter for the
 * route lists, binds it to the pager and tab layout, sets the title, and asks the main activity's
 * left menu to reload message counts. Settings and firm configuration come from Koin lazily, on
 * first read.
 */
package com.fs.tms.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.fs.activities.MainActivity
import com.fs.activities.R
import com.fs.db.Firms_config
import com.fs.ui.base.BaseFragment
import app.ui.binding.FragmentViewPagerBinding
import app.route.ui.RouteListPagerAdapter
import app.tabs.TabsPagerAdapter2
import com.fs.system.Settings as SettingsStore
import logout.SignOutView
import org.koin.android.ext.android.get

class RouteTransportFragment : BaseFragment<FragmentViewPagerBinding>(), SignOutView {

    private val settingsLazy = lazy { get<SettingsStore>() }
    private val firmsConfigLazy = lazy { get<Firms_config>() }

    private val firmsConfig by firmsConfigLazy

    // A non-negative local setting takes precedence over the firm configuration
    private val isArchivedRoutesHidden get() = if (settings.getIntSetting("hide_archived_routes") < 0) (firmsConfig.hide_archived_routes == 1) else settings.getIntSetting("hide_archived_routes") == 1

    /**
     * This is read only when the getter above runs, so declaration order does not matter. Setting
     * -1 with firm value 1 hides archived routes; setting 0 shows them even if the firm hides
     * them.
     */
    private val settings by settingsLazy

    private fun openMainActivityPanel() {
        val ac: FragmentActivity? = activity
        // Only a MainActivity host refreshes counts; any other host skips it.
        if (ac is MainActivity) {
            (ac as MainActivity).leftMenu.loadMessageCounts()
        }
    }

    override fun getBinding(
            inflater: LayoutInflater,
            parent: ViewGroup?
    ): FragmentViewPagerBinding = FragmentViewPagerBinding.inflate(inflater, parent, false)

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // The !! makes a null view from the base class throw here.
        val v = super.onCreateView(inflater, container, savedInstanceState)!!
        // The hide flag is read once here, so a changed setting takes effect only when the view is
        // recreated.
        val layoutId = TabsPagerAdapter2(
            this,
            RouteListPagerAdapter(requireContext(), isArchivedRoutesHidden)

        )
        viewBinding.pager.adapter = layoutId
        layoutId.setupTabs(viewBinding.tabLayout, viewBinding.pager)
        setTitle(R.string.routes)
        openMainActivityPanel()
        return v
    }
}
