/*
 * Collects small Android platform helpers in one stateless object: device, SIM and carrier
 * identifiers, storage locations, screen metrics, Android user checks, adapters, clipboard,
 * vibration and process control. Most helpers branch on the running API level through the
 * isAtLeastApi* checks and return an empty string, null or a random value where the platform
 * withholds the data. Some helpers build on one another: getDeviceId falls back to createRandomId,
 * isSameUser and isLastUserUnset both read getLastUserId, and getCarrierInfo combines the
 * preferred APN, getMobileExtraInfo and getActiveSubscription. The object holds no state besides
 * its log tag, so calls can come in any order.
 */
package app.util2

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.Point
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Process
import android.os.UserManager
import android.os.VibrationEffect
import android.os.Vibrator
import android.provider.Settings
import android.telephony.SubscriptionInfo
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import android.text.Html
import android.text.Spanned
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter

import androidx.core.content.FileProvider

import eu.zalvelin.fs.commons.logger.LogFacade

import io.sentry.android.core.SentryLogcatAdapter

import java.io.File
import java.util.UUID

import androidx.core.content.ContextCompat

object AndroidUtil {

    private val TAG = "AndroidUtil"

    /**
     * Ends the current process right away, with no cleanup; it is reached only through
     * killProcessLater.
     */
    private fun killProcess() {
        Process.killProcess(Process.myPid())
    }

    fun copyToClipboard(ctx: Context, label: CharSequence = "Clipboard", text: CharSequence) {
        val clipboard = ctx.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText(label, text)
        clipboard.setPrimaryClip(clip)
    }

    /**
     * On API 29 and above a new random id is made on every call, so that value differs between
     * calls. Below that, the telephony device id is used, trimmed, and replaced by a random id
     * when it is empty or the device looks like an emulator. Every result ends with the suffix
     * "_M0".
     */
    @JvmStatic
    fun getDeviceId(context: Context): String {
        if (isAtLeastApi29()) {
            return createRandomId()
        }

        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
        val deviceId: String? = if (telephonyManager != null) {
            telephonyManager.deviceId
        } else {
            ""
        }

        var result = ""
        // an id made only of zeros is treated as missing
        if (deviceId != null && !Regex("^[0]+$").matches(deviceId)) {
            result = deviceId.trim()
        }
        // if the result is empty, or if using an emulator, use random id
        if (result.isEmpty() || isEmulator()) {
            result = createRandomId()
        }

        return "${result}_M0"
    }

    private fun createRandomId(): String {
        // Gives a random UUID followed by a dash and the current time in milliseconds.
        return UUID.randomUUID().toString() + "-" + System.currentTimeMillis()
    }

    /**
     * Walks all networks and returns the extra info of the first mobile network that has a
     * non-empty one, or "" when none does.
     */
    private fun getMobileExtraInfo(context: Context): String {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        var apn = ""
        for (network in connectivityManager.allNetworks) {
            val networkInfo = connectivityManager.getNetworkInfo(network)
            if (networkInfo != null && networkInfo.type == ConnectivityManager.TYPE_MOBILE) {
                apn = networkInfo.extraInfo ?: ""
                if (!TextUtils.isEmpty(apn)) break
            }
        }
        return if (TextUtils.isEmpty(apn)) "" else apn
    }

    /**
     * On API 29 and above this returns the app's own external files directory for the type. Below
     * that it returns the shared storage root when type is null or blank, and the public directory
     * for the type otherwise. The result may be null.
     */
    fun getStorageDir(context: Context, type: String? = null): File? {
        val dir: File? = if (isAtLeastApi29()) {
            context.getExternalFilesDir(type)
        } else {
            if (type.isNullOrBlank()) {
                Environment.getExternalStorageDirectory()
            } else {
                Environment.getExternalStoragePublicDirectory(type)
            }
        }
        return dir
    }

