/*
 * Adds sign-out behaviour to a view. A back press checks the stored auto-sign user and vehicle
 * against the current session and, unless both match, opens a logout confirmation dialog.
 * Confirming the dialog resets the saved user and vehicle settings to "-1" and logs out through
 * BaseActivity. Cancelling it or tapping outside just closes the dialog.
 */
package logout

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import app.util.AppSettings
import com.fs.activities.BaseActivity
import com.fs.activities.R
import com.fs.system.Settings as SettingsStore
import deviceinfo.Session
import app.util.AppHelper
import org.koin.core.component.KoinComponent
import com.fs.interfaces.HasBackPressedFunction

interface SignOutView: HasBackPressedFunction, KoinComponent {

    override fun onBackPressed() = SignOutViewHelper.checkAutoSignIn(this)

    fun showLogin() = SignOutViewHelper.showLogoutDialog(this)

    fun getContext(): Context?

    fun setCallback(callbackFn: Callback) = SignOutViewHelper.runCallback(this, callbackFn)

    class SignOutViewHelper {
        companion object {
            fun runCallback(f: SignOutView, callbackFn: Callback) {
                callbackFn.onConfirm()
            }

            fun getKoin(f: SignOutView): org.koin.core.Koin {
                return f.getKoin()
            }

            // Shows the login screen unless the auto-sign user and vehicle are the current ones.
            @OptIn(org.koin.core.annotation.KoinInternalApi::class)
            fun checkAutoSignIn(f: SignOutView) {
                // Uses the component's own scope when it has one, and otherwise Koin's root scope,
                // for the lookups below.
                val scope = if (f is org.koin.core.component.KoinScopeComponent) f.scope else f.getKoin().scopeRegistry.rootScope
                val settings = scope.get<SettingsStore>(SettingsStore::class, null, null)
                val session = scope.get<Session>(Session::class, null, null)
                val savedUserId = settings.getIntSetting("auto_sign_user_id")
                val savedVehicleId = settings.getIntSetting("auto_sign_vehicle_id")

                // Example: a saved vehicle id of 0 makes this false, so the dialog appears even
                // when the user id matches.
                val vehicleStored: Boolean = savedVehicleId > 0 && session.getVehicleId() == savedVehicleId

                if (savedUserId > 0 && session.resolveUser().id == savedUserId && vehicleStored) {
                    // nothing to do
                    return
                }

                f.showLogin()
            }

            fun showLogoutDialog(f: SignOutView) {
                // Without a context no dialog can be built, so the method does nothing.
                val ctx = f.getContext() ?: return

                val builder = AlertDialog.Builder(ctx)
                    .setTitle(R.string.logout)
                    .setMessage(R.string.acceptLogout)
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.ok) { _: DialogInterface?, _: Int -> onLogoutConfirmed()  }

                val alertDialog = builder.create()
                alertDialog.setCanceledOnTouchOutside(true)
                alertDialog.show()
            }

            private fun onLogoutConfirmed() {
                // These keys differ from the auto_sign_* keys read in checkAutoSignIn, so the
                // auto-sign settings are left unchanged.
                AppSettings.saveString("saved_user_id", "-1")
                AppSettings.saveString("saved_vehicle_id", "-1")
                BaseActivity.logOut(AppHelper.getMainActivity(), true)
            }
        }
    }
}
