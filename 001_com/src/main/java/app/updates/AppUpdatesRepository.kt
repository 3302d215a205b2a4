/*
 * Keeps a local folder of downloaded APKs in step with app lists stored as JSON in the
 * "app-updates" bucket, and works out which listed apps this device should install or update.
 * fetchAppUpdates downloads a common list and, when a session user exists, a second list whose
 * path comes from that user's flota_id and firma_id. It compares both list versions with those
 * saved in shared preferences, and clears all local APKs when either version has grown. It then
 * saves the new versions and checks the merged lists against installed packages. getApkFile
 * streams download events for one APK and reuses a local copy whose size matches the remote
 * object.
 */
package app.updates

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import androidx.core.content.edit
import app.di8.CoroutineHolder
import com.fs.apps.model.AppDefinition
import com.fs.apps.model.AppListResponse
import com.fs.apps.model.AppUpdateUi
import com.fs.blobFiles.transfer.Complete as DownloadSuccess
import com.fs.blobFiles.transfer.Error as DownloadFailure
import com.fs.blobFiles.transfer.FileDownloader
import com.fs.blobFiles.transfer.FileTransferState as DownloadEvent
import app.util.StorageHelper
import com.google.gson.Gson
import deviceinfo.Session
import eu.zalvelin.fs.commons.logger.LogFacade
import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext

class AppUpdatesRepository(
    private val coroutinesContextProvider: CoroutineHolder,
    private val fileDownloader: FileDownloader,
    private val gson: Gson,
    private val session: Session,
) {

    /**
     * Removes every regular file in the download folder on the IO dispatcher and leaves
     * subdirectories alone. A failed delete is only logged, and any thrown error is logged and
     * swallowed, so callers never get an exception.
     */
    suspend fun deleteAllFiles() {
        withContext(coroutinesContextProvider.ioDispatcher) {
            try {
                val dir = File(getDownloadDirectory())
                if (dir.exists() && dir.isDirectory) {
                    val files = dir.listFiles() ?: emptyArray()
                    for (f in files) {
                        // runCatching turns a throw from delete into false, so one undeletable
                        // file does not stop the loop.
                        if (f.isFile && !runCatching { f.delete() }.getOrDefault(false)) {
                            LogFacade.info(TAG, "Couldn't delete APK: ${f.absolutePath}")
                        }
                    }
                }
            } catch (t: Throwable) {
                LogFacade.info(TAG, "Error while cleaning all local APKs: ${t.message}")
            }
        }
    }

    /**
     * Delete local APK files whose names are not the last path segment of any entry in [keepNames].
     */
    suspend fun deleteAllLocalFilesExcept(keepNames: List<String>) {
        withContext(coroutinesContextProvider.ioDispatcher) {
            try {
                val dir = File(getDownloadDirectory())
                if (!dir.exists() || !dir.isDirectory) return@withContext
                // Only last path segments are compared, so "apks/v2/nav.apk" keeps "nav.apk". A
                // name with no slash stays whole.
                val keep = keepNames.map { it.substringAfterLast('/', it) }.toSet()
                val files = dir.listFiles() ?: emptyArray()
                for (f in files) {
                    // An empty keepNames leaves the keep set empty, so every file is removed, as
                    // in deleteAllFiles.
                    if (f.isFile && !keep.contains(f.name)) {
                        if (!runCatching { f.delete() }.getOrDefault(false)) {
                            LogFacade.info(TAG, "Couldn't delete stale APK: ${f.absolutePath}")
                        }
                    }
                }
            } catch (t: Throwable) {
                LogFacade.info(TAG, "Error while cleaning local APKs: ${t.message}")
            }
        }
    }

    /**
     * Runs on the calling thread, unlike the other deletes, and ignores the delete result. Only
     * the last segment is used, so "a/x.apk" and "b/x.apk" map to the same local file.
     */
    fun deleteApk(objectPath: String) {
        val fileName = objectPath.substringAfterLast('/')
        val apkFile = getApkFileIn(fileName)
        if (apkFile.exists()) apkFile.delete()
    }

    /**
     * Reads the whole object into memory; downloader exceptions reach the caller.
     */
    suspend fun downloadIconBytes(objectPath: String): ByteArray = withContext(coroutinesContextProvider.ioDispatcher) {
        fileDownloader.downloadContent(BUCKET, objectPath)
    }

    /**
     * Fetch available app updates comparing remote list and installed packages.
     * Storage-backed: list JSON is downloaded from app-updates bucket by object path.
     */
    suspend fun fetchAppUpdates(context: Context): List<AppUpdateUi> {
        // If the common list fails to download or parse, this throws before any stored version
        // changes. The customer list is null when there is no session user.
        val remote = fetchRemoteList()
        val customerRemote = fetchCustomerAppRemoteList()

        val prevCommon = getCommonListVersion(context)
        val prevCustomer = getCustomerListVersion(context)

        // A stored 0 means nothing has been saved yet, so a first run never counts as bumped.
        // Example: stored 3 and remote 4 is bumped; stored 0 and remote 4 is not, and 4 is just
        // saved below.
        val commonBumped = prevCommon > 0 && remote.version > prevCommon
        // A missing customer list counts as version 0, so it cannot bump, and its stored version
        // is left unchanged.
        val customerBumped = prevCustomer > 0 && (customerRemote?.version ?: 0) > prevCustomer
        if (commonBumped || customerBumped) {
            val detail = buildString {
                if (commonBumped) append("common ").append(prevCommon).append(" -> ").append(remote.version).append("; ")
                if (customerBumped) append("customer ").append(prevCustomer).append(" -> ").append(customerRemote?.version ?: 0).append("; ")
            }.trim()
            LogFacade.info(TAG, "App list version increased ($detail), cleaning local APKs…")
            // Clearing the folder forces getApkFile to fetch fresh copies. This finishes before
            // the new versions are saved.
            deleteAllFiles()
        } else {
            // First run: the stored versions are initialized below
            if (prevCommon == 0) {
                LogFacade.debug(TAG, "Initializing stored common list version to ${remote.version}")
            }
            if (customerRemote != null && prevCustomer == 0) {
                LogFacade.debug(TAG, "Initializing stored customer list version to ${customerRemote.version}")
            }
        }

        // Saved on every call, even when the remote version went down, so a lower version becomes
        // the new baseline without any cleaning.
        saveCommonListVersion(context, remote.version)
        if (customerRemote != null) {
            saveCustomerListVersion(context, customerRemote.version)
        }

        return computeUpdates(context, remote, customerRemote)
    }

    /**
     * Returns a cold flow, so nothing is checked or downloaded until it is collected. A name
     * without ".apk" yields a single Error event.
     */
    fun getApkFile(objectPath: String): Flow<DownloadEvent> {
        val fileName = objectPath.substringAfterLast('/')
        return if (!fileName.contains(".apk")) {
            flow { emit(DownloadFailure(IllegalArgumentException("Invalid apk name: $fileName"))) }
        } else {
            val apkFile = getApkFileIn(fileName)
            LogFacade.info(TAG, "Target APK: ${apkFile.absolutePath}")
            // The trailing catch turns any exception from the size query or the download into a
            // final Error event, so collectors get failures as values. The file checks and size
            // query here run in the collector's context; only the downloader's flow is moved to
            // IO.
            flow {
                try {
                    // Reuse the local file when its size matches the remote object
                    if (apkFile.exists() && apkFile.length() > 0) {
                        val remoteSize = fileDownloader.getRemoteFileSize(BUCKET, objectPath)
                        if (remoteSize == apkFile.length()) {
                            emit(DownloadSuccess(apkFile))
                            return@flow
                        } else {
                            if (!apkFile.delete()) {
                                LogFacade.info(TAG, "Couldn't delete stale APK: ${apkFile.absolutePath}")
                            }
                        }
                    }
                    LogFacade.debug(TAG, "Downloading APK ${apkFile.name} from $BUCKET/$objectPath")
                    emitAll(
                        fileDownloader.download(BUCKET, apkFile, objectPath).flowOn(coroutinesContextProvider.ioDispatcher)
                    )
                } catch (t: Throwable) {
                    throw t
                }
            }
                .catch { emit(DownloadFailure(it)) }
        }
    }

    /**
     * Builds one AppUpdateUi per definition by looking up each package. When the package is not
     * installed, both installed-version fields are null and the installed == null flag is true.
     */
    fun Iterable<AppDefinition>.toUpdateUiList(context: Context): List<AppUpdateUi> {
        return map { item ->
            val pm = context.packageManager
            val installed = getInstalledPackageInfo(pm, item.`package`)
            AppUpdateUi(
                item.name,
                item.`package`,
                installed?.versionName,
                installed?.let { getVersionCode(it) },
                item.version_name,
                item.version_code,
                installed == null,
                item.icon_url,
                item.apk_path,
                item.md5,
            )
        }
    }

    private suspend fun fetchRemoteList(): AppListResponse =
        withContext(coroutinesContextProvider.ioDispatcher) {
            val objectPath = "common/app-list.json"
            val content = fileDownloader.downloadContent(BUCKET, objectPath)
            gson.fromJson(content.toString(Charsets.UTF_8), AppListResponse::class.java)
        }


    private suspend fun fetchCustomerAppRemoteList(): AppListResponse? {
        val effectiveUser = session.user ?: return null
        val flota = effectiveUser.flota_id
        val firma = effectiveUser.firma_id
        return withContext(coroutinesContextProvider.ioDispatcher) {
            // Example: flota_id 12 and firma_id 7 give "customer/fleet12/firm7/app-list.json".
            val objectPath = "customer/fleet$flota/firm$firma/app-list.json"
            val content = fileDownloader.downloadContent(BUCKET, objectPath)
            gson.fromJson(content.toString(Charsets.UTF_8), AppListResponse::class.java)
        }
    }

    /**
     * Customer entries override common ones by package. Common entries are shown only when
     * installed with a lower version code, while customer entries are also shown when not
     * installed. Example: common A(5), B(3); customer B(4), C(1); installed A 4, B 4. The result
     * is A (5 > 4) and C as an install; B is dropped from both lists. Common results come first.
     */
    private suspend fun computeUpdates(
        context: Context,
        remote: AppListResponse,
        overrideRemote: AppListResponse?,
    ): List<AppUpdateUi> = withContext(coroutinesContextProvider.mainDispatcher) {
        val overItems = overrideRemote?.apps.orEmpty()
        val newItems = remote.apps.filter { item -> overItems.none { it.`package` == item.`package` } }
        return@withContext newItems.toUpdateUiList(context)
            .filter { !it.isInstall && isUpdateAvailable(it) }
            .plus(overItems.toUpdateUiList(context).filter { it.isInstall || isUpdateAvailable(it) })
    }

    /**
     * NameNotFoundException is how "not installed" is detected, and it yields null. API 33 and
     * above needs the PackageInfoFlags overload.
     */
    private fun getInstalledPackageInfo(pm: PackageManager, packageName: String): PackageInfo? =
        try {
            if (Build.VERSION.SDK_INT >= 33) {
                pm.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(0))
            } else {
                @Suppress("DEPRECATION")
                pm.getPackageInfo(packageName, 0)
            }
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }

    /**
     * On API 28 and above, longVersionCode also carries versionCodeMajor.
     */
    private fun getVersionCode(info: PackageInfo): Long =
        if (Build.VERSION.SDK_INT >= 28) info.longVersionCode else info.versionCode.toLong()

    private fun getCommonListVersion(context: Context): Int =
        getPreferences(context).getInt(KEY_COMMON_LIST_VERSION, 0)

    private fun getCustomerListVersion(context: Context): Int =
        getPreferences(context).getInt(KEY_CUSTOMER_LIST_VERSION, 0)

    /**
     * Needs a strictly greater remote code; an equal code or a package that is not installed gives
     * false.
     */
    private fun isUpdateAvailable(update: AppUpdateUi): Boolean {
        val installed = update.installedVersionCode ?: return false
        return update.remoteVersionCode > installed
    }

    /**
     * The core-ktx edit applies asynchronously by default.
     */
    private fun saveCommonListVersion(context: Context, version: Int) {
        getPreferences(context).edit { putInt(KEY_COMMON_LIST_VERSION, version) }
    }

    private fun saveCustomerListVersion(context: Context, version: Int) {
        getPreferences(context).edit { putInt(KEY_CUSTOMER_LIST_VERSION, version) }
    }

    companion object {
        private const val TAG = "AppUpdatesRepository"
        private const val BUCKET = "app-updates"
        /**
         * Uses an "APPS APK" folder under Downloads. If that helper returns null, it falls back to
         * the path that getOrCreateFile gives for an empty name.
         */
        private fun getDownloadDirectory(): String =
            StorageHelper.getOrCreateDirectory(Environment.DIRECTORY_DOWNLOADS, "APPS APK")?.path
                ?: StorageHelper.getOrCreateFile(Environment.DIRECTORY_DOWNLOADS, "").path
        /**
         * Callers pass only the last path segment, so the file always sits directly in the
         * download folder.
         */
        private fun getApkFileIn(fileName: String): File = File("${getDownloadDirectory()}/${fileName}")

        /**
         * Stores the last seen version of each list; reads default to 0 when nothing has been
         * stored.
         */
        private const val PREFS_NAME = "app_updates_prefs"
        private const val KEY_COMMON_LIST_VERSION = "app_list_version_common"
        private const val KEY_CUSTOMER_LIST_VERSION = "app_list_version_customer"

        private fun getPreferences(context: Context): SharedPreferences =
            context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }
}
