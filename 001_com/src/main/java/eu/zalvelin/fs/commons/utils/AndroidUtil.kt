/*
 * Collects small Android helpers in one stateless singleton: API-level checks, device and SIM
 * identifiers, clipboard, vibration, display metrics, user checks, view inflation and storage
 * paths. Each call fetches the system service it needs from the given Context, and the only field
 * is the log tag. The telephony readers fall back from one source to the next. getSimSerialNumber
 * and getDefaultAPN turn to getSubscriptionInfo when their first source gives nothing, and
 * getDefaultAPN tries the preferred-APN content provider before scanning ConnectivityManager
 * networks. The user checks compare the current user serial with the global last_user_id setting
 * and treat zero as the primary user.
 */
package eu.zalvelin.fs.commons.utils

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Point
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Handler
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

import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

import eu.zalvelin.fs.commons.logger.LogFacade as LogMgr

import io.sentry.android.core.SentryLogcatAdapter

import java.io.File
import java.util.UUID

import kotlin.jvm.JvmStatic

object AndroidUtil {

    private val TAG = "AndroidUtil"

    /**
     * Each check compares SDK_INT with a minimum level, and the methods below use them to choose
     * between newer and older platform calls.
     */
    fun isApi24() = Build.VERSION.SDK_INT >= 24
    fun isApi26() = Build.VERSION.SDK_INT >= 26
    fun isApi28() = Build.VERSION.SDK_INT >= 28
    fun isApi29() = Build.VERSION.SDK_INT >= 29

    /**
     * Gives null when getExternalStorage finds no directory; otherwise the usable bytes of the
     * directory picked with a null type.
     */
    fun getExternalStorageUsableSpace(context: Context): Long? {
        return getExternalStorage(context)?.usableSpace
    }

    /**
     * On API 29+ the result is a random id with no suffix. Below that it is the telephony device
     * id, or a random id when none exists or isEmulator is true, followed by "_M0". For example, a
     * device id of "000000" matches the all-zero pattern, becomes empty and yields
     * "<uuid>-<millis>_M0".
     */
    @JvmStatic
    fun generateDeviceId(context: Context): String {
        return when {
            isApi29() -> generateUuidId()
            else -> run {
                val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?

                @SuppressLint("MissingPermission") val deviceId = tm?.deviceId ?: ""
                // An id made only of zeros counts as missing, so it is replaced by a random one.
                val id = if (deviceId.matches("^[0]+$".toRegex())) "" else deviceId.trim()
                // This return leaves generateDeviceId itself, not just the run block, so the
                // suffix is added only on this branch.
                return (when (id.isEmpty() || isEmulator()) {
                    true -> generateUuidId()
                    else -> id
                }) + "_M0"
            }
        }
    }

    /**
     * The result differs on every call: the UUID text, a hyphen, then the current epoch
     * milliseconds.
     */
    private fun generateUuidId(): String {
        val randomUUID = UUID.randomUUID()
        val time = System.currentTimeMillis()
        return "${randomUUID}-${time}"
    }

    /**
     * Gives the language code of the first configured locale, taken from the locale list on API
     * 24+ and from the single older locale field below that.
     */
    fun getLang(ctx: Context): String {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            return ctx.resources.configuration.locales[0].language
        else ctx.resources.configuration.locale.language
    }

    /**
     * Puts the text on the clipboard as a plain-text clip, replacing the current primary clip, and
     * uses "Clipboard" as the label when none is given.
     */
    fun copyToClipboard(ctx: Context, label: CharSequence = "Clipboard", text: CharSequence) {
        // Gets a handle to the clipboard service.
        val clipboard = ctx.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Creates a new text clip to put on the clipboard
        val clip = ClipData.newPlainText(label, text)
        // Set the clipboard's primary clip.
        clipboard.setPrimaryClip(clip)
    }

