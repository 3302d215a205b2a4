/*
 * Default back-press handling for menu fragments. A back press asks the user to confirm logout
 * unless the session matches the stored auto sign-in user and vehicle. Confirming clears the saved
 * user and vehicle IDs and logs out through the main activity. canLeaveFragment allows leaving at
 * once unless a fragment overrides it.
 */
package com.fs.interfaces

import android.content.Context

import androidx.appcompat.app.AlertDialog

import com.fs.activities.BaseActivity
import com.fs.activities.R
import com.fs.helpers.Config
import com.fs.helpers.Helper
import deviceinfo.Session
import com.fs.system.Settings

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

interface IMenuFragment : HasBackPressedFunction, KoinComponent {

    fun getContext(): Context?

    fun canLeaveFragment(callbackFn: IDialogCallback) {
        callbackFn.accept()
    }

    override fun onBackPressed() {

        // These are Koin lazy delegates, so Settings and Session are resolved when first read
        // during this call.
        val settings: Settings by inject<Settings>()
        val session: Session by inject<Session>()

        //do not confirm exit if auto login is active
        val autoSigUserId = settings.getValueInt("auto_sign_user_id")
        // Auto sign-in only counts when both stored IDs are positive and match the session. With
        // user 5 and vehicle 0, isValidVehicle is false, so the dialog still appears.
        val autoSigVehicleId = settings.getValueInt("auto_sign_vehicle_id")
        val isValidVehicle =
            autoSigVehicleId > 0 && session.getCurrentLoggedInVehicleId() == autoSigVehicleId
        val isValidUser = autoSigUserId > 0 && session.getCurrentUser().id == autoSigUserId
        if (isValidUser && isValidVehicle) {
            return
        }

        showLogoutDialog()
    }
    fun showLogoutDialog() {
        // If the fragment has no context, no dialog is shown and nothing happens.
        val ctx = getContext() ?: return
        val dlg = AlertDialog.Builder(ctx)
            .setTitle(R.string.logout)
            .setMessage(R.string.acceptLogout)
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton(R.string.ok) { dialog, which ->
                Config.setValue("saved_user_id", (-1).toString())
                // Both IDs are stored as the string "-1".
                Config.setValue("saved_vehicle_id", (-1).toString())
                BaseActivity.logOut(Helper.getMainActivity(), true)
            }
            .create()

        // Tapping outside closes the dialog without logging out, the same as Cancel.
        dlg.setCanceledOnTouchOutside(true)
        dlg.show()
    }
}
