/*
 * Asks the package manager whether the device declares the camera system feature and returns that
 * Boolean.
 */
package app.camera

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager

class CameraChecker(private val context: Context) {

    @SuppressLint("UnsupportedChromeOsCameraSystemFeature")
    fun hasCamera() = context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA)
}
