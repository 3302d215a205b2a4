/*
 * Works out which apps to install or update by downloading a shared app list and an optional
 * per-customer app list from a remote bucket, then comparing each entry with the installed
 * package. fetchAppUpdates is the entry point. It downloads both JSON lists and compares their
 * version numbers with the ones kept in shared preferences. If either list version went up, it
 * wipes the cached APKs, then stores the new versions and maps the entries to AppUpdateUi through
 * the package manager. getApkFile serves APKs from that same cache directory, which the delete
 * helpers prune. Network and file work runs on the io context, and list comparison runs on the
 * default context.
 */
package com.fs.apps.repository

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import androidx.core.content.edit
import com.fs.apps.model.AppDefinition
import com.fs.apps.model.AppListResponse
import com.fs.apps.model.AppUpdateUi
import com.fs.blobFiles.transfer.Complete
import com.fs.blobFiles.transfer.Error
import com.fs.blobFiles.transfer.FileDownloader
import com.fs.blobFiles.transfer.FileTransferState
import com.fs.coroutines.CoroutinesContextProvider
import com.fs.helpers.IsolatedStorageFile
import deviceinfo.Session
import com.google.gson.Gson
import eu.zalvelin.fs.commons.logger.LogFacade as LogMgr
import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext

/**
 * Keeps no mutable fields; the persistent state lives in shared preferences and in the APK
 * directory, and the session only supplies the logged-in user's fleet and firm ids.
 */
