package com.fs.system.diag

import android.Manifest
import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import android.os.Build
import com.google.gson.annotations.SerializedName
import com.fs.FS
import app.util.NetworkUtil as ConnectivityUtil
import app.util.TimeUtil
import app.di4.ComponentHolder
import app.util2.AndroidUtil
import app.util2.NetworkUtil
import app.util2.ObjectUtil
import java.util.Calendar
import java.util.Locale

/**
 * Holds diagnostics data
 */
class DiagData {
    /**
     * Information about device
     * Data is updated during creation and should not be considered dynamic.
     */
    var deviceInfo: DeviceInfo? = null

    /**
     * Memory information
     * As data is updated during creation it should not be considered dynamic.
     */
    var memory: Memory? = null

    /**
     * Information about SIM
     */
    var sim: Sim? = null

    /**
     * Network information
     */
    var networkInfo: NetworkInfo? = null

    /**
     * Timestamp when diagnostics data was created.
     */
    @SerializedName("date")
    var date = ""

    /**
     * License ID
     */
    @SerializedName("licenseId")
    var licenseId = ""

    /**
     * Terminal ID
     */
    @SerializedName("terminalId")
    var terminalId = ""

    /**
     * Number of log entries
     */
    var logCount = 0L

    /**
     * Information about device
     * Data is updated during creation and should not be considered dynamic.
     */
    class DeviceInfo {
        @SerializedName("release")
        var release: String? = null

        @SerializedName("sdkInt")
        var sdkInt = 0

        @SerializedName("versionIncremental")
        var versionIncremental: String? = null

        @SerializedName("device")
        var device: String? = null

        @SerializedName("display")
        var display: String? = null

        @SerializedName("screenPx")
        var screenPx: String? = null

        @SerializedName("screenDp")
        var screenDp: String? = null

        @SerializedName("language")
        var language: String? = null

        /**
         * Time retrieved from system.
         */
        @SerializedName("systemTime")
        var systemTime: String? = null

        /**
         * Time obtained from timer
         */
        @SerializedName("applicationTime")
        var applicationTime: String? = null
    }

    class Memory {
        /**
         * A formatted string of the total Ram that is available on the device
         */
        @SerializedName("memTotal")
        var memTotal: String? = null

        /**
         * Formatted string of available RAM, at time of update.
         */
        @SerializedName("memAvail")
        var memAvail: String? = null

        /**
         * Formatted string of avail RAM threshold
         */
        @SerializedName("memThreshold")
        var memThreshold: String? = null

        /**
         * Is the system(i.e. the device) running low on memory (i.e. < the memThreshold)
         */
        @SerializedName("lowMemory")
        var lowMemory: Boolean? = null

        /**
         * Formatted string of the available external storage space.
         */
        @SerializedName("extFreeSpace")
        var extFreeSpace: String? = null
    }

    class Sim {
        @SerializedName("operator")
        var simOperator: String? = null

        @SerializedName("operatorName")
        var simOperatorName: String? = null

        @SerializedName("serialNumber")
        var simSerialNumber: String? = null
    }

    class NetworkInfo {
        @SerializedName("roaming")
        var roaming: Boolean? = null

        @SerializedName("airplaneMode")
        var airplaneMode: Boolean? = null

        @SerializedName("wifiMacAddress")
        var wifiMacAddress: String? = null

        @SerializedName("networkType")
        var networkType: String? = null

        /**
         * Current preferred network mode.
         */
        @SerializedName("preferredNetworkMode")
        var preferredNetworkMode: String? = null

        @SerializedName("defaultAPN")
        var defaultAPN: String? = null
    }

