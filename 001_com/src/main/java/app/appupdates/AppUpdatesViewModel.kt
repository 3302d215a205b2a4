/*
 * Lists available app updates, downloads one APK at a time, checks its MD5 and publishes each
 * result to the UI through LiveData. load runs on every onResume and after every download attempt.
 * It fetches the list, deletes local APK files that are not in it, and deletes the pending APK
 * once its package is no longer listed. startUpdate uses _selectedPackage as a lock and collects
 * the repository's transfer flow, sending progress, completion and failure into LiveData. Its
 * finally block releases the lock and calls load. Icons are decoded on demand into a map keyed by
 * path and recycled in onCleared, and the clear methods reset one-shot events after the UI handles
 * them.
 */
package app.appupdates

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.di8.CoroutineHolder
import com.fs.blobFiles.transfer.Complete as DownloadCompleted
import com.fs.blobFiles.transfer.Error as DownloadFailed
import com.fs.blobFiles.transfer.TransferProgress
import app.updates.AppUpdatesRepository
import app.util2.FileUtil
import com.fs.apps.model.AppUpdateUi
import eu.zalvelin.fs.commons.logger.LogFacade
import java.io.File
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AppUpdatesViewModel(
    private val app: Application,
    private val coroutinesContextProvider: CoroutineHolder,
    private val appUpdatesRepository: AppUpdatesRepository
) : ViewModel(), DefaultLifecycleObserver {

    private val _updates = MutableLiveData<List<AppUpdateUi>>(emptyList())
    val updatesLive: LiveData<List<AppUpdateUi>> = _updates

    private val _loading = MutableLiveData(true)
    val loadingLive: LiveData<Boolean> = _loading

    private val _icons = MutableLiveData<Map<String, Bitmap?>>(emptyMap())
    val iconsLive: LiveData<Map<String, Bitmap?>> = _icons

    private val _selectedPackage = MutableLiveData<String?>(null)
    val selectedPackageLive: LiveData<String?> = _selectedPackage

    private val _progress = MutableLiveData(0)
    val progressLive: LiveData<Int> = _progress

    private val _statusMessage = MutableLiveData<String?>(null)
    val statusMessageLive: LiveData<String?> = _statusMessage

    /**
     * Holds the verified file, the remote version name and the isInstall flag. It is set only
     * after the MD5 check passes, and reset by clearReadyToInstall or a new startUpdate.
     */
    private val _readyToInstall = MutableLiveData<Triple<File, String, Boolean>?>()
    val readyToInstallLive: LiveData<Triple<File, String, Boolean>?> = _readyToInstall

    /**
     * First is the item's display name; second is the error message, or "Unknown error" when there
     * is none.
     */
    private val _failure = MutableLiveData<Pair<String, String>?>()
    val failureLive: LiveData<Pair<String, String>?> = _failure

    /**
     * Package name and apkPath of the last download that passed verification. load deletes that
     * APK once the package drops out of the fetched list.
     */
    private var pendingUpdate: Pair<String, String>? = null

    fun clearFailure() {
        _failure.value = null
    }

    fun clearReadyToInstall() {
        _readyToInstall.value = null
    }

    fun clearStatusMessage() {
        _statusMessage.value = null
    }

    private fun load() {
        // Skips refreshing while a download runs, so the list and local files stay unchanged under
        // it. startUpdate's finally block calls load again once the lock is cleared.
        if (_selectedPackage.value != null) return
        _loading.value = true
        viewModelScope.launch(coroutinesContextProvider.job) {
            try {
                val items = appUpdatesRepository.fetchAppUpdates(app)
                _updates.value = items

                // Cleanup runs in its own coroutine, so _loading turns false without waiting for
                // it. runCatching keeps a failed delete from reaching the catch below.
                viewModelScope.launch(coroutinesContextProvider.ioDispatcher) {
                    runCatching {
                        appUpdatesRepository.deleteAllLocalFilesExcept(items.map { it.apkPath })
                    }
                }

                // The pending package is no longer listed as an update: remove its downloaded APK
                pendingUpdate?.let { (name, path) ->
                    if (items.none { it.packageName == name }) {
                        viewModelScope.launch(coroutinesContextProvider.ioDispatcher) {
                            runCatching { appUpdatesRepository.deleteApk(path) }
                        }
                        pendingUpdate = null
                    }
                }
            } catch (e: Exception) {
                // Fetch errors are only logged, and the previous list stays in _updates.
                LogFacade.info("AppUpdatesViewModel", "Error while fetching app updates", e)
            } finally {
                _loading.value = false
            }
        }
    }

    private suspend fun verifyIntegrity(file: File, expectedMd5: String?): Boolean {
        return withContext(coroutinesContextProvider.ioDispatcher) {
            // With no expected hash, the file is accepted without checking.
            if (expectedMd5.isNullOrBlank()) return@withContext true
            runCatching {
                // The comparison ignores case. Any error while hashing counts as a mismatch
                // through getOrDefault(false).
                val actualMd5 = FileUtil.md5(file)
                actualMd5.equals(expectedMd5, ignoreCase = true)
            }.getOrDefault(false)
        }
    }

    /**
     * Hashing finishes on the IO dispatcher before the switch to the job context where LiveData is
     * set.
     */
    private suspend fun downloadCompleted(file: File, item: AppUpdateUi) {
        val integrityOk = verifyIntegrity(file, item.md5)
        withContext(coroutinesContextProvider.job) {
            if (integrityOk) {
                _progress.value = 100
                _readyToInstall.value = Triple(file, item.remoteVersionName, item.isInstall)
                pendingUpdate = item.packageName to item.apkPath
            } else {
                // A file that fails verification is removed, and its package name is posted as the
                // status message instead of an install event.
                runCatching { file.delete() }
                _statusMessage.value = item.packageName
            }
        }
    }

    private suspend fun downloadFailed(item: AppUpdateUi, error: Throwable?) {
        LogFacade.info("AppUpdatesViewModel", "Error during APK download", error)
        withContext(coroutinesContextProvider.job) {
            _failure.value = item.name to (error?.message ?: "Unknown error")
        }
    }

    fun loadIcon(path: String?) {
        if (path.isNullOrBlank()) return
        val existing = _icons.value ?: emptyMap()
        // A path already in the map is not fetched again, even when its value is a null bitmap.
        if (existing.containsKey(path)) return

        viewModelScope.launch {
            val bitmap = try {
                val bytes = appUpdatesRepository.downloadIconBytes(path)
                // An empty response and any exception both store null for this path.
                if (bytes.isEmpty()) {
                    null
                } else {
                    withContext(coroutinesContextProvider.mainDispatcher) {
                        BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                    }
                }
            } catch (e: Exception) {
                null
            }

            // Reads the map again after suspending, so icons that other loadIcon calls stored in
            // the meantime are kept.
            val updated = (_icons.value ?: emptyMap()).toMutableMap()
            updated[path] = bitmap
            _icons.value = updated
        }
    }

    fun startUpdate(item: AppUpdateUi) {
        // Calls made while a package is selected are ignored, so only one download runs at a time.
        if (_selectedPackage.value != null) return

        // For "dir/app-1.2.apk" the name is "app-1.2.apk", which passes. A name without the ".apk"
        // ending is logged and no state changes.
        val rawFileName = item.apkPath.substringAfterLast('/')
        if (!rawFileName.endsWith(".apk")) {
            LogFacade.info("AppUpdates", "Invalid APK name: $rawFileName")
            return
        }

        _selectedPackage.value = item.packageName
        _progress.value = 0
        _statusMessage.value = null
        // Clears results from an earlier attempt, so the UI does not act on old events.
        _readyToInstall.value = null

        viewModelScope.launch(coroutinesContextProvider.ioDispatcher) {
            try {
                appUpdatesRepository.getApkFile(item.apkPath)
                    .flowOn(coroutinesContextProvider.ioDispatcher)
                    .collect { state ->
                        when (state) {
                            is TransferProgress -> withContext(coroutinesContextProvider.job) {
                                _progress.value = state.progress
                            }

                            is DownloadCompleted -> downloadCompleted(state.file, item)

                            is DownloadFailed -> downloadFailed(item, state.throwable)
                        }
                    }
            } catch (e: Throwable) {
                // Exceptions thrown by the flow itself are reported the same way as DownloadFailed
                // states.
                downloadFailed(item, e)
            } finally {
                // Runs after success, failure or cancellation. Clearing _selectedPackage first
                // lets the load call below pass its guard.
                withContext(coroutinesContextProvider.job) {
                    _selectedPackage.value = null
                    _progress.value = 0
                    load()
                }
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Null entries from failed downloads are skipped, and each decoded bitmap is recycled.
        _icons.value?.values?.filterNotNull()?.forEach { it.recycle() }
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // Refreshes the list each time the observed lifecycle resumes, unless a download is in
        // progress.
        load()
    }
}