    /**
     * length is in milliseconds. Devices without a vibrator get nothing, and API 26+ uses a
     * one-shot effect at default amplitude.
     */
    fun vibrate(ctx: Context, length: Long) {
        val v = ctx.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        if (v.hasVibrator()) {
            if (isApi26()) {
                val vibrationEffect = VibrationEffect.createOneShot(length, VibrationEffect.DEFAULT_AMPLITUDE)
                v.vibrate(vibrationEffect)
            } else
                v.vibrate(length)
        }
    }

    fun fromHtml(str: String): Spanned {
        return when {
            // Legacy mode keeps the parsing of the older single-argument call, so output matches
            // across API levels.
            isApi24() -> Html.fromHtml(str, Html.FROM_HTML_MODE_LEGACY)
            else -> Html.fromHtml(str)
        }
    }

    /**
     * On API 29+ this returns null without querying. Otherwise it reads the SIM serial and falls
     * back to the ICCID of the first active subscription, staying null when neither exists.
     */
    @SuppressLint("MissingPermission")
    fun getSimSerialNumber(ctx: Context): String? {
        if (isApi29()){
            return null
        }

        val tm = ctx.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        var simSerialNumber: String? = tm.simSerialNumber
        if (simSerialNumber == null) {
            getSubscriptionInfo(ctx)?.let {
                LogMgr.d(TAG, it.toString())
                simSerialNumber = it.iccId
            }
        }
        return simSerialNumber
    }

    /**
     * Gives the first active subscription, or null when the list is null or empty;
     * getSimSerialNumber, getSimOperatorName and getDefaultAPN all depend on this.
     */
    @SuppressLint("MissingPermission")
    fun getSubscriptionInfo(ctx: Context) : SubscriptionInfo? {
        val sm = ctx.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE) as SubscriptionManager

