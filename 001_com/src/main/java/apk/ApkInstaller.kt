/*
 * Guides installation of a downloaded APK file: it asks the user through a dialog that cannot be
 * cancelled, then starts the system install intent. If the app may not install unknown apps, it
 * first sends the user to the matching settings screen and registers itself as application-wide
 * activity lifecycle callbacks. When the stored activity resumes, onSettingsReturned checks the
 * permission again, prompts, and unregisters. The two flags passed to installApk choose the dialog
 * text, and after the installer is launched a completed status is sent if the version is not
 * blank.
 */
package apk

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import app.di4.ComponentHolder
import app.fs.modules.FsModule
import app.util2.AndroidUtil
import com.fs.activities.R
import com.fs.system.rabbit.request.ApkUpdateStatusRequest
import eu.zalvelin.fs.commons.logger.LogFacade
import java.io.File

class ApkInstaller(private val activity: FragmentActivity, private val apk: File, private val version: String):
    Application.ActivityLifecycleCallbacks {
    // Set while the user is sent to the system settings to allow unknown sources
    private var settingsReturnPending: Boolean = false
    /**
     * Both flags are stored by installApk and read later by promptThenInstall and showReadyDialog,
     * possibly only after a round trip through settings.
     */
    private var isUpdate = false
    private var isReadyToInstall = false

    fun installApk(isUpdate: Boolean, isReadyToInstall: Boolean) {
        LogFacade.v("ApkInstaller", "installApk")
        this.isUpdate = isUpdate
        this.isReadyToInstall = isReadyToInstall
        if (AndroidUtil.canInstallUnknownApps(activity)) {
            promptThenInstall()
        } else {
            showUnknownSourcesDialog {
                when {
                    // On API 26+ the settings screen is scoped to this package through a package:
                    // URI; older versions only offer the general security settings.
                    AndroidUtil.isAtLeastApi26() -> activity.startActivity(
                        Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES)
                            .setData(Uri.parse(String.format("package:%s", activity.packageName)))
                    )

                    else -> activity.startActivity(Intent(Settings.ACTION_SECURITY_SETTINGS))
                }
                // The flag is set before registering, so the next resume of the stored activity
                // triggers the check again.
                settingsReturnPending = true
                activity.application.registerActivityLifecycleCallbacks(this)
            }
        }
    }

    /**
     * Does nothing unless a settings trip is pending. The flag is cleared first, so later resumes
     * are ignored, and the callbacks are unregistered in both outcomes. If permission is still
     * denied, it only logs and does not prompt again.
     */
    fun onSettingsReturned() {
        if (settingsReturnPending) {
            settingsReturnPending = false
            if (AndroidUtil.canInstallUnknownApps(activity)) {
                promptThenInstall()
            } else {
                LogFacade.i("ApkInstaller", "isInstallNonmarketAppsAllowed: false")
            }
            activity.application.unregisterActivityLifecycleCallbacks(this)
        }
    }

    override fun onActivityResumed(activity: Activity) {
        // Resumes of any other activity in the application are ignored.
        if (activity == this.activity) {
            onSettingsReturned()
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {
        // The stored activity will never resume again, so stop listening.
        if (activity == this.activity) {
            settingsReturnPending = false
            activity.application.unregisterActivityLifecycleCallbacks(this)
        }
    }

    private fun showReadyDialog(onConfirm: () -> Unit) {
        // For example, isReadyToInstall=true gives the update title with the ready-to-update
        // message; false gives the install title and message.
        if(isReadyToInstall){
            showDialog(onConfirm, R.string.update, R.string.app_update_ready_to_update)
        }else{
            showDialog(onConfirm, R.string.install, R.string.app_update_ready_to_install)
        }

    }

    private fun showUnknownSourcesDialog(onConfirm: () -> Unit) {
        showDialog(onConfirm, R.string.update, R.string.allow_installing_apps_from_unknown_sources)
    }

    private fun showUpdateDialog(onConfirm: () -> Unit) {
        showDialog(onConfirm, R.string.update, R.string.plesase_update)
    }

    /**
     * Cancelling is disabled and OK is the only button, so the dialog closes only by running
     * onConfirm.
     */
    private fun showDialog(onConfirm: () -> Unit, title: Int, message: Int) {
        AlertDialog.Builder(activity, R.style.MyAlertDialogStyle)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(R.string.ok) { _, _ -> onConfirm() }
            .show()
    }

    /**
     * Either branch starts the install on OK; isUpdate only decides whether the ready dialog or
     * the please-update dialog is shown.
     */
    private fun promptThenInstall() {
        if (isUpdate) {
            showReadyDialog { startInstallIntent() }
        } else {
            showUpdateDialog { startInstallIntent() }
        }
    }

    private fun startInstallIntent() {
        LogFacade.v("ApkInstaller", "startInstallIntent")

        val intent = Intent(Intent.ACTION_VIEW)
        if (AndroidUtil.isAtLeastApi24()) {
            intent.setDataAndType(
                AndroidUtil.getUriForFile2(activity, apk),
                "application/vnd.android.package-archive"
            )
        } else {
            intent.setDataAndType(
                Uri.fromFile(apk),
                "application/vnd.android.package-archive"
            )
        }
        // The read grant lets the installer open the shared URI, and NEW_TASK starts it in its own
        // task.
        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK
        activity.startActivity(intent)
        // The completed request is sent as soon as the installer is launched, not when
        // installation ends.
        if (!version.isBlank()){
            val fsModule = (ComponentHolder.appComponent.fsModule()
                .get() as FsModule)
            fsModule.sendRequest(ApkUpdateStatusRequest.createCompleted(version))
        }
    }

    companion object
}
