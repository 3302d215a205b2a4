/*
 * Handles settings changes pushed to it as an RxJava consumer. Auto-sign user and vehicle ids
 * drive logins through the session, and a vehicle id change is also published as an event. Socket
 * keys are copied into the library config, and log keys retune the logger or its local storage
 * interceptors. autoSignIn tries a user switch first, then a vehicle-only login. Otherwise it logs
 * the user out, unless the current screen is one of the allowed fragments.
 */
package app.util

import androidx.fragment.app.Fragment
import app.di4.ComponentHolder
import event.EventType
import app.sync.message.InitMessage
import com.fs.FS
import com.fs.activities.BaseActivity
import com.fs.db.Users
import com.fs.fragments.ConfirmationLastVehicleFragment
import com.fs.fragments.LoginFragment
import com.fs.fragments.VehiclesListFragment
import deviceinfo.Session
import com.fs.system.Settings as SettingsStore
import eu.zalvelin.fs.commons.logger.LogFacade
import eu.zalvelin.fs.commons.utils.Utils
import com.fs.system.logging.LocalStorageInterceptor
import io.reactivex.functions.Consumer
import java.util.HashMap

class AutoSignInHandler(
    private val settings: SettingsStore,
    private val session: Session,
) : Consumer<SettingsStore.ChangeKey> {

    private val tag: String = AutoSignInHandler::class.java.simpleName
    private val allowedFragments: List<Class<out Fragment>> = listOf(
        LoginFragment::class.java,
        ConfirmationLastVehicleFragment::class.java,
        VehiclesListFragment::class.java,
    )

    private fun autoSignIn() {
        val autoSignUserId = settings.getIntSetting("auto_sign_user_id")
        val autoSignVehicleId = settings.getIntSetting("auto_sign_vehicle_id")
        // A user switch happens only when the id is positive and either nobody is logged in or the
        // id differs from the session user; e.g. stored id 7 with session user 7 falls through to
        // the vehicle check.
        if (autoSignUserId > 0) {
            if (session.getUser().let {
                    it == null || autoSignUserId != it.id
                }) {
                session.logIn(Users.getUser(autoSignUserId), autoSignVehicleId)
                return
            }
        }
        // Reached with a positive vehicle id when no user switch happened; logs in the user the
        // session resolves, together with that vehicle.
        if (autoSignVehicleId > 0) {
            session.logIn(session.resolveUser(), autoSignVehicleId)
            return
        }
        // With neither id positive, the allowed screens only clear the refresh flag and any other
        // screen logs out; a failure while finding the current fragment is logged as a warning.
        try {
            val currentFragmentClass = AppHelper.getMainActivity().getCurrentFragment().javaClass
            // contains compares Class objects by equality, so a subclass of an allowed fragment
            // does not match.
            if (allowedFragments.contains(currentFragmentClass)) {
                InitMessage.setRefreshRequired(false)
            } else {
                try {
                    BaseActivity.logOut(AppHelper.getMainActivity(), true)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } catch (ignored: Exception) {
            LogFacade.warning(tag, ignored)
        }
    }

    private fun broadcastVehicleChange() {
        val autoSignVehicleId = settings.getIntSetting("auto_sign_vehicle_id")
        if (autoSignVehicleId > 0) {
            // An event is published only when the positive id differs from the session's current
            // vehicle, so storing the same id again sends nothing.
            if (autoSignVehicleId != session.getVehicleId()) {
                val data: MutableMap<String, Any> = HashMap(1)
                data["auto_sign_vehicle_id"] = autoSignVehicleId
                FS.getInstance().publishEventWithData(
                    EventType.AUTO_SIGN_VEHICLE_CHANGED,
                    data,
                )
            }
        }
    }

    override fun accept(t: SettingsStore.ChangeKey?) {
        if (t == null) {
            return
        }
        when (t.key) {
            "auto_sign_vehicle_id" -> {
                // Runs before autoSignIn, so the comparison uses the session's vehicle before any
                // new login can change it.
                broadcastVehicleChange()
                autoSignIn()
            }

            "auto_sign_user_id" -> {
                autoSignIn()
            }

            "key_sk_ip", "key_port_sk" -> {
                // Copies the new value into the library config under the same key; a null value is
                // skipped.
                t.value?.let { FS.getLibraryConfig().setIntSetting(t.key, it.toInt()) }
            }

            "max_duplicate_log_count", "lsi_log_level" -> {
                val logger = LogFacade.getLogger()
                if (logger != null && Utils.isNotEmpty(logger.interceptors)) {
                    for (next in logger.interceptors) {
                        if (next is LocalStorageInterceptor) {
                            val logInterceptor: LocalStorageInterceptor =
                                next
                            logInterceptor.setMinLevel(settings.getIntSetting("lsi_log_level"))
                            val intSetting = settings.getIntSetting("max_duplicate_log_count")
                            // Falls back to 10 when no positive limit is configured
                            logInterceptor.setStorageKey(if (intSetting > 0) intSetting else 10)
                        }
                    }
                }
            }

            "log_level" -> {
                // The level comes from the logger component, not from the changed value.
                LogFacade.getLogger().setMinLevel(
                    ComponentHolder.instance.loggerComponent.logLevel)
            }
        }
    }
}