        sm.activeSubscriptionInfoList?.let { activeSubscriptionInfoList ->
            if (activeSubscriptionInfoList.isNotEmpty()) {
                return activeSubscriptionInfoList.first()
            }
        }
        return null
    }

    fun getSimOperator(ctx: Context) : String? {
        val telephonyManager = ctx.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        return telephonyManager.simOperator
    }

    /**
     * With an active subscription the result joins both names with a slash, as "OpA/CarrierB";
     * without one it is the TelephonyManager name alone.
     */
    fun getSimOperatorName(ctx: Context) : String? {
        val telephonyManager = ctx.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        getSubscriptionInfo(ctx)?.let {
            LogMgr.d(TAG, it.toString())
            return telephonyManager.simOperatorName + "/" + it.carrierName
        }
        return telephonyManager.simOperatorName
    }

    /**check all possible security problems together with data provided by this method */
    fun  getDefaultAPN(ctx: Context): String {
        var apn = ""
        try {
            val mTelephonyMgr =
                ctx.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            // Returning here with an empty value also skips the subscription suffix added further
            // down.
            if (mTelephonyMgr.simState == TelephonyManager.SIM_STATE_ABSENT)
                return apn

            val cr = ctx.contentResolver

            // A failing query falls back to the network scan, while the outer catch only logs and
            // keeps the value built so far.
            try {
                val cursor = cr.query(
                    Uri.parse("content://telephony/carriers/preferapn"), arrayOf("apn"),
                    null, null, null
                )
                // A null or empty cursor is closed before the fallback, because use() only runs on
                // the other branch.
                if (cursor == null || cursor.count <= 0) {
                    cursor?.close()
                    apn = getAPNFromConnectivityManager(ctx)
                } else {
                    cursor.use {
                        val colIdx = it.getColumnIndex("apn")
                        // Only the first row's apn column is read.
                        it.moveToFirst()
                        apn = it.getString(colIdx)
                    }
                }
            } catch (e: Exception) {
                apn = getAPNFromConnectivityManager(ctx)
            }
        } catch (e: Exception) {
            LogMgr.w(TAG, "getDefaultAPN", e)
        }

        // Appends the first subscription's "displayName/carrierName", separated by ", " when an
        // APN was found, as in "internet, NameA/CarrierB".
        getSubscriptionInfo(ctx)?.let {
            LogMgr.d(TAG, it.toString())
            if (apn.isNotEmpty())
                apn += ", "
            apn += "${it.displayName}/${it.carrierName}"
        }
        return apn
    }

    /**
     * Walks every network and keeps the extraInfo of the first mobile network that has a non-empty
     * value. Empty values are overwritten by later mobile networks, and the result is "" when none
     * has a value.
     */
    private fun getAPNFromConnectivityManager(ctx: Context): String {
        val connManager =
            ctx.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        var apn = ""
        for (network in connManager.allNetworks) {
            val networkInfo = connManager.getNetworkInfo(network)
            if (networkInfo != null && networkInfo.type == ConnectivityManager.TYPE_MOBILE) {
                apn = networkInfo.extraInfo ?: ""
                if (!TextUtils.isEmpty(apn)) {
                    break
                }
            }
        }
        return if (!TextUtils.isEmpty(apn)) apn else ""
    }

    fun getDeviceSize(ctx: Context) : Point {
        val dm = ctx.resources.displayMetrics
        return Point(dm.widthPixels, dm.heightPixels)
    }

    /**
     * Divides the pixel size by density and truncates, so 1080x1920 at density 2.625 gives
     * 411x731.
     */
    fun getDeviceSize_Dp(ctx: Context) : Point {
        val dm = ctx.resources.displayMetrics
        return Point((dm.widthPixels/dm.density).toInt(), (dm.heightPixels/dm.density).toInt())
    }

    fun isOrientationHorizontal(ctx: Context) : Boolean{
        return ctx.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    }

    /**
     * On API 26+ this asks whether this app may request package installs. Older versions read the
     * secure INSTALL_NON_MARKET_APPS setting and report true only when it equals 1.
     */
    @Suppress("DEPRECATION")
    fun isInstallNonmarketAppsAllowed(ctx: Context): Boolean {
        return if (isApi26()) {
            ctx.packageManager.canRequestPackageInstalls()
        } else {
            Settings.Secure.getInt(ctx.contentResolver, Settings.Secure.INSTALL_NON_MARKET_APPS) == 1
        }
    }

    /**
     * True when MODEL contains any of the three substrings or FINGERPRINT contains "generic";
     * generateDeviceId uses it to prefer a random id.
     */
    fun isEmulator() : Boolean{
        if (android.os.Build.MODEL.contains("Android SDK built for x86"))
            return true;
        if (android.os.Build.MODEL.contains("Emulator"))
            return true;
        if (android.os.Build.MODEL.contains("google_sdk"))
            return true;
        if (android.os.Build.FINGERPRINT.contains("generic"))
            return true;
        return false;
    }

    fun checkPermission(ctx: Context, permission: String) : Boolean{
        return ContextCompat.checkSelfPermission(ctx, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * True only when MODEL equals one of the two values and FINGERPRINT also contains the given
     * substring.
     */
    fun isTopicon(): Boolean{
        return (Build.MODEL == "A64" || Build.MODEL == "mdt740") && Build.FINGERPRINT.contains("mdt750")
    }

    /**
     * Compares the serial of the calling process's user with zero, which the comment below names
     * as the primary user.
     */
    fun isAdminUser(context: Context): Boolean {
        val uh = android.os.Process.myUserHandle()
        // Returns a (hidden) numerical serial number, and ZERO corresponds to the
        // "primary user"
        val serialNumber = (context.getSystemService(Context.USER_SERVICE) as UserManager)
            .getSerialNumberForUser(uh)
        return 0L == serialNumber
    }

    fun getCurrentUserId(context: Context) : Long {
        val uh = android.os.Process.myUserHandle()
        // Returns a (hidden) numerical serial number, and ZERO corresponds to the
        // "primary user"
        val userManager =
            (context.getSystemService(Context.USER_SERVICE) as UserManager)
        return userManager.getSerialNumberForUser(uh)
    }

    fun getLastUserId(context: Context) : Long {
        // Reads the global last_user_id setting and falls back to 0 when it is unset.
        return Settings.Global.getInt(context.contentResolver, "last_user_id", 0).toLong()
    }

    fun isLastLoggedAdmin(context: Context): Boolean {
        return getLastUserId(context) == 0L
    }

    fun getUriFromFileByFileProvider(ctx: Context, file: File): Uri {
        return FileProvider.getUriForFile(ctx, ctx.applicationContext.packageName+".provider", file)
    }

    /**
     * Returns "" on API 29+. It uses getSerial on API 26+ and the Build.SERIAL field below that.
     */
    @SuppressLint("MissingPermission", "HardwareIds")
    fun getDeviceSerial(): String {
        if (isApi29())
            return ""

        val serial = when{
            isApi26() -> Build.getSerial()
            else -> Build.SERIAL
        }
        return serial
    }

    /**
     * The kill is posted, so it runs on a later turn of this thread's Looper; Handler() needs the
     * calling thread to have one.
     */
    fun killSelf(){
        Handler().post {
            android.os.Process.killProcess(android.os.Process.myPid())
        }
    }

    /**
     * Returns false when exactly one of the two ids is zero. For example, current 10 with last 0
     * gives false, while current 10 with last 11 gives true.
     */
    fun checkCorrectUser(context: Context): Boolean {
        val current = getCurrentUserId(context)
        val last = getLastUserId(context)
        Log.i(TAG, "currentUser=$current lastUser=$last")
        if (current == 0L && last != 0L
            || (current != 0L && last == 0L)) {
            SentryLogcatAdapter.w(TAG, "App was started for the wrong user. Killing the process.")
            return false
        }
        return true
    }

    /**
     * The cast is unchecked, so a wrong T surfaces as a ClassCastException where the caller uses
     * the view, not here.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : View> inflateView(ctx: Context, layoutId: Int, root: ViewGroup?, attachToRoot: Boolean): T {
        val li: LayoutInflater = ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        return li.inflate(layoutId, root, attachToRoot) as T
    }

    /**
     * Both overloads build the same adapter, using the platform simple spinner layouts for the
     * closed view and the dropdown.
     */
    fun <T> createDefaultSpinnerAdapter(ctx: Context, list: Array<T>): ArrayAdapter<T> {
        return ArrayAdapter(ctx, android.R.layout.simple_spinner_item, list).also { adapter ->
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        }
    }

    fun <T> createDefaultSpinnerAdapter(ctx: Context, list: List<T>): ArrayAdapter<T> {
        return ArrayAdapter(ctx, android.R.layout.simple_spinner_item, list).also { adapter ->
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        }
    }

    /**
     * Maps the global preferred_network_mode code to a label. Codes missing from the table come
     * back as their number, so 22 gives "22", and a missing setting gives "-1".
     */
    fun getPreferredNetworkMode(ctx: Context): String {
        return try {
            when (val code = Settings.Global.getInt(
                ctx.contentResolver,
                "preferred_network_mode"
            )) {
                0 -> "2G/3G"
                1 -> "2G"
                2 -> "3G"
                3 -> "2G/3G (auto)"
                9, 10 -> "2G/3G/4G"
                11 -> "4G"
                12 -> "3G/4G"
                else -> code.toString()
            }
        } catch (e: Settings.SettingNotFoundException) {
            "-1"
        }
    }

    /**
     * On API 29+ this returns the app-specific external directory for type. Below that, a null or
     * blank type gives the storage root and any other type gives the matching public directory.
     */
    fun getExternalStorage(context: Context, type: String? = null): File? =
    if (isApi29())
        context.getExternalFilesDir(type)
    else
        when(type.isNullOrBlank()) {
            true -> Environment.getExternalStorageDirectory()
            false -> Environment.getExternalStoragePublicDirectory(type)
        }
}
