/*
 * Shows the chat tabs in a view pager and adds an options menu item whose enabled flag follows the
 * view model's state. Tapping the item only notifies the view model. The view model replies with
 * an event that opens a yes/no dialog, and confirming calls markAllAsRead. The unread field
 * carries the latest state into onCreateMenu, which runs again after each invalidateOptionsMenu.
 */
package com.fs.chat.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.chat2.ChatPagerAdapter
import app.tabs.TabsPagerAdapter2
import app.ui.binding.FragmentViewPagerBinding
import com.fs.activities.R
import com.fs.ui.base.BaseFragment
import kotlinx.coroutines.launch
import logout.SignOutView
import org.koin.androidx.viewmodel.ext.android.viewModel

class ChatMenuFragment : BaseFragment<FragmentViewPagerBinding>(),
    SignOutView {

    /**
     * Holds the last menuIconEnabled value seen and is read when the menu is built; it stays false
     * until the first state arrives.
     */
    private var unread = false

    override fun getBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentViewPagerBinding =
        FragmentViewPagerBinding.inflate(inflater, container, false)

    private val menuViewModel: ChatMenuViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = super.onCreateView(inflater, container, savedInstanceState)

        // setup pager adapter
        val tabsPagerAdapter = TabsPagerAdapter2(
            this,
            ChatPagerAdapter(requireContext())
        )
        viewBinding.pager.adapter = tabsPagerAdapter
        // Keeps every tab's page alive offscreen, so switching tabs does not rebuild them.
        viewBinding.pager.offscreenPageLimit = tabsPagerAdapter.itemCount
        tabsPagerAdapter.setupTabs(
            viewBinding.tabLayout,
            viewBinding.pager
        )

        currentActivity?.supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            setHomeAsUpIndicator(null)
        }

        // The menu provider and the collectors are tied to viewLifecycleOwner, so they are removed
        // or cancelled when this view is destroyed.
        bindMenu()
        bindVm()

        return root
    }

    override fun onResume() {
        super.onResume()
        setTitle(R.string.chat)
    }

    private fun bindVm() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view is at least STARTED and starts again each time
            // it returns to that state.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    menuViewModel.state.collect { state ->
                        this@ChatMenuFragment.unread = state.menuIconEnabled
                        // Forces onCreateMenu to run again so the item's enabled flag picks up the
                        // new value.
                        activity?.invalidateOptionsMenu()
                    }
                }

                launch {
                    menuViewModel.events.collect { action ->
                        when (action) {
                            MarkAllAsReadAction.AskMarkAllAsRead -> {
                                // Marking happens only through the listener passed here, not when
                                // the menu item is tapped.
                                yesNoDialog(
                                    getString(R.string.chat_mark_as_read_message),
                                    { _, _ -> menuViewModel.markAllAsRead() }
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    private fun bindMenu() {
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.chat_main_menu, menu)
                menu.findItem(R.id.chat_menu_mark_read).isEnabled = unread
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                // Returns true only for the mark-read item, leaving other items to other handlers.
                return when (menuItem.itemId) {
                    R.id.chat_menu_mark_read -> {
                        menuViewModel.onMenuOpened()
                        true
                    }

                    else -> {
                        false
                    }
                }
            }
        }, viewLifecycleOwner)
    }
}
