/*
 * Shows the list of external applications in a Compose screen backed by a view model, and opens
 * whichever entry the user picks. The screen hands back a Payload, and launchApplication chooses
 * how to start it from its concrete type. The view model observes the view lifecycle, not the
 * fragment's: it is attached in onViewCreated and detached in onDestroyView. A menu entry that
 * opens AppUpdatesFragment is added only when a resource flag is on and the device can install
 * unknown apps.
 */
package com.fs.apps.ui

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.compose.runtime.Composable
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import app.payload.IntentPayload
import app.payload.PackageNamePayload
import app.payload.Payload
import app.share.ExternalApplicationsScreen
import app.share.ShareTargetViewModel
import app.util2.AndroidUtil
import com.fs.activities.MainActivity
import com.fs.activities.R
import com.fs.apps.ui.appupdates.AppUpdatesFragment
import com.fs.ui.base.ComposeFragment
import logout.SignOutView
import org.koin.androidx.viewmodel.ext.android.viewModel

class ExternalApplicationsFragment : ComposeFragment(),
    SignOutView {

    private val viewModel:ShareTargetViewModel by viewModel()

    /**
     * Payload types other than these two match no branch and do nothing.
     */
    private fun launchApplication(application:Payload<*>){
        when(application){
            is PackageNamePayload -> {
                // getLaunchIntentForPackage returns null when the package has no launchable
                // activity, so such a selection is ignored.
                val intent = requireContext().packageManager.getLaunchIntentForPackage(application.value)
                if(intent!=null) {
                    requireContext().startActivity(intent)
                }
            }
            is IntentPayload -> {
                requireActivity().startActivity(application.value)
            }
        }
    }

    @Composable
    override fun ScreenContent() {
        ExternalApplicationsScreen(viewModel) { application ->
            launchApplication(application)
        }
    }

    private fun addUpdatesMenu() {
        // Tying the provider to viewLifecycleOwner at RESUMED removes it when the view is
        // destroyed, so a recreated view does not stack duplicate menu entries.
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.external_apps_menu, menu)
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                return when (menuItem.itemId) {
                    R.id.action_app_updates -> {
                        (activity as? MainActivity)?.setFragment(AppUpdatesFragment(), true)
                        true
                    }

                    else -> false
                }
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    private fun isThirdPartyInstallEnabled(): Boolean {
        return resources.getBoolean(R.bool.showThirdPartyAppInstallAndUpdates)
    }

    override fun onDestroyView() {
        viewLifecycleOwner.lifecycle.removeObserver(viewModel)
        super.onDestroyView()
    }

    override fun onViewCreated(view:View, savedInstanceState:Bundle?){
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycle.addObserver(viewModel)
        setTitle(R.string.externalApps)
        // Both conditions are read once, when the view is created, so granting install permission
        // later shows the menu only after the view is recreated.
        if(isThirdPartyInstallEnabled()) {
            if(AndroidUtil.canInstallUnknownApps(requireContext())) {
                addUpdatesMenu()
            }
        }
    }

}
