/*
 * Applies each settings change, by key, to the logger, to stored integers or to the session's
 * automatic sign-in. accept dispatches on the changed key and mostly rereads current values from
 * settings instead of using the value carried by the change. The socket keys are the exception and
 * use that carried value. A change to the vehicle id first publishes a vehicle event and then runs
 * the user sign-in step, which logs a user in or logs out. Unknown keys are ignored.
 */
package com.fs.helpers

import androidx.fragment.app.Fragment
import com.fs.FS
import com.fs.activities.BaseActivity
import com.fs.clientTCP.action_frames.InitFrame
import com.fs.db.Users
import com.fs.fragments.ConfirmationLastVehicleFragment
import com.fs.fragments.LoginFragment
import com.fs.fragments.VehiclesListFragment
import com.fs.injection.Injector
import deviceinfo.Session
import com.fs.system.Settings
import event.EventType
import com.fs.system.logging.LocalStorageInterceptor
import eu.zalvelin.fs.commons.logger.LogFacade as LogMgr
import eu.zalvelin.fs.commons.utils.Utils
import io.reactivex.functions.Consumer
import java.util.Arrays
import java.util.HashMap

/**
 * Class to handle all events related to configuration/settings.
 */
class ConfigHandler(private val settings: Settings, private val session: Session) : Consumer<Settings.ChangeKey> {

    private val TAG = ConfigHandler::class.java.simpleName

    override fun accept(t: Settings.ChangeKey?) {

        // A null change or a null key does nothing.
        t?.key?.let { key ->
            when(key) {
                "log_level" -> {
                    // The new level comes from the injected logger component, not from the
                    // settings value.
                    LogMgr.getLogger().setMinLevel(Injector.getFSLoggerComponent().logLevel)
                }

                "auto_sign_vehicle_id" -> {
                    // The vehicle event is published before the user is logged in with the new
                    // vehicle id.
                    autoSignVehicle()
                    autoSignUser()
                }

                "auto_sign_user_id" -> autoSignUser()

                "lsi_log_level", "max_duplicate_log_count" -> {
                    // Both values are reread from settings whichever of the two keys changed, and
                    // they are applied to every LocalStorageInterceptor found.
                    val interceptors = LogMgr.getLogger()?.interceptors
                    if (Utils.isNotEmpty(interceptors)) {

                        interceptors!!.forEach { interceptor ->
                            if (interceptor is LocalStorageInterceptor) {
                                interceptor.setMinLevel(settings.getValueInt("lsi_log_level"))
                                var maxDuplicates = settings.getValueInt("max_duplicate_log_count")
                                // A non-positive setting falls back to 10, so 0 or -3 both give
                                // 10.
                                if (maxDuplicates <= 0) {
                                    maxDuplicates = 10
                                }
                                interceptor.setStorageKey(maxDuplicates)
                            }
                        }
                    }
                }
                "key_sk_ip", "key_port_sk" -> {
                    // The carried value is parsed with toInt and stored under the same key; a
                    // non-numeric value throws NumberFormatException out of accept.
                    t.value?.let { FS.getLS().setInt(t.key, it.toInt()) }
                }
                else -> {
                }
            }
        }

    }

    private fun autoSignVehicle() {
        val autoSignVehicleId = settings.getValueInt("auto_sign_vehicle_id")
        // Publishes only for a positive id that differs from the session's current vehicle, so
        // re-saving the same id sends no event.
        if (autoSignVehicleId > 0 && autoSignVehicleId != session.currentLoggedInVehicleId) {
            val bundle = HashMap<String, Any>(1)
            bundle["auto_sign_vehicle_id"] = autoSignVehicleId
            FS.get().publishEvent(EventType.AUTO_SIGN_VEHICLE_CHANGED, bundle)
        }
    }

    /**
     * Fragment classes treated as the login flow; contains compares exact classes, so a subclass
     * would not match.
     */
    private val loginScreenFragments: List<Class<out Fragment>> = Arrays.asList(
        LoginFragment::class.java,
        ConfirmationLastVehicleFragment::class.java,
        VehiclesListFragment::class.java
    )

    private fun autoSignUser() {
        val autoSignUserId = settings.getValueInt("auto_sign_user_id")
        val autoSignVehicleId = settings.getValueInt("auto_sign_vehicle_id")

        // A positive user id that differs from the session user logs that user in with the
        // configured vehicle id.
        if (autoSignUserId > 0 && session.currentLoggedInUser?.id != autoSignUserId) {
            val user = Users.getUser(autoSignUserId)
            session.logIn(user, autoSignVehicleId)
        } else {
            if (autoSignVehicleId > 0) {
                // Otherwise a positive vehicle id re-logs the current user with that vehicle.
                session.logIn(session.currentUser, autoSignVehicleId)
            } else {//Logout user only if is not on the login process.
                try {
                    // With no vehicle id, the user is logged out only outside the login fragments;
                    // any failure reading the current fragment is logged as a warning.
                    val currentFragment = Helper.getMainActivity().currentFragment.javaClass
                    if (!loginScreenFragments.contains(currentFragment)) {
                        try {
                            BaseActivity.logOut(Helper.getMainActivity(), true)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        // Inside the login flow, no logout happens and this flag is set to false
                        // instead.
                        InitFrame.setInvalidLoggingData(false)
                    }
                } catch (e: Exception) {
                    LogMgr.w(TAG, e)
                }
            }
        }
    }
}