class AppUpdatesRepository(
    private val coroutinesContextProvider: CoroutinesContextProvider,
    private val fileDownloader: FileDownloader,
    private val gson: Gson,
    private val session: Session,
) {
    suspend fun fetchAppUpdates(context: Context): List<AppUpdateUi> {
        //1. Fetch remote list (common)
        val commonAppList = fetchRemoteList()

        //2. Fetch customer apps
        val customerAppListToBeUpdated =
            fetchCustomerAppRemoteList()

        //3. Get stored versions and check if we need to delete all files
        val storedCommonVersion = getStoredCommonListVersion(context)
        val storedFlotaVersion = getStoredCustomerListVersion(context)
        // A stored value of 0 means nothing was saved yet, so a first run never triggers a wipe:
        // stored 3 with remote 4 gives true, stored 0 with remote 4 gives false. A missing
        // customer list counts as version 0, so it never raises the customer flag.
        val commonVersionIncreased = storedCommonVersion > 0 && commonAppList.version > storedCommonVersion
        val flotaVersionIncreased = storedFlotaVersion > 0 && (customerAppListToBeUpdated?.version ?: 0) > storedFlotaVersion
        val shouldDeleteAll = commonVersionIncreased || flotaVersionIncreased
        if (shouldDeleteAll) {
            val reason = buildString {
                if (commonVersionIncreased) append("common $storedCommonVersion -> ${commonAppList.version}; ")
                if (flotaVersionIncreased) append("customer $storedFlotaVersion -> ${(customerAppListToBeUpdated?.version ?: 0)}; ")
            }.trim()
            LogMgr.i(TAG, "App list version increased ($reason), cleaning local APKs…")
            // Runs before the new versions are stored. A failure here is only logged, so the
            // versions below are still written.
            deleteAllFiles()
        } else {
            if (storedCommonVersion == 0) LogMgr.d(TAG, "Initializing stored common list version to ${commonAppList.version}")
            if (customerAppListToBeUpdated != null && storedFlotaVersion == 0) LogMgr.d(TAG, "Initializing stored customer list version to ${customerAppListToBeUpdated.version}")
        }
        //4. Persist new versions and compute updates.
        storeCommonListVersion(context, commonAppList.version)
        // The customer version is only written when a customer list was fetched. With nobody
        // logged in, the previously stored customer version stays as it was.
        customerAppListToBeUpdated?.let { storeCustomerListVersion(context, it.version) }

        return computeUpdates(context, commonAppList, customerAppListToBeUpdated)
    }

    /**
     * Any download or JSON parse failure propagates to fetchAppUpdates and from there to its
     * caller.
     */
    private suspend fun fetchRemoteList(): AppListResponse =
        withContext(coroutinesContextProvider.io) {
            val bytes =
                fileDownloader.downloadContent(BUCKET, REMOTE_COMMON_JSON_PATH)
            val json = bytes.toString(Charsets.UTF_8)
            gson.fromJson(json, AppListResponse::class.java)
        }

    private suspend fun fetchCustomerAppRemoteList(): AppListResponse? {
        // With no logged-in user there is no customer list, and fetchAppUpdates continues with the
        // common list alone.
        val session = session.currentLoggedInUser ?: return null
        val flotaId = session.flota_id
        val firmaId = session.firma_id

        return withContext(coroutinesContextProvider.io) {
            // With flota_id 12 and firma_id 7 the object path becomes
            // customer/fleet12/firm7/app-list.json.
            val bytes =
                fileDownloader.downloadContent(
                    BUCKET,
                    "$REMOTE_CUSTOMER_JSON_BASE_PATH/$REMOTE_FLEET_JSON_BASE_PATH$flotaId/$REMOTE_FIRM_JSON_BASE_PATH$firmaId/$REMOTE_JSON_FILE_NAME"
                )
            val json = bytes.toString(Charsets.UTF_8)
            gson.fromJson(json, AppListResponse::class.java)
        }
    }

    /**
     * Loads the whole object into memory on the io context; errors are not caught here.
     */
    suspend fun downloadIconBytes(objectPath: String): ByteArray =
        withContext(coroutinesContextProvider.io) {
            fileDownloader.downloadContent(BUCKET, objectPath)
        }

    /**
     * Returns a cold flow, so nothing touches the disk or network until it is collected.
     */
    fun getApkFile(
        objectPath: String,
    ): Flow<FileTransferState> {
        // For "apps/x/tool.apk" this gives "tool.apk"; a path without a slash is used whole.
        val apkFileName = objectPath.substringAfterLast('/')
        if (!apkFileName.endsWith(".apk"))
            return flow {
                emit(Error(IllegalArgumentException("Invalid apk name: $apkFileName")))
            }
        val target = getLocalApkFile(apkFileName)
        LogMgr.i(TAG, "Target APK: ${target.absolutePath}")
        return flow {
            try {
                // Only the byte length is compared with the remote object size to decide whether
                // the cached file can be reused.
                if (target.exists() && target.length() > 0) {
                    val remote = fileDownloader.getRemoteFileSize(
                        bucketName = BUCKET,
                        remoteFileName = objectPath
                    )
                    if (remote == target.length()) {
                        emit(Complete(target))
                        return@flow
                    } else {
                        // On a size mismatch the old file is removed so the download starts from
                        // an empty target; a failed delete is only logged.
                        val deleted = target.delete()
                        if (!deleted) {
                            LogMgr.i(TAG, "Couldn't delete stale APK: ${target.absolutePath}")
                        }
                    }
                }
                LogMgr.d(TAG, "Downloading APK ${target.name} from $BUCKET/$objectPath")
                // flowOn moves the downloader's work to the io context, while the states are
                // re-emitted in the collector's context.
                fileDownloader.download(BUCKET, target, objectPath)
                    .flowOn(coroutinesContextProvider.io)
                    .collect { emit(it) }
            } catch (t: Throwable) {
                // Rethrowing hands the failure to the catch operator below, which emits it as a
                // final Error state instead of failing the collector.
                throw t
            }
        }.catch { t ->
            emit(Error(t))
        }
    }

    /**
     * Uses the same name derivation as getApkFile, runs on the caller's thread and ignores the
     * result of the delete.
     */
    fun deleteLocalApk(objectPath: String) {
        val target = getLocalApkFile(objectPath.substringAfterLast('/'))
        if (target.exists()) {
            target.delete()
        }
    }

    /**
     * Does nothing when the directory is missing. Subdirectories are left alone, and failures are
     * logged rather than thrown.
     */
    suspend fun deleteAllFiles() {
        withContext(coroutinesContextProvider.io) {
            try {
                val dir = File(getDefaultApkDir())
                if (!dir.exists() || !dir.isDirectory) return@withContext
                dir.listFiles()?.forEach { f ->
                    if (f.isFile) {
                        val ok = runCatching { f.delete() }.getOrDefault(false)
                        if (!ok) LogMgr.i(TAG, "Couldn't delete APK: ${f.absolutePath}")
                    }
                }
            } catch (t: Throwable) {
                LogMgr.i(TAG, "Error while cleaning all local APKs: ${t.message}")
            }
        }
    }

    suspend fun deleteAllLocalFilesExcept(allowedObjectPaths: List<String>) {
        withContext(coroutinesContextProvider.io) {
            try {
                val dir = File(getDefaultApkDir())
                if (!dir.exists() || !dir.isDirectory) return@withContext
                // Files are matched by name only: ["a/b/tool.apk"] keeps tool.apk. Two allowed
                // paths that end in the same name keep that single file.
                val allowed = allowedObjectPaths
                    .map { path -> path.substringAfterLast('/', missingDelimiterValue = path) }
                    .toSet()
                dir.listFiles()?.forEach { f ->
                    if (f.isFile && f.name !in allowed) {
                        val ok = runCatching { f.delete() }.getOrDefault(false)
                        if (!ok) LogMgr.i(TAG, "Couldn't delete stale APK: ${f.absolutePath}")
                    }
                }
            } catch (t: Throwable) {
                LogMgr.i(TAG, "Error while cleaning local APKs: ${t.message}")
            }
        }
    }

    /**
     * Customer entries take priority over common entries with the same package: if common has
     * com.a at code 5 and customer has com.a at code 6, only the customer entry is evaluated. The
     * != false keeps every common app when there is no customer list. Common apps that are not
     * installed are dropped, while customer apps that are not installed appear as installs. The
     * result lists common updates first, then customer apps.
     */
    private suspend fun computeUpdates(
        context: Context,
        commonAppList: AppListResponse,
        customerAppList: AppListResponse?
    ): List<AppUpdateUi> = withContext(coroutinesContextProvider.default) {
        // Filter out common apps that are also present in customer list (avoid duplicates)
        val commonFiltered = commonAppList.apps.filter { common ->
            customerAppList?.apps?.none { existing -> existing.`package` == common.`package` } != false
        }

        // Common list depicts only apps for update
        val commonUpdates = commonFiltered.mapToAppUpdateUi(context).filter { !it.isInstall && isUpdate(it) }

        // Customer list includes installs and updates
        val flotaApps = customerAppList?.apps?.mapToAppUpdateUi(context)
            ?.filter { appUpdateUi -> appUpdateUi.isInstall || isUpdate(appUpdateUi) }
            ?: emptyList()

        commonUpdates + flotaApps
    }

    /**
     * Returns false when the app is not installed or when the codes are equal; installed 41 with
     * remote 42 gives true.
     */
    private fun isUpdate(app: AppUpdateUi): Boolean {
        // isUpdate if remote code is greater than installed code
        return app.installedVersionCode?.let { app.remoteVersionCode > it } == true
    }

    /**
     * Makes one package manager lookup per entry. isInstall is true exactly when that lookup
     * returned null.
     */
    fun Iterable<AppDefinition>.mapToAppUpdateUi(context: Context): List<AppUpdateUi> = map { app ->
        val pm = context.packageManager
        val installedInfo: PackageInfo? = getInstalledPackageInfo(pm, app.`package`)
        val installedVersionName = installedInfo?.versionName
        val installedVersionCode = installedInfo?.let { getLongVersionCodeCompat(it) }

        AppUpdateUi(
            name = app.name,
            packageName = app.`package`,
            installedVersionName = installedVersionName,
            installedVersionCode = installedVersionCode,
            remoteVersionName = app.version_name,
            remoteVersionCode = app.version_code,
            isInstall = installedInfo == null,
            icon = app.icon_url,
            apkPath = app.apk_path,
            md5 = app.md5
        )
    }

    /**
     * Flags 0 ask only for basic info. API 33 and above use the PackageInfoFlags overload. An
     * unknown package becomes null instead of an exception.
     */
    private fun getInstalledPackageInfo(pm: PackageManager, packageName: String): PackageInfo? {
        return try {
            if (Build.VERSION.SDK_INT >= 33) {
                pm.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(0))
            } else {
                @Suppress("DEPRECATION")
                pm.getPackageInfo(packageName, 0)
            }
        } catch (_: PackageManager.NameNotFoundException) {
            null
        }
    }

    /**
     * On API 28 and above the long code is read directly; older platforms widen the int
     * versionCode.
     */
    private fun getLongVersionCodeCompat(info: PackageInfo): Long {
        return if (Build.VERSION.SDK_INT >= 28) {
            info.longVersionCode
        } else {
            @Suppress("DEPRECATION")
            info.versionCode.toLong()
        }
    }

    // Version helpers
    private fun getStoredCommonListVersion(context: Context): Int {
        // Defaults to 0, the "never stored" value that the wipe check in fetchAppUpdates depends
        // on.
        return getPrefs(context).getInt(PREFS_KEY_COMMON_LIST_VERSION, 0)
    }

    private fun getStoredCustomerListVersion(context: Context): Int {
        return getPrefs(context).getInt(PREFS_KEY_CUSTOMER_LIST_VERSION, 0)
    }

    private fun storeCommonListVersion(context: Context, version: Int) {
        // The androidx edit extension applies asynchronously by default, so the write is not
        // guaranteed to be on disk when this returns.
        getPrefs(context).edit { putInt(PREFS_KEY_COMMON_LIST_VERSION, version) }
    }

    private fun storeCustomerListVersion(context: Context, version: Int) {
        getPrefs(context).edit { putInt(PREFS_KEY_CUSTOMER_LIST_VERSION, version) }
    }

    companion object {
        private const val TAG = "AppUpdatesRepository"
        /**
         * One bucket serves the app lists, the icons and the APKs.
         */
        private const val BUCKET = "app-updates"
        private const val REMOTE_COMMON_JSON_PATH = "common/app-list.json"
        private const val REMOTE_CUSTOMER_JSON_BASE_PATH = "customer"
        private const val REMOTE_FLEET_JSON_BASE_PATH = "fleet"
        private const val REMOTE_FIRM_JSON_BASE_PATH = "firm"
        private const val REMOTE_JSON_FILE_NAME = "app-list.json"

        /**
         * Both stored list versions live in this private preferences file.
         */
        private const val APP_UPDATES_PREFERENCES = "app_updates_prefs"
        private const val PREFS_KEY_COMMON_LIST_VERSION = "app_list_version_common"
        private const val PREFS_KEY_CUSTOMER_LIST_VERSION = "app_list_version_customer"

        // Filesystem helpers
        private fun getDefaultDownloadDir(): String {
            // The Downloads storage path with an empty sub-path; used only as the fallback for the
            // APK directory.
            return IsolatedStorageFile.getStoragePath(
                Environment.DIRECTORY_DOWNLOADS,
                "",
            ).path
        }

        private fun getDefaultApkDir(): String {
            val apkDir = IsolatedStorageFile.getStorageDirPath(
                Environment.DIRECTORY_DOWNLOADS,
                "APPS APK",
            )
            // When the "APPS APK" directory lookup yields null, the Downloads path is used
            // instead, and the delete helpers then list and delete files in that directory.
            return apkDir?.path ?: getDefaultDownloadDir()
        }

        private fun getLocalApkFile(fileName: String): File {
            // The path is rebuilt on each call, so it always follows whatever directory
            // getDefaultApkDir currently resolves to.
            return File("${getDefaultApkDir()}/$fileName")
        }

        private fun getPrefs(context: Context) =
            context.getSharedPreferences(APP_UPDATES_PREFERENCES, Context.MODE_PRIVATE)
    }
}
