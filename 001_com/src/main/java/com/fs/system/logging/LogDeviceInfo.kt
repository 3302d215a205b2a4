/*
 * Captures a snapshot of the device's OS release, build identity, serial number, memory figures
 * and external free space as a Gson-serializable record for logging. The companion factory fills
 * the fields from a Context in one pass: build constants first, then the serial behind a
 * permission check, then ActivityManager memory info and usable external space, each size
 * formatted as a megabyte string.
 */
package com.fs.system.logging

import android.Manifest
import android.app.ActivityManager
import android.content.Context
import android.os.Build

import com.google.gson.annotations.SerializedName

import eu.zalvelin.fs.commons.utils.AndroidUtil
import eu.zalvelin.fs.commons.utils.Utils

class LogDeviceInfo {

    @SerializedName("release")
    var release: String = ""

    @SerializedName("manufacturer")
    var manufacturer: String? = null

    @SerializedName("model")
    var model: String? = null

    @SerializedName("display")
    var display: String? = null

    @SerializedName("serial")
    var serial: String? = null

    @SerializedName("memTotal")
    var memTotal: String? = null

    @SerializedName("memAvail")
    var memAvail: String? = null

    @SerializedName("memThreshold")
    var memThreshold: String? = null

    @SerializedName("extFreeSpace")
    var extFreeSpace: String? = null

    companion object {

        fun newInstance( ctx : Context ) : LogDeviceInfo {
            val res = LogDeviceInfo()

            res.release = Build.VERSION.RELEASE
            res.manufacturer = Build.MANUFACTURER
            res.model = Build.MODEL
            res.display = Build.DISPLAY

            try {
                // On API 26 or later with READ_PHONE_STATE granted, Build.getSerial is used;
                // otherwise the older Build.SERIAL field is read.
                res.serial = if( AndroidUtil.isApi26() && AndroidUtil.checkPermission(ctx, Manifest.permission.READ_PHONE_STATE) ) {
                    Build.getSerial()
                } else {
                    Build.SERIAL
                }
            } catch ( se : SecurityException ) {
                // A SecurityException while reading the serial records "unknown" rather than
                // failing the whole snapshot.
                res.serial = "unknown"
            }

            val mi = ActivityManager.MemoryInfo()
            val activityManager = ctx.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            if( activityManager != null ) {
                // getMemoryInfo fills mi in place, so it must run before the three fields below
                // read it.
                activityManager.getMemoryInfo(mi)
                res.memTotal = Utils.sizeToHRString_MB(mi.totalMem)
                res.memAvail = Utils.sizeToHRString_MB(mi.availMem)
                res.memThreshold= Utils.sizeToHRString_MB(mi.threshold)
            }

            res.extFreeSpace = Utils.sizeToHRString_MB(AndroidUtil.getExternalStorageUsableSpace(ctx)!!);

            return res
        }
    }
}