    companion object {
        /**
         * The SIM reads below run only after the READ_PHONE_STATE check.
         */
        @SuppressLint("MissingPermission")
        fun create(ctx: Context): DiagData {
            val data = DiagData()

            data.date = TimeUtil.nowMillisString()

            val fs = FS.getInstance()

            // With no FS instance, licenseId and terminalId stay empty and logCount stays 0; the
            // device, memory, SIM and network sections are still filled.
            if (fs != null) {
                data.licenseId = fs.sessionController.authCode.orEmpty()
                data.terminalId = fs.sessionController.terminalId.orEmpty()
                data.logCount = ComponentHolder.loggerComponent.logStorage.logCount
            }

            //system data
            val deviceInfo = DeviceInfo()
            deviceInfo.release = Build.VERSION.RELEASE
            deviceInfo.sdkInt = Build.VERSION.SDK_INT
            deviceInfo.versionIncremental = Build.VERSION.INCREMENTAL
            var model = Build.MODEL
            // The stock emulator model name is shortened, so device reads as the manufacturer
            // followed by "Emulator".
            if (model == "Android SDK built for x86") {
                model = "Emulator"
            }
            deviceInfo.device = Build.MANUFACTURER + " " + model
            deviceInfo.display = Build.DISPLAY
            val px = AndroidUtil.getScreenSize(ctx)
            // Width then height joined by "x", for example 1080 by 1920 gives "1080x1920";
            // screenDp uses the same format.
            deviceInfo.screenPx = px.x.toString() + "x" + px.y
            val dp = AndroidUtil.getScreenSizeDp(ctx)
            deviceInfo.screenDp = dp.x.toString() + "x" + dp.y
            deviceInfo.language = Locale.getDefault().language
            // Device clock in the default time zone. applicationTime comes from TimeUtil, so the
            // two can be compared; date above is UTC.
            deviceInfo.systemTime = Calendar.getInstance().time.toString()
            deviceInfo.applicationTime = TimeUtil.nowRefreshed(true).toString()
            data.deviceInfo = deviceInfo

            //android fw specific data
            val memory = Memory()
            val manager = ctx.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val memoryInfo = ActivityManager.MemoryInfo()
            // Fills memoryInfo in place; it must run before any of its fields are read.
            manager.getMemoryInfo(memoryInfo)
            memory.memTotal = ObjectUtil.formatMegabytes(memoryInfo.totalMem)
            memory.memAvail = ObjectUtil.formatMegabytes(memoryInfo.availMem)
            // lowMemory is reported by the system once available memory drops to about this
            // threshold.
            memory.memThreshold = ObjectUtil.formatMegabytes(memoryInfo.threshold)
            memory.lowMemory = memoryInfo.lowMemory
            // A null result throws here and create fails; the data is not returned partly filled.
            val availExternalSpaceBytes = AndroidUtil.getFreeStorageSpace(ctx.applicationContext)!!
            memory.extFreeSpace = ObjectUtil.formatMegabytes(availExternalSpaceBytes)
            data.memory = memory

            //sim card information
            val sim = Sim()
            // Without this permission the SIM fields stay null, but an empty Sim is still
            // attached.
            val simProtected = AndroidUtil.hasPermission(ctx, Manifest.permission.READ_PHONE_STATE)
            if (simProtected) {
                sim.simSerialNumber = AndroidUtil.getSimSerialOrIccId(ctx)
                sim.simOperator = AndroidUtil.getSimOperator2(ctx)
                sim.simOperatorName = AndroidUtil.getSimOperatorWithCarrier(ctx)
            }
            data.sim = sim

            //network information
            val networkInfo = NetworkInfo()
            // Holds whether data roaming is enabled in the settings, not whether the device is
            // roaming right now.
            networkInfo.roaming = NetworkUtil.isDataRoamingEnabled(ctx)

            //airplane mode information
            networkInfo.airplaneMode = NetworkUtil.isAirplaneModeOn(ctx)

            //other data
            networkInfo.wifiMacAddress = NetworkUtil.getMacAddress()
            networkInfo.networkType = ConnectivityUtil.getNetworkType()
            networkInfo.preferredNetworkMode = AndroidUtil.getNetworkModeName(ctx)
            data.networkInfo = networkInfo

            // Every section is non-null on return, though fields inside a section may be null.
            return data
        }
    }
}
