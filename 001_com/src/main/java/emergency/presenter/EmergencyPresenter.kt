/*
 * Drives an emergency screen. It downloads a fresh APK as a flow of transfer states and passes
 * each state to an EmergencyView. It also offers helpers to read the support phone number, leave
 * emergency mode and open settings. The presenter is its own CoroutineScope, made of a Job plus
 * the main dispatcher, so collection and view callbacks run on main while the download runs on the
 * IO dispatcher. detachView sets the view to null and cancels the job; every view call is a safe
 * call, so events after detach are dropped.
 */
package emergency.presenter

import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.text.TextUtils
import apk.ApkDownloader
import app.di4.ComponentHolder
import app.di8.CoroutineHolder
import app.navi.tunnel.NaviUtil
import com.fs.blobFiles.transfer.Complete
import com.fs.blobFiles.transfer.Error
import com.fs.blobFiles.transfer.FileTransferState
import com.fs.blobFiles.transfer.TransferProgress
import com.fs.helpers.Constants
import app.util.AppHelper
import com.fs.FS
import app.database.AppDatabase
import java.io.File
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import com.raizlabs.android.dbflow.sql.language.Select
import com.fs.data.local.settings.LocalSettings as Setting
import com.fs.data.local.settings.LocalSettings_Table as SettingColumns
import eu.zalvelin.fs.commons.local_storage.ILocalStorage as LocalStorage

class EmergencyPresenter
 constructor(
     emergencyView: EmergencyView,
    private val localStorage: LocalStorage,  private val apkDownloader: ApkDownloader,
    private val dispatchers: CoroutineHolder,
) :  CoroutineScope {
     // After detachView cancels this job it stays cancelled, so coroutines launched later are
     // cancelled too.
     private var scope: CompletableJob = Job()
    private var view: EmergencyView? = emergencyView
    // The APK always goes under this fixed name: it is deleted and downloaded again, and
    // getApkFileName returns it.
    private var apkFileName = "apk_latest.apk"

    fun detachView() {
        view = null
        scope.cancel()
    }

    fun getApkFileName(): String {
        return apkFileName
    }

    // Maps each FileTransferState to view calls. Progress passes the percentage on; Complete calls
    // setLoading(true), finished, then success with the file; Error calls finished,
    // setLoading(true), then failed. presenter.view is read on each call, so a detach during the
    // download silences it.
    private class ResultCollector(
        private val presenter: EmergencyPresenter
    ) : FlowCollector<FileTransferState> {

        override suspend fun emit(value: FileTransferState) {
            handleResult(value)
        }

        private suspend fun handleResult(result: FileTransferState) {
            when (result) {
                is TransferProgress -> handleProgress(result.progress)
                is Complete -> handleSuccess(result.file)
                is Error -> handleError()
            }
        }

        private fun handleProgress(percentage: Int) {
            presenter.view?.onDownloadProgress(percentage)
        }

        private fun handleSuccess(file: File) {
            presenter.view?.setLoading(true)

            presenter.view?.onDownloadFinished()
            presenter.view?.onDownloadSuccess(file)

        }

        private suspend fun handleError() {
            presenter.view?.onDownloadFinished()
            presenter.view?.setLoading(true)

            presenter.view?.onDownloadFailed()

        }

    }

    // The old file is deleted first, so a stale APK is not reused. flowOn moves only the upstream
    // download to IO. onStart runs on main before the first emission, and catch turns upstream
    // exceptions into an Error state, so the view hears of the failure instead of the coroutine
    // failing.
    fun getNewApk() {
        launch {
            apkDownloader.deleteApk(apkFileName)
            apkDownloader.getApkFile(apkFileName)
                .flowOn(dispatchers.ioDispatcher)
                .onStart {
                    view?.setLoading(false)
                    view?.onDownloadStart()

                }
                .catch { emit(Error(it)) }
                .collect (ResultCollector(this@EmergencyPresenter))

        }
    }

    fun getSettingsIntent(context: Context): Intent {
        // A custom settings action is used when NaviUtil's installation check returns true;
        // otherwise the platform's general settings screen is used.
        val intent = if (NaviUtil.isGarminInstalled(context)) {
            Intent("com.garmin.action.ANDROID_SETTINGS")
        } else {
            Intent(Settings.ACTION_SETTINGS)
        }
        return intent
    }

    // The presenter's own job runs on the main thread, where the view callbacks touch the views.
    override val coroutineContext: CoroutineContext
        get() = scope + dispatchers.mainDispatcher

    // Starts the database if needed, then queries the settings row named support_phone on the
    // calling thread. A non-empty value is returned; a missing or empty row, or any Throwable,
    // gives Constants.DEFAULT_SUPPORT_PHONE.
    fun getSupportPhone() : String{
        try {

            if (!AppDatabase.isInitialized()) {
                AppDatabase.init(FS.instance, localStorage, ComponentHolder.appComponent.isTestMode())
            }
            val driverQuery = Select().from(
                Setting::class.java
            ).where(SettingColumns.name.eq("support_phone"))
            val setting : Setting? = driverQuery.querySingle()

            if (setting != null && !TextUtils.isEmpty(setting.value)) {
                return  setting.value
            }

        }catch (e: Throwable){
            // Falls back to the default number below
        }
        return  Constants.DEFAULT_SUPPORT_PHONE
    }

    fun exitEmergencyMode(context: Context){
        // The flag is stored before the restart is requested.
        localStorage.putBoolean("is_in_emergency_mode", false)
        AppHelper.restartApp(context)
    }
    fun openSettings(context: Context){
        context.startActivity(getSettingsIntent(context))
    }
}