    /**
     * The authority is the package name plus ".provider", so a FileProvider with that exact
     * authority has to be declared. FileProvider throws IllegalArgumentException when the file
     * lies outside that provider's configured paths.
     */
    fun getUriForFile2(ctx: Context, file: File): Uri {
        return FileProvider.getUriForFile(
            ctx,
            ctx.applicationContext.packageName + ".provider", file
        )
    }

    /**
     * The cast is unchecked, so a wrong T fails only where the caller uses the result. When
     * attachToRoot is true and parent is non-null, LayoutInflater returns the parent, not the
     * inflated view.
     */
    fun <T : View> inflateView(ctx: Context, layoutId: Int, parent: ViewGroup?, attachToRoot: Boolean): T {
        val inflater = ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        @Suppress("UNCHECKED_CAST")
        return inflater.inflate(layoutId, parent, attachToRoot) as T
    }

    /**
     * True only when the serial number of the calling user's handle is 0.
     */
    fun isPrimaryUser(context: Context): Boolean {
        val userHandle = Process.myUserHandle()
        val userManager = context.getSystemService(Context.USER_SERVICE) as UserManager
        return userManager.getSerialNumberForUser(userHandle) == 0L
    }

    fun isAtLeastApi24(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
    }

    fun isAtLeastApi26(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
    }


    fun isAtLeastApi28(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
    }

    fun isAtLeastApi29(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
    }

    /**
     * Judged only by substrings of the build model and fingerprint.
     */
    fun isEmulator(): Boolean {
        return Build.MODEL.contains("Android SDK built for x86")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("google_sdk")
                || Build.FINGERPRINT.contains("generic")
    }

    /**
     * From API 26 on, this asks whether this app may request package installs. Below that it reads
     * the global secure setting, which counts as allowed only when it is 1. That getInt has no
     * default, so a missing setting throws SettingNotFoundException.
     */
    fun canInstallUnknownApps(ctx: Context): Boolean {
        if (AndroidUtil.isAtLeastApi26()) {
            return ctx.packageManager.canRequestPackageInstalls()
        }
        val install_non_market_apps =
            Settings.Secure.getInt(ctx.contentResolver, Settings.Secure.INSTALL_NON_MARKET_APPS)
        return install_non_market_apps == 1
    }

    fun isLastUserUnset(context: Context): Boolean {
        val lastUser: Long = getLastUserId(context)
        return lastUser == 0L
    }

    /**
     * Handler() binds to the calling thread's Looper, so this must be called on a thread that has
     * one. The kill then runs after the message being handled finishes.
     */
    fun killProcessLater() {
        Handler().post { killProcess() }
    }

    /**
     * Does nothing when the device reports no vibrator; below API 26 the plain duration call is
     * used.
     */
    fun vibrate(ctx: Context, millis: Long) {
        val vibrator = ctx.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        if (vibrator.hasVibrator()) {
            if (AndroidUtil.isAtLeastApi26()) {
                vibrator.vibrate(VibrationEffect.createOneShot(millis, VibrationEffect.DEFAULT_AMPLITUDE))
            } else {
                vibrator.vibrate(millis)
            }
        }
    }

    /**
     * Returns false only when exactly one of the two ids is 0. For example, current 10 and last 0
     * gives false; current 0 and last 0 gives true; current 10 and last 11 also gives true, since
     * both are non-zero.
     */
    fun isSameUser(context: Context): Boolean {
        val currentUser = getUserSerialNumber(context)
        val lastUser: Long = getLastUserId(context)
        Log.i(TAG, "currentUser=$currentUser lastUser=$lastUser")
        if (currentUser == 0L && lastUser != 0L || currentUser != 0L && lastUser == 0L) {
            SentryLogcatAdapter.w(TAG, "App was started for the wrong user. Killing the process.")
            return false
        }
        return true
    }

