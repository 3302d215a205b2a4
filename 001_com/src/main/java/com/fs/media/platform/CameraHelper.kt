/*
 * Reports whether the device declares the camera feature, by asking the package manager of the
 * injected Context.
 */
package com.fs.media.platform

import android.content.Context
import android.content.pm.PackageManager

class CameraHelper(private val context: Context) {

    fun hasCameraSupport(): Boolean {
        val packageManager = context.packageManager
        return packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA)
    }
}
