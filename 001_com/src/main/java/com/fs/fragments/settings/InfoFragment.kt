/*
 * Shows the settings information screen: phone, session, vehicle and storage details, plus
 * switches and buttons that open system or app settings. onResume runs every setup method, so
 * texts are refreshed and listeners replaced each time the screen resumes. Several actions store a
 * value in AppSettings or the data store and then restart the app through AppHelper.restartApp, so
 * a new theme, locale or configuration takes effect. The remote settings load and the data-store
 * subscriptions are added to viewDisposables. The LocaleManager is resolved lazily through
 * KoinLazyInitializer.
 */
package com.fs.fragments.settings

import android.annotation.TargetApi
import android.content.DialogInterface
import android.content.Intent
import android.os.StatFs
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import app.config.SupportedLanguages
import app.garmin.NavigationConnector
import app.navi.tunnel.NaviUtil
import locale.LocaleManager
import app.settings2.SettingsRepository
import app.ui.LanguageDialog
import app.ui.binding.FragmentSettingsInfoBinding
import app.util.AppHelper
import app.util.AppSettings
import app.util.NetworkUtil
import app.util2.AndroidUtil
import com.fs.FS
import com.fs.activities.MainActivity
import com.fs.activities.R
import com.fs.db.Vehicles
import com.fs.fragments.VehiclesListFragmentGeneric
import com.fs.system.config.AppSettingsItem
import com.fs.ui.base.BaseFragment
import com.fs.widgets.MsgBox
import com.fs.wifi.WifiActivity
import java.text.DecimalFormat
import java.util.Locale
import kotlin.math.log10
import kotlin.math.pow
import org.koin.core.component.KoinComponent
import org.koin.mp.KoinPlatformTools

class InfoFragment : BaseFragment<FragmentSettingsInfoBinding>(), KoinComponent {

    /**
     * Resolved on first access only, with no qualifier or parameters. Only setupLocale reads it,
     * and only on API 28 and above.
     */
    val configRepository: LocaleManager by lazy(
        KoinPlatformTools.defaultLazyMode(),
        KoinLazyInitializer(this, null, null)
    )

    override fun getBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentSettingsInfoBinding {
        return FragmentSettingsInfoBinding.inflate(inflater, container, false)
    }