    fun hasPermission(ctx: Context, permission: String): Boolean {
        return ContextCompat.checkSelfPermission(ctx, permission) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Shows the items in the platform's simple spinner row and uses its dropdown row layout for
     * the open list.
     */
    fun <T : Any?> createListAdapter(ctx: Context, list: List<T>): ArrayAdapter<T> {
        val dataAdapter = ArrayAdapter(
            ctx,
            android.R.layout.simple_spinner_item, list
        )
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        return dataAdapter
    }

    fun <T : Any?> createArrayAdapter(ctx: Context, list: Array<T>): ArrayAdapter<T> {
        val dataAdapter = ArrayAdapter(
            ctx,
            android.R.layout.simple_spinner_item, list
        )
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        return dataAdapter
    }

    /**
     * On API 24 and above the legacy mode is passed explicitly; below that the deprecated
     * one-argument form is used.
     */
    fun fromHtml2(str: String): Spanned {
        return if (isAtLeastApi24()) {
            Html.fromHtml(str, Html.FROM_HTML_MODE_LEGACY)
        } else {
            @Suppress("DEPRECATION")
            Html.fromHtml(str)
        }
    }

    /**
     * Same lookup as isPrimaryUser, but returns the raw serial number so isSameUser can compare it
     * with the stored last user id.
     */
    @SuppressLint("NewApi")
    fun getUserSerialNumber(context: Context): Long {
        val userHandle = Process.myUserHandle()
        val userManager = context.getSystemService(Context.USER_SERVICE) as UserManager
        return userManager.getSerialNumberForUser(userHandle)
    }

    /**
     * Returns "" on API 29 and above. On API 26 to 28, Build.getSerial() needs the phone-state
     * permission and throws SecurityException without it.
     */
    @SuppressLint("HardwareIds", "MissingPermission")
    fun getDeviceSerial(): String {
        return if (isAtLeastApi29()) {
            ""
        } else {
            if (isAtLeastApi26()) Build.getSerial() else Build.SERIAL
        }
    }

    fun getScreenSize(ctx: Context): Point {
        val metrics = ctx.resources.displayMetrics
        val width = metrics.widthPixels
        val height = metrics.heightPixels
        return Point(width, height)
    }

    /**
     * Pixels are divided by density and truncated. For example, 1080 px at density 2.75 gives
     * 392.7, which becomes 392 dp.
     */
    fun getScreenSizeDp(ctx: Context): Point {
        val metrics = ctx.resources.displayMetrics
        val scaleFactor = metrics.density
        val widthDp = (metrics.widthPixels / scaleFactor).toInt()
        val heightDp = (metrics.heightPixels / scaleFactor).toInt()
        return Point(widthDp, heightDp)
    }

    /**
     * Uses the default storage type, so below API 29 this measures the shared storage root. It
     * returns null when no directory is available.
     */
    fun getFreeStorageSpace(context: Context): Long? {
        val dir: File? = AndroidUtil.getStorageDir(context)
        return dir?.usableSpace
    }

    /**
     * Uses the first locale in the configured priority list and returns only its language code,
     * such as "en".
     */
    fun getLanguage2(ctx: Context): String {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return ctx.resources.configuration.locales.get(0).language
        } else {
            @Suppress("DEPRECATION")
            return ctx.resources.configuration.locale.language
        }
    }

    /**
     * Reads the global setting "last_user_id" and returns 0 when it is absent; isSameUser and
     * isLastUserUnset treat 0 as unset.
     */
    @SuppressLint("NewApi")
    fun getLastUserId(context: Context): Long {
        val lastUser: Int = Settings.Global.getInt(context.contentResolver, "last_user_id", 0)
        return lastUser.toLong()
    }

    /**
     * Returns "-1" when the setting does not exist and the decimal value itself for modes not
     * listed below.
     */
    fun getNetworkModeName(ctx: Context): String {
        try {
            // raw values of the preferred network mode setting
            when (val mode = Settings.Global.getInt(
                ctx.contentResolver,
                "preferred_network_mode"
            )) {
                0 -> return "2G/3G"
                1 -> return "2G"
                2 -> return "3G"
                3 -> return "2G/3G (auto)"
                9, 10 -> return "2G/3G/4G"
                11 -> return "4G"
                12 -> return "3G/4G"
                else -> return mode.toString()
            }
        } catch (e: Settings.SettingNotFoundException) {
            return "-1"
        }

    }

