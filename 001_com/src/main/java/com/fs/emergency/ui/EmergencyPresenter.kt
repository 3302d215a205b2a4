/*
 * Runs the emergency screen: it downloads a replacement APK and reports progress to an
 * EmergencyView, opens the device settings, looks up a support phone number and restarts the app
 * out of emergency mode. Downloads run as coroutines under one Job on the main dispatcher, and
 * only the transfer itself runs on IO. Calling destroy releases the view and cancels that Job, so
 * it should be the last call made.
 */
package com.fs.emergency.ui

import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.text.TextUtils

import com.fs.FS
import com.fs.blobFiles.apk.ApkDownloader
import com.fs.blobFiles.transfer.Complete
import com.fs.blobFiles.transfer.Error
import com.fs.blobFiles.transfer.TransferProgress
import com.fs.coroutines.CoroutinesContextProvider
import com.fs.data.local.dbflow.FSDatabase
import com.fs.data.local.settings.LocalSettings
import com.fs.data.local.settings.LocalSettings_Table
import com.fs.helpers.Constants
import com.fs.helpers.Helper
import com.fs.injection.Injector
import com.fs.navigation.util.NaviUtil
import com.raizlabs.android.dbflow.sql.language.Select

import eu.zalvelin.fs.commons.local_storage.ILocalStorage

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart

class EmergencyPresenter(
    emergencyView: EmergencyView,
    private val localStorage: ILocalStorage,
    @JvmField var apkDownloader: ApkDownloader,
    private val dispatchers: CoroutinesContextProvider
) : CoroutineScope {

    /**
     * Parent of every coroutine launched here; cancelling it in destroy also stops a download in
     * progress.
     */
    private var job: CompletableJob = Job()
    override val coroutineContext: CoroutineContext
        get() = job + dispatchers.main
    /**
     * Used as the name for both the delete and the download, so the old file is removed before a
     * new one is fetched.
     */
    var apkName: String = "apk_latest.apk"
    /**
     * Nullable so that destroy can release the view; every callback goes through a safe call.
     */
    private var emergencyView: EmergencyView? = emergencyView

    fun restartApp(context: Context) {
        // Clears the emergency flag in local storage before the restart.
        localStorage.setBool("is_in_emergency_mode", false)
        Helper.restartFs(context)
    }

    fun getNewApk() {
        launch {
            apkDownloader
                .deleteApkFile(apkName)
            // flowOn moves only the upstream transfer to IO, so onStart and collect still update
            // the view on main. catch turns a thrown failure into an Error item, which the Error
            // branch below handles.
            apkDownloader
                .getApkFile(apkName)
                .flowOn(dispatchers.io)
                .onStart {
                    emergencyView?.enableInstallButton(false)
                    emergencyView?.showProgressBar()
                }
                .catch { emit(Error(it)) }
                .collect { result ->
                    when (result) {
                        is TransferProgress -> {
                            emergencyView?.setDownloadProgress(result.progress)
                        }
                        is Complete -> {
                            // The button is re-enabled and the progress bar hidden before
                            // installation is handed to the view.
                            emergencyView?.enableInstallButton(true)
                            emergencyView?.hideProgressBar()
                            emergencyView?.installApk(result.file)
                        }
                        is Error -> {
                            emergencyView?.hideProgressBar()
                            emergencyView?.enableInstallButton(true)
                            emergencyView?.showDownloadErrorMessage()
                        }
                    }
                }
        }
    }

    fun getSettingsIntent(context: Context): Intent {
        // Garmin devices get their own settings action; all other devices open the standard system
        // settings.
        return if (NaviUtil.isGarmin(context)) {
            Intent("com.garmin.action.ANDROID_SETTINGS")
        } else {
            Intent(Settings.ACTION_SETTINGS)
        }
    }

    fun showSettings(context: Context) {
        context.startActivity(getSettingsIntent(context))
    }

    /**
     * Returns the stored support_phone value when it exists and is non-empty. Otherwise, or if
     * anything throws (database init included), it falls back to Constants.DEFAULT_SUPPORT_PHONE.
     */
    fun getSupportContactNumber(): String {
        return try {

            // Initialises the database on demand so that the query below can run.
            if (!FSDatabase.isInitialized()) {
                FSDatabase.init(
                    FS.get() as Context,
                    localStorage,
                    Injector.get().isTestMode()
                )
            }

            val supportNumberSetting = Select()
                .from(LocalSettings::class.java)
                .where(LocalSettings_Table.name.eq("support_phone"))
                .querySingle()
            if (supportNumberSetting != null
                && !TextUtils.isEmpty(supportNumberSetting.value)
            ) {
                supportNumberSetting.value
            } else {
                Constants.DEFAULT_SUPPORT_PHONE
            }

        } catch (t: Throwable) {
            Constants.DEFAULT_SUPPORT_PHONE
        }
    }

    fun destroy() {
        emergencyView = null
        // Once the Job is cancelled, coroutines launched later in this scope are cancelled
        // immediately.
        job.cancel()
    }
}
