/*
 * Shows the vehicle a user last chose and lets them confirm it or pick another, reading the user
 * id and vehicle id from the fragment arguments. When the view is created, a stored auto-sign
 * vehicle found together with the user starts login at once behind a wait screen. Otherwise the
 * chosen vehicle's name is shown, or the vehicle list opens if that vehicle is not found.
 * Confirming logs in with the selected vehicle, and changing opens the list with both ids passed
 * on.
 */
package com.fs.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.ui.binding.LastVehicleBinding
import app.util.AppSettings
import com.fs.FS
import com.fs.activities.R
import com.fs.db.DbTable
import com.fs.db.Users
import com.fs.db.Vehicles
import com.fs.ui.base.BaseFragment
import deviceinfo.Session

class ConfirmationLastVehicleFragment : BaseFragment<LastVehicleBinding>() {
    /**
     * Stays -1 until onViewCreated reads the arguments; openVehiclesList forwards this value and
     * lastUserId.
     */
    private var selectedVehicleId = -1
    private var lastUserId = -1

    override fun couldSetWhenNotLoggedIn(): Boolean {
        return true
    }

    override fun getBinding(inflater: LayoutInflater, container: ViewGroup?): LastVehicleBinding {
        return LastVehicleBinding.inflate(inflater, container,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // requireArguments throws when no arguments bundle was set, and getInt gives 0 for a
        // missing key.
        lastUserId = requireArguments().getInt("lastUserId")
        val user = Users.getUser(lastUserId)

        selectedVehicleId = requireArguments().getInt("lastSelectedVehicleId")
        val vehicle = Vehicles.getVehicle(selectedVehicleId)

        var autoSignVehicle : DbTable? = null
        val autoSignVehicleId: Int = AppSettings.getInt2("auto_sign_vehicle_id")
        autoSignVehicle = Vehicles.getVehicle(autoSignVehicleId)

        // A vehicle set for automatic sign-in skips the confirmation
        if (autoSignVehicle != null && user != null) {
            // The wait screen replaces this fragment before login starts.
            currentActivity?.setFragment(EmptyFragment.newInstance(R.string.pleaseWait), false)
            FS.getInstance().getSessionController().logIn(user, autoSignVehicle.id)
        }
        else if (vehicle != null) {
            viewBinding.lastSelectedVehicleText.setText(vehicle.vehicleName)
        } else {
            openVehiclesList()
        }

        // Both listeners are attached in all three branches above, including after auto-login has
        // begun or the list has opened.
        viewBinding.acceptButton.setOnClickListener { v -> onConfirmClicked(user, v) }
        viewBinding.changeButton.setOnClickListener { v -> onChangeVehicleClicked(v) }
    }

    private fun onConfirmClicked(user: Users?, v: View?) {
        currentActivity?.setFragment(EmptyFragment.newInstance(R.string.pleaseWait), false)
        // If the user was not found or is a system user, LoginFragment.currentUser is logged in
        // with the selected vehicle instead.
        if (user == null || Session.isSystemUser(user)) {
            FS.getInstance().getSessionController().logIn(LoginFragment.currentUser, selectedVehicleId)
        } else {
            FS.getInstance().getSessionController().logIn(user, selectedVehicleId)
        }
    }

    private fun onChangeVehicleClicked(v: View?) {
        openVehiclesList()
    }

    /**
     * Uses the same argument keys this fragment reads, so the list gets the ids unchanged.
     */
    private fun openVehiclesList() {
        val args = Bundle()
        args.putInt("lastSelectedVehicleId", selectedVehicleId)
        args.putInt("lastUserId", lastUserId)
        val vehiclesListFragment: Fragment = VehiclesListFragment()
        vehiclesListFragment.setArguments(args)
        currentActivity?.setFragment(vehiclesListFragment, false)
    }


}