    /**
     * Returns the MCC+MNC string of the SIM as reported by TelephonyManager.
     */
    fun getSimOperator2(ctx: Context): String? {
        val telephonyManager = ctx.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        return telephonyManager.simOperator
    }

    /**
     * Gives "simOperatorName/carrierName" when a subscription is active, and only the SIM operator
     * name otherwise.
     */
    fun getSimOperatorWithCarrier(ctx: Context): String? {
        val telephonyManager = ctx.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val carrier = getActiveSubscription(ctx)
        val name: String?
        if (carrier != null) {
            LogFacade.d(TAG, carrier.toString())
            name = telephonyManager.simOperatorName + "/" + carrier.carrierName
        } else {
            name = telephonyManager.simOperatorName
        }
        return name
    }

    /**
     * Returns null on API 29 and above. Below that, when TelephonyManager gives no SIM serial, the
     * ICC id of the first active subscription is used instead, and the result may still be null.
     */
    @SuppressLint("HardwareIds")
    fun getSimSerialOrIccId(ctx: Context): String? {
        if (isAtLeastApi29()) {
            return null
        }
        val telephonyManager = ctx.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        var simSerial = telephonyManager.simSerialNumber
        if (simSerial == null) {
            val carrier = getActiveSubscription(ctx)
            if (carrier != null) {
                LogFacade.d(TAG, carrier.toString())
                simSerial = carrier.iccId
            }
        }
        return simSerial
    }

    /**
     * Returns the first active subscription, or null when the list is null or empty.
     */
    fun getActiveSubscription(ctx: Context): SubscriptionInfo? {
        val manager = ctx.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE) as SubscriptionManager
        val subs = manager.activeSubscriptionInfoList
        if (subs != null && !subs.isEmpty()) {
            return subs.first()
        }
        return null
    }

    /**
     * Builds "apn, displayName/carrierName". For example, APN "internet" with subscription "A"/"B"
     * gives "internet, A/B". Either part may be missing, and with no SIM the result is "".
     */
    fun getCarrierInfo(ctx: Context): String {
        var apn = ""
        try {
            val tm = ctx.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            val simState = tm.simState
            // no SIM card in the device
            if (simState == TelephonyManager.SIM_STATE_ABSENT) {
                return ""
            }
            val uri = Uri.parse("content://telephony/carriers/preferapn")

            // Set to false when the query throws or yields no rows, which switches to the network
            // extra-info fallback below.
            var ok = true
            try {
                val cursor: Cursor? = ctx.contentResolver.query(uri, arrayOf("apn"), null, null, null)
                if (cursor != null && cursor.count > 0) {
                    // use closes the cursor after the first row's apn column is read.
                    cursor.use {
                        val index = it.getColumnIndex("apn")
                        it.moveToFirst()
                        apn = it.getString(index)
                    }
                } else {
                    cursor?.close()
                    ok = false
                }
            } catch (e: Exception) {
                ok = false
            }
            if (!ok) {
                apn = getMobileExtraInfo(ctx)
            }
        } catch (e: Exception) {
            LogFacade.w(TAG, "getDefaultAPN", e)
        }
        var carrier = ""
        // This lookup is outside the try, so its exceptions reach the caller.
        val carrierInfo = getActiveSubscription(ctx)
        if (carrierInfo != null) {
            LogFacade.d(TAG, carrierInfo.toString())
            if (apn.isNotEmpty()) {
                apn += ", "
            }
            carrier = "${carrierInfo.displayName}/${carrierInfo.carrierName}"
        }
        return apn + carrier
    }
}