    override fun onResume() {
        super.onResume()

        // The switch setups below detach their listener before setting isChecked, so refreshing
        // the state here does not fire the previous handler.
        viewBinding.apnSubtitle.setText(AppSettings.getPhoneId(this.activity))
        setupServerAddress()
        setupTerminalLabel()
        setupUserName()
        setupVehicleInfo()
        setVersionText()
        setupToggles()
        updateStorageInfo()
        setupLocale()
        setupLanguageSwitch()
        setupNightMode()
        setupAdminButtons()
        setupLauncherButton()
        loadAppConfig()
        setupWirelessButton()
        setupNetworkButton()
    }
    private fun setVersionText() {
        var versionText = "6.902"

        // When SupportedLanguages.defaultFlag is set, the server host, port and test-server flag
        // from AppSettings are appended to the fixed version literal.
        if (SupportedLanguages.defaultFlag) {
            versionText += String.format(
                " (gitlabRelease, %s:%s, isTest=%b)",
                AppSettings.getSkIp(),
                AppSettings.getSkPort().toString(),
                AppSettings.isTestServer()
            )
        }

        viewBinding.versionText.text = versionText
    }
    private fun setupLanguageSwitch() {
        val context = requireContext()
        // The switch appears only when NaviUtil.isTomTomInstalled returns true and the default
        // locale language is ru or uk. Otherwise its visibility is left as the layout defines it.
        val showUaSwitch = NaviUtil.isTomTomInstalled(context) && (Locale.getDefault().language == "ru" || Locale.getDefault().language == "uk")

        if (showUaSwitch) {
            viewBinding.launcherUaSeparator.visibility = View.VISIBLE
            viewBinding.uaForRuSwitch.visibility = View.VISIBLE

            // Without this, the isChecked assignment below would run the old listener, which
            // stores the value and changes the locale.
            viewBinding.uaForRuSwitch.setOnCheckedChangeListener(null)
            val isUaForRu = AppSettings.getString3("ua_lang_for_ru_system")
            // Any stored value other than the exact string "true", including null, shows the
            // switch off.
            viewBinding.uaForRuSwitch.isChecked = isUaForRu != null && isUaForRu == "true"

            // On selects uk_UA and off selects ru_RU. The choice is stored as "true" or "false"
            // and passed to MainActivity.setLocale. currentActivity is cast, so a host that is not
            // a MainActivity throws ClassCastException.
            viewBinding.uaForRuSwitch.setOnCheckedChangeListener { _, isChecked ->
                if (viewBinding.uaForRuSwitch.isChecked) {
                    AppSettings.setString("ua_lang_for_ru_system", "true")
                    val locale = Locale("uk", "UA")
                    (currentActivity as MainActivity).setLocale(locale, true)
                } else {
                    val locale = Locale("ru", "RU")
                    AppSettings.setString("ua_lang_for_ru_system", "false")
                    (currentActivity as MainActivity).setLocale(locale, true)
                }
            }
        }

    }
    private fun loadAppConfig() {
        // A new repository is created on every resume, so each resume starts another load. Work
        // runs on the io scheduler, and results come back on the ui scheduler so views can be
        // touched.
        val settingsRepository = SettingsRepository()
        viewDisposables.add(
            settingsRepository.loadRemoteSettings()
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                    { appSettings -> configureUpdateButton(settingsRepository, appSettings) },
                    { error -> onConfigError(error) }
                )
        )
    }

    private fun configureUpdateButton(
        settingsRepository: SettingsRepository,
        appSettings: AppSettingsItem?
    ) {
        // The button is shown only after a successful load. On error it keeps whatever visibility
        // it already had.
        viewBinding.checkRemoteConfigButton.visibility = View.VISIBLE

        viewBinding.checkRemoteConfigButton.setOnClickListener { view ->
            settingsRepository.saveSettings(appSettings!!)
            promptRestart()
        }
    }

    private fun onConfigError(error: Throwable?) {
        // A failed load is only logged, so the screen stays usable without the update button.
        Log.i(InfoFragment::class.java.simpleName, "Can not retrieve new app configuration", error)
    }

    private fun promptRestart() {
        // Does nothing when the fragment has no activity. The dialog's only button restarts the
        // app with the activity current at click time.
        activity?.let { hostActivity ->
            MsgBox.create(
                hostActivity,
                getString(R.string.info),
                getString(R.string.info_load_new_app_config),
                null, false
            )
                .setPositiveButton(
                    getString(R.string.restart_application),
                    DialogInterface.OnClickListener { _, _ -> AppHelper.restartApp(activity) }
                )
                .show()
        }
    }

    private fun setupWirelessButton() {
        val button = viewBinding.apnSettingsButton
        // Hidden on API 28 and above. Below that, the button opens the system wireless settings.
        button.visibility =
            if (AndroidUtil.isAtLeastApi28()) View.GONE else View.VISIBLE
        button.setOnClickListener { view ->
            val intent = Intent(Settings.ACTION_WIRELESS_SETTINGS)
            startActivity(intent)
        }
    }

    private fun setupNetworkButton() {
        val context = requireContext()
        val button = viewBinding.garminNavSettingsButton
        // Shown only when NaviUtil.isGarminInstalled returns true. The button opens the navigation
        // sub-menu of that app's settings.
        button.visibility =
            if (NaviUtil.isGarminInstalled(context)) View.VISIBLE else View.GONE

        button.setOnClickListener { view ->
            val intent =
                NavigationConnector.createSubSettingsIntent(NavigationConnector.SettingsMenu.NAVIGATION)
            startActivity(intent)
        }
    }

    private fun setupLauncherButton() {
        // Visible only when AppSettings.isShowDesktop is true.
        val isShowLauncher = AppSettings.isShowDesktop()
        viewBinding.restartLauncherButton.visibility =
            if (isShowLauncher) View.VISIBLE else View.GONE
        viewBinding.restartLauncherButton.setOnClickListener { view ->
            openLauncher(view)
        }
    }

    private fun openLauncher(view: View) {
        // Only writes an empty string under the key "launcher". Any visible effect depends on
        // whatever observes that key in the data store.
        FS.instance.dataStore.setSetting("launcher", "")
    }

    private fun setupAdminButtons() {

        viewBinding.openAndroidSettingsButton.setOnClickListener { view ->
            showAdminPasswordDialog(view)
        }
        viewBinding.wifiSettingsButton.setOnClickListener { view ->
            openWifiSettings(view)
        }
    }

    private fun showAdminPasswordDialog(v: View) {
        // The dialog is not cancelable, so it closes only through OK or Cancel.
        val builder = AlertDialog.Builder(
            requireContext()
        ).setCancelable(false)
        val activity = requireActivity()
        val dialogView: View = LayoutInflater.from(activity)
            .inflate(R.layout.dialog_password, null, false)
        builder.setView(dialogView)
        val passwordEditText = dialogView.findViewById<EditText>(R.id.password_edit_text)
        // Any key clears a shown error. Returning false lets the EditText still process the key.
        passwordEditText.setOnKeyListener { view, keyCode, event ->
            passwordEditText.setError(null)
            false
        }
        builder.setTitle(R.string.enter_admin_password)

        builder.setPositiveButton(
            R.string.ok,
            DialogInterface.OnClickListener { dialog, which ->
                dialog.dismiss()

                // The typed text must equal a fixed literal exactly. The dialog is dismissed first
                // either way. On a match, system settings open, through NavigationConnector when
                // that navigation app is installed. Otherwise a wrong-password message box is
                // shown.
                if (passwordEditText.text.toString() == "1983") {
                    val isGarmin = NaviUtil.isGarminInstalled(requireContext())
                    val introntent: Intent = if (isGarmin) {
                        NavigationConnector.createAndroidSettingsIntent()
                    } else {
                        Intent(Settings.ACTION_SETTINGS)
                    }
                    startActivity(introntent)
                } else {
                    MsgBox.makeText(
                        requireActivity(),
                        getString(R.string.passwordHint),
                        getString(R.string.wrong_pass)
                    ).show()
                }
            }
        )
        builder.setNegativeButton(
            R.string.cancel,
            DialogInterface.OnClickListener { dialog, which -> dialog.dismiss() }
        )
        builder.show()
    }

    private fun openWifiSettings(view: View) {
        // The in-app WifiActivity is used only on API 28+ devices where isTopiconDevice is true.
        // All others get the system Wi-Fi settings.
        if (AndroidUtil.isAtLeastApi28() && NaviUtil.isTopiconDevice()) {
            val intent = Intent(requireContext(), WifiActivity::class.java)
            startActivity(intent)
        } else {
            val intent = Intent(Settings.ACTION_WIFI_SETTINGS)
            startActivity(intent)
        }
    }

    private fun setupNightMode() {
        viewBinding.nightModeSwitch.setOnCheckedChangeListener(null)
        // Only MODE_NIGHT_YES shows the switch on. Follow-system or unspecified modes show it off.
        viewBinding.nightModeSwitch.isChecked = AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES
        viewBinding.nightModeSwitch.setOnCheckedChangeListener { view, isChecked ->

            // The theme is switched once the stored setting change comes back from the data store
            val rxObserver = FS.instance.dataStore.subscribeChanges { settingChange ->
                if (settingChange.key == "night_mode") {
                    AppCompatDelegate.setDefaultNightMode(if (isChecked) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO)
                    val activity = getActivity()
                    if (activity != null) {
                        // The restart is skipped when the fragment has already lost its activity,
                        // but the night mode is still set.
                        AppHelper.restartApp(activity)
                    }
                }
            }
            viewDisposables.add(rxObserver)
            // Stored as "1" for night and "0" for day.
            AppSettings.setString("night_mode", if (isChecked) "1" else "0")
        }
    }

    private fun setupServerAddress() {
        viewBinding.authorizationCodeSubtitle.text = FS.instance.sessionController.authCode
        // A long press copies the displayed auth code and confirms with a snackbar. Blank text
        // copies nothing. Returning true consumes the long click. currentActivity is asserted
        // non-null.
        viewBinding.authorizationCodeSubtitle.setOnLongClickListener { v ->
            val clipboardText = (v as TextView).text.toString()

            if (!clipboardText.isBlank()) {
                AndroidUtil.copyToClipboard(currentActivity!!, text = clipboardText)
                snackBar(getString(R.string.copied) + " " + clipboardText)
            }

            true
        }
    }

    private fun setupLocale() {
        viewBinding.languageButton.setOnClickListener { v ->
            if (AndroidUtil.isAtLeastApi28()) {
                val context = requireActivity()
                val currentLocale = configRepository.getLocale()
                val supportedLanguages = configRepository.getSupportedLanguages()
                LanguageDialog(context, currentLocale, supportedLanguages)
                    .showLanguagePicker { language ->
                        if (configRepository.setLocale(Locale(language))) {
                            AppHelper.restartApp(requireActivity())
                        }
                    }
            } else {
                val intent = Intent(Settings.ACTION_LOCALE_SETTINGS)
                startActivity(intent)
            }
        }
    }

    private fun setupUserName() {
        val user = FS.instance.sessionController.currentUser
        viewBinding.loggedAsSubtitle.text = user.imie + " " + user.nazwisko
    }

    @TargetApi(18)
    private fun updateStorageInfo() {
        val units = arrayOf("B", "kB", "MB", "GB", "TB")
        val context = requireContext()
        // Returns early, leaving the previous text, when no storage directory is found.
        val rootPath = AndroidUtil.getStorageDir(context)?.path ?: return
        val stat = StatFs(rootPath)

        val totalSize = stat.blockSizeLong * stat.blockCountLong
        val availableSize = stat.blockSizeLong * stat.availableBlocksLong
        // Used space is total blocks minus available blocks, each multiplied by the block size.
        val usedSize = totalSize - availableSize

        // Zero sizes keep "0B", which also keeps log10 from being called with zero.
        var usedSizeStr = "0B"
        var totalSizeStr = "0B"

        if (usedSize > 0) {
            // digitGroup is the base-1024 exponent. For 5,368,709,120 bytes, log10 ratio ≈ 3.23
            // gives 3, so the value is divided by 1024^3 and shown as "5 GB". 1,610,612,736 bytes
            // gives "1.5 GB". units covers exponents 0 to 4.
            val digitGroup = (log10(usedSize.toDouble()) / log10(1024.0)).toInt()
            usedSizeStr =
                DecimalFormat("#,##0.#").format(usedSize / 1024.0.pow(digitGroup.toDouble())) + " " + units[digitGroup]
        }
        if (totalSize > 0) {
            val digitGroup = (log10(totalSize.toDouble()) / log10(1024.0)).toInt()
            totalSizeStr =
                DecimalFormat("#,##0.#").format(totalSize / 1024.0.pow(digitGroup.toDouble())) + " " + units[digitGroup]
        }

        // Displayed as used over total, for example "1.5 GB / 5 GB".
        viewBinding.availableSpaceSubtitle.text = "$usedSizeStr / $totalSizeStr"
    }

    private fun setupToggles() {
        val context = context
        // Airplane mode and roaming are read only while a context is attached. Cellular data and
        // location come from a different NetworkUtil that takes no context. None of these switches
        // gets a listener here, so they only show state.
        if (context != null) {
            viewBinding.airplaneSwitch.isChecked =
                app.util2.NetworkUtil.isAirplaneModeOn(context)
            viewBinding.dataRoamingSwitch.isChecked =
                app.util2.NetworkUtil.isDataRoamingEnabled(context)
        }
        viewBinding.cellularSwitch.isChecked = NetworkUtil.isMobileDataEnabled()
        viewBinding.locationSwitch.isChecked = NetworkUtil.isLocationEnabled()
    }

    private fun setupTerminalLabel() {
        // A long press copies the terminal id under the clipboard label "terminalId". Blank text
        // copies nothing.
        viewBinding.terminalIdSubtitle.text = AppSettings.getString3("terminal_id")
        viewBinding.terminalIdSubtitle.setOnLongClickListener { v ->
            val clipboardText = (v as TextView).text.toString()

            if (!clipboardText.isBlank()) {
                AndroidUtil.copyToClipboard(currentActivity!!, "terminalId", clipboardText)
                snackBar(getString(R.string.copied) + " " + clipboardText)
            }

            true
        }
    }

    private fun setupVehicleInfo() {
        val autoSignVehicleId = AppSettings.getInt2("auto_sign_vehicle_id")
        // A positive auto-sign vehicle id hides the change-vehicle button. Nothing here makes it
        // visible again.
        if (autoSignVehicleId > 0) {
            viewBinding.changeVehicleButton.visibility = View.GONE
        }
        viewBinding.changeVehicleButton.setOnClickListener { v -> openVehiclesList(v) }

        // The name is shown only for a positive session vehicle id that matches a stored vehicle.
        // Otherwise the subtitle keeps its earlier text.
        if (FS.instance.sessionController.vehicleId > 0) {
            val vehicle = Vehicles.getVehicle(FS.instance.sessionController.vehicleId)
            if (vehicle != null) {
                viewBinding.vehicleNrSubtitle.text = vehicle.vehicleName
            }
        }

        if (SupportedLanguages.defaultFlag) {
            // With the flag set, a long press copies the numeric session vehicle id under the
            // label "terminalId". The snackbar is shown even when no activity is available for the
            // copy.
            viewBinding.vehicleNrSubtitle.setOnLongClickListener { v ->
                val vehicleId = FS.instance.sessionController.vehicleId
                val activity = currentActivity
                if (activity != null) {
                    AndroidUtil.copyToClipboard(activity, "terminalId", vehicleId.toString())
                }
                snackBar("vehicleId: $vehicleId")
                true
            }
        }
    }

    private fun openVehiclesList(v: View?) {
        // Opens the vehicle list through the host's setFragment with true. Nothing happens when
        // currentActivity is null.
        val activity = currentActivity
        if (activity != null) {
            activity.setFragment(VehiclesListFragmentGeneric(), true)
        }
    }
}
