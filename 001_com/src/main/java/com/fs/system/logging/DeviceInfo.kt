/*
 * Collects a snapshot of the device for logs. create reads build strings, the hardware serial,
 * memory figures from ActivityManager and free storage into one DeviceInfo, and Gson serializes
 * its fields under the keys given in SerializedName. Sizes are stored as strings already formatted
 * by ObjectUtil.formatMegabytes.
 */
package com.fs.system.logging

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import app.util2.AndroidUtil
import app.util2.ObjectUtil
import com.google.gson.annotations.SerializedName

class DeviceInfo {
    @SerializedName("release")
    var release: String = ""
    @SerializedName("manufacturer")
    var manufacturer: String? = null
    @SerializedName("model")
    var model: String? = null
    @SerializedName("serial")
    var serial: String? = null
    @SerializedName("display")
    var display: String? = null
    @SerializedName("extFreeSpace")
    var extFreeSpace: String? = null // free external storage
    @SerializedName("memTotal")
    var memTotal: String? = null
    @SerializedName("memAvail")
    var memAvail: String? = null
    @SerializedName("memThreshold")
    var memThreshold: String? = null

    companion object {
        fun create(ctx: Context): DeviceInfo {
            val di = DeviceInfo()
            di.release = Build.VERSION.RELEASE
            di.manufacturer = Build.MANUFACTURER
            di.model = Build.MODEL
            di.display = Build.DISPLAY

            try {
                // Build.getSerial needs API 26 and READ_PHONE_STATE; otherwise the older
                // Build.SERIAL field is read, and a SecurityException from either leaves the
                // serial as "unknown" instead of failing create.
                if (AndroidUtil.isAtLeastApi26() && AndroidUtil.hasPermission(ctx, android.Manifest.permission.READ_PHONE_STATE)) {
                    di.serial = Build.getSerial()
                } else {
                    di.serial = Build.SERIAL
                }
            } catch (se: SecurityException) {
                di.serial = "unknown"
            }

            val memInfo = ActivityManager.MemoryInfo()
            val am = ctx.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

            if (am != null) {
                // getMemoryInfo fills memInfo in place, so it must run before the three reads
                // below; threshold is the available-memory level the system treats as low.
                am.getMemoryInfo(memInfo)
                di.memTotal = ObjectUtil.formatMegabytes(memInfo.totalMem)
                di.memAvail = ObjectUtil.formatMegabytes(memInfo.availMem)
                di.memThreshold = ObjectUtil.formatMegabytes(memInfo.threshold)
            }

            val freeSpace = AndroidUtil.getFreeStorageSpace(ctx)
            // The !! requires getFreeStorageSpace to return a value; a null throws
            // NullPointerException out of create.
            di.extFreeSpace = ObjectUtil.formatMegabytes(freeSpace!!)

            return di
        }
    }
}
