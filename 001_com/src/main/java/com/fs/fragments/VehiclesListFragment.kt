/*
 * Vehicle list that can start login on its own. If a stored auto-sign vehicle exists, it shows a
 * wait screen and logs in LoginFragment.currentUser with that vehicle, then still builds the list
 * and hides the action bar. A login request logs out and returns to the login screen, and the
 * search field is enabled.
 */
package com.fs.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.util.AppSettings
import com.fs.FS
import com.fs.activities.R
import com.fs.db.DbTable
import com.fs.db.Vehicles
import logout.LoginRequestListener

class VehiclesListFragment : VehiclesListFragmentGeneric(), LoginRequestListener {
    override val shouldClearBackStackOnAdd: Boolean
        get() = shouldClearBackStack

    override fun onLoginRequested() {
        // The session logs out before the login screen is shown.
        FS.getInstance().getSessionController().logOut()
        currentActivity?.setFragment(LoginFragment(), false)
    }

    private var shouldClearBackStack = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        var autoSignVehicle: DbTable? = null
        val autoSignVehicleId: Int = AppSettings.getInt2("auto_sign_vehicle_id")
        // Ids of 0 or below skip the lookup, so no auto-login happens.
        if (autoSignVehicleId > 0) {
            autoSignVehicle = Vehicles.getVehicle(autoSignVehicleId)
        }
        // Sign in straight away when a vehicle is set for automatic sign-in
        if (autoSignVehicle != null) {
            currentActivity!!.setFragment(EmptyFragment.newInstance(R.string.pleaseWait), false)
            FS.getInstance().getSessionController().logIn(LoginFragment.currentUser, autoSignVehicleId)
        }
        // The list view is still built after auto-login has started.
        val rootView = super.onCreateView(inflater, container, savedInstanceState)
        // Hidden after the parent class has built the view.
        currentActivity?.getSupportActionBar()?.hide();
        return rootView
    }
    override fun shouldShowSearch(): Boolean {
        return true
    }

    override fun couldSetWhenNotLoggedIn(): Boolean {
        return true
    }
}
