/*
 * Guides the user through installing an APK file. It first confirms with a dialog and, if
 * installing from unknown sources is not allowed, sends the user to settings. installApk records
 * whether the APK is an external app and whether it is an update, then either shows the install
 * dialog or the settings prompt. After the settings prompt it registers itself for activity
 * lifecycle callbacks and re-checks the permission once when the same activity resumes. After the
 * installer is launched it may report completion for a non-blank version.
 */
package com.fs.blobFiles.apk

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.fs.activities.R
import com.fs.injection.Injector
import com.fs.system.rabbit.request.ApkUpdateStatusRequest
import eu.zalvelin.fs.commons.logger.LogFacade as LogMgr
import eu.zalvelin.fs.commons.utils.AndroidUtil
import java.io.File

class ApkInstaller(
        private val activity: FragmentActivity,
        private val apk: File,
        private val version: String = "",
) : Application.ActivityLifecycleCallbacks {

    /**
     * Set by installApk and read only when choosing which dialog text to show.
     */
    private var isExternalApp: Boolean = false
    private var isExternalAppUpdate: Boolean = false
    /**
     * True only between sending the user to settings and the next resume or destroy of the
     * activity.
     */
    private var waitingForApkInstallPermission: Boolean = false

    /**
     * Re-checks only once. Callbacks are unregistered whatever the result, so if the permission is
     * still off, nothing happens until installApk is called again.
     */
    fun onResume() {
        if (waitingForApkInstallPermission) {
            waitingForApkInstallPermission = false
            if (AndroidUtil.isInstallNonmarketAppsAllowed(activity)) {
                showUpdateInstallDialog()
            } else {
                LogMgr.i(TAG, "isInstallNonmarketAppsAllowed: false")
            }
            activity.application.unregisterActivityLifecycleCallbacks(this)
        }

    }

    /**
     * The dialog cannot be cancelled and has only an OK button, so closing it always runs the
     * callback.
     */
    private fun showUpdateDialog(callback: () -> Unit, @StringRes titleRes: Int, @StringRes messageRes: Int) {
        AlertDialog.Builder(activity, R.style.MyAlertDialogStyle)
                .setTitle(titleRes)
                .setMessage(messageRes)
                .setCancelable(false)
                .setPositiveButton(R.string.ok) { _, _ ->
                    callback()
                }.show()
    }

    private fun showUpdateDialog(callback: () -> Unit) {
        showUpdateDialog(callback, R.string.update, R.string.plesase_update)
    }

    private fun showExternalAppInstallDialog(callback: () -> Unit) {
        if (isExternalAppUpdate)
            showUpdateDialog(callback, R.string.update, R.string.app_update_ready_to_update)
        else
            showUpdateDialog(callback, R.string.install, R.string.app_update_ready_to_install)
    }

    private fun showUnknownSourcesDialog(callback: () -> Unit) {
        showUpdateDialog(callback, R.string.update, R.string.allow_installing_apps_from_unknown_sources)
    }

    /**
     * Both flags default to false, which selects the plain update dialog.
     */
    fun installApk(isExternalApp: Boolean = false, isExternalAppUpdate: Boolean = false) {
        LogMgr.v(TAG, "installApk")
        this.isExternalApp = isExternalApp
        this.isExternalAppUpdate = isExternalAppUpdate
        if (AndroidUtil.isInstallNonmarketAppsAllowed(activity)) {
            showUpdateInstallDialog()
        } else {
            showUnknownSourcesDialog {
                if (AndroidUtil.isApi26()) {
                    val intent = Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES)
                    // On API 26 and above the permission is granted per app, so the URI opens this
                    // app's own entry. Older versions only have the general security screen.
                    intent.data = Uri.parse(String.format("package:%s", activity.packageName))
                    activity.startActivity(intent)
                } else {
                    activity.startActivity(Intent(Settings.ACTION_SECURITY_SETTINGS))
                }

                // Re-check the permission once the user returns from the settings screen
                waitingForApkInstallPermission = true
                activity.application.registerActivityLifecycleCallbacks(this)
            }
        }
    }

    /**
     * Both branches end in startInstallIntent. Only the title and message differ.
     */
    private fun showUpdateInstallDialog() {
        if (isExternalApp) {
            showExternalAppInstallDialog {
                startInstallIntent()
            }
        } else {
            showUpdateDialog {
                startInstallIntent()
            }
        }

    }

    private fun startInstallIntent() {
        LogMgr.v(TAG, "startInstallIntent")
        val intent = Intent(Intent.ACTION_VIEW)

        if (AndroidUtil.isApi24()) {
            intent.setDataAndType(AndroidUtil.getUriFromFileByFileProvider(activity, apk), "application/vnd.android.package-archive")
        } else {
            intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive")
        }

        // Read permission lets the package installer open the content URI.
        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK
        activity.startActivity(intent)
        // The request is sent right after the installer is launched, not after the installation
        // finishes. A blank version skips it.
        if (!version.isBlank())
            Injector.get().fsModule().get().sendRequest(ApkUpdateStatusRequest.createCompleted(version))
    }

    /**
     * Every activity in the app triggers this callback, so the check limits the re-check to the
     * activity that owns this installer.
     */
    override fun onActivityResumed(activity: Activity) {
        if (activity == this.activity) {
            onResume()
        }
    }

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStarted(activity: Activity) {}

    /**
     * Clearing the flag and unregistering stop further callbacks into an installer whose activity
     * is gone.
     */
    override fun onActivityDestroyed(activity: Activity) {
        if (activity == this.activity) {
            waitingForApkInstallPermission = false
            activity.application.unregisterActivityLifecycleCallbacks(this)
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    companion object {
        const val TAG = "ApkInstaller"
    }
}
