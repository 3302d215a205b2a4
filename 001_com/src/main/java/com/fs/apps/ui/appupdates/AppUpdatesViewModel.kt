/*
 * Backs an app-updates screen: it fetches the list of available updates, loads and caches icons,
 * downloads one APK at a time with progress, checks its MD5 and then exposes an install request to
 * the UI. Each resume calls load, which refreshes the list and deletes local files that no longer
 * match it. startUpdate collects the repository's transfer flow, and on completion
 * downloadCompleted verifies the file and records it for later cleanup. _currentOperationPackage
 * is the shared gate: while it is set, both load and a second startUpdate return early. The
 * one-shot LiveData values stay set until the UI calls the matching clear method.
 */
package com.fs.apps.ui.appupdates

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fs.apps.model.AppUpdateUi
import com.fs.apps.repository.AppUpdatesRepository
import com.fs.blobFiles.transfer.Complete
import com.fs.blobFiles.transfer.Error as TransferError
import com.fs.blobFiles.transfer.TransferProgress
import com.fs.coroutines.CoroutinesContextProvider
import eu.zalvelin.fs.commons.logger.LogFacade as LogMgr
import eu.zalvelin.fs.commons.utils.FileUtil
import java.io.File
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.flowOn

/**
 * onResume only runs if the screen adds this instance as an observer to a lifecycle, because it
 * comes from DefaultLifecycleObserver.
 */
class AppUpdatesViewModel(
    private val app: Application,
    private val coroutinesContextProvider: CoroutinesContextProvider,
    private val appUpdatesRepository: AppUpdatesRepository
) : ViewModel(), DefaultLifecycleObserver {

    private val _items = MutableLiveData<List<AppUpdateUi>>(emptyList())
    val items: LiveData<List<AppUpdateUi>> = _items

    private val _isLoading = MutableLiveData(true)
    val isLoading: LiveData<Boolean> = _isLoading

    /**
     * Keyed by icon object path, and a null value records a failed or empty download so that
     * loadIcon does not try it again.
     */
    private val _icons = MutableLiveData<Map<String, Bitmap?>>(emptyMap())
    val icons: LiveData<Map<String, Bitmap?>> = _icons

    /**
     * Holds the package being downloaded, and is non-null from startUpdate until its finally
     * block.
     */
    private val _currentOperationPackage = MutableLiveData<String?>(null)
    val currentOperationPackage: LiveData<String?> = _currentOperationPackage

    private val _progress = MutableLiveData(0)
    val progress: LiveData<Int> = _progress

    private val _integrityErrorPackage = MutableLiveData<String?>(null)
    val integrityErrorPackage: LiveData<String?> = _integrityErrorPackage

    /** Emitted when a downloaded APK passes integrity checks and is ready to install. */
    private val _installRequest = MutableLiveData<Triple<File, String, Boolean>?>()
    /**
     * The triple holds the verified file, the remote version name and the item's isInstall flag,
     * in that order.
     */
    val installRequest: LiveData<Triple<File, String, Boolean>?> = _installRequest

    /** APK download failed; pair is app name and error message. */
    private val _apkDownloadError = MutableLiveData<Pair<String, String>?>()
    val apkDownloadError: LiveData<Pair<String, String>?> = _apkDownloadError

    /**
     * Set once a downloaded APK has passed the integrity check.
     * Holds packageName -> apkPath pending cleanup. Cleared in [load] once the package
     * no longer appears in the update list.
     */
    private var pendingApkCleanup: Pair<String, String>? = null

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        load()
    }

    override fun onCleared() {
        super.onCleared()
        // Recycles every cached bitmap when the ViewModel goes away, skipping the null entries
        // left by failed loads.
        _icons.value?.forEach { (_, bitmap) -> bitmap?.recycle() }
    }

    private fun load() {
        // Skip reloading while a download is in progress.
        if (_currentOperationPackage.value != null) return

        // Set before the launch and reset in finally, so the spinner clears even when the fetch
        // throws.
        _isLoading.value = true
        viewModelScope.launch(coroutinesContextProvider.main) {
            try {
                val list = appUpdatesRepository.fetchAppUpdates(app)
                _items.value = list

                // Runs on its own IO coroutine so deletion does not hold up the list update. Any
                // failure is swallowed. Only files whose paths appear in the new list are kept.
                viewModelScope.launch(coroutinesContextProvider.io) {
                    runCatching {
                        appUpdatesRepository.deleteAllLocalFilesExcept(list.map { it.apkPath })
                    }
                }

                // Delete the cached APK once its package no longer appears in the update list.
                pendingApkCleanup
                    ?.takeIf { (packageName, _) -> list.none { it.packageName == packageName } }
                    ?.let { (_, apkPath) ->
                        viewModelScope.launch(coroutinesContextProvider.io) {
                            runCatching { appUpdatesRepository.deleteLocalApk(apkPath) }
                        }
                        // Cleared only once the package has left the list. If it is still listed,
                        // the APK is kept and checked again on the next load.
                        pendingApkCleanup = null
                    }
            } catch (e: Exception) {
                // On failure items keeps its previous value, and the error is only logged.
                LogMgr.i("AppUpdatesViewModel", "Error fetching app updates", e)
            } finally {
                _isLoading.value = false
            }
        }
    }

    fun loadIcon(objectPath: String?) {
        if (objectPath.isNullOrBlank()) return
        // Checking for the key rather than a non-null value stops retries of failed icons too.
        // Calls made before a first load finishes can still each launch a download.
        if (_icons.value?.containsKey(objectPath) == true) return

        viewModelScope.launch {
            val bitmap = try {
                // An empty byte array is treated as no icon. Decoding runs on the default
                // dispatcher, and decodeByteArray yields null for bytes it cannot decode.
                appUpdatesRepository.downloadIconBytes(objectPath).takeIf { it.isNotEmpty() }?.let { bytes ->
                    withContext(coroutinesContextProvider.default) {
                        BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                    }
                }
            } catch (e: Exception) {
                null
            }

            // Copies into a new map so observers receive a new object rather than a mutated one.
            val newMap = _icons.value.orEmpty().toMutableMap()
            newMap[objectPath] = bitmap
            _icons.value = newMap
        }
    }

    fun startUpdate(item: AppUpdateUi) {
        if (_currentOperationPackage.value != null) return

        // For example, "files/app.apk" gives "app.apk" and passes, while "files/app" gives "app"
        // and is rejected before any state changes.
        val apkName = item.apkPath.substringAfterLast('/')
        if (!apkName.endsWith(".apk")) {
            LogMgr.i("AppUpdates", "Invalid APK name: $apkName")
            return
        }

        // Set synchronously before launching, so a second tap returns at the guard above.
        _currentOperationPackage.value = item.packageName
        _progress.value = 0
        _integrityErrorPackage.value = null
        _installRequest.value = null

        viewModelScope.launch(coroutinesContextProvider.io) {
            try {
                appUpdatesRepository.getApkFile(item.apkPath)
                    .flowOn(coroutinesContextProvider.io)
                    .collect { state ->
                        when (state) {
                            is TransferProgress -> {
                                // LiveData.setValue must run on the main thread, while the flow is
                                // collected on IO.
                                withContext(coroutinesContextProvider.main) {
                                    _progress.value = state.progress
                                }
                            }

                            is Complete -> downloadCompleted(
                                state.file,
                                item
                            )

                            is TransferError -> downloadFailed(
                                item,
                                state.throwable
                            )
                        }
                    }
            } catch (t: Throwable) {
                // Also catches exceptions thrown inside collect, including those from
                // downloadCompleted.
                downloadFailed(item, t)
            } finally {
                // Resetting the gate before load lets that load run, since load returns early
                // while an operation is set.
                withContext(coroutinesContextProvider.main) {
                    _currentOperationPackage.value = null
                    _progress.value = 0
                    load()
                }
            }
        }
    }

    private suspend fun downloadFailed(item: AppUpdateUi, t: Throwable?) {
        LogMgr.i("AppUpdatesViewModel", "Error during APK download", t)
        withContext(coroutinesContextProvider.main) {
            // Falls back to a fixed text when the throwable or its message is null.
            _apkDownloadError.value = item.name to (t?.message ?: "Unknown error")
        }
    }

    private suspend fun downloadCompleted(localFile: File, item: AppUpdateUi) {
        // Hashing happens on IO before switching to main to publish the result.
        val ok = verifyIntegrity(localFile, item.md5)

        withContext(coroutinesContextProvider.main) {
            if (ok) {
                _progress.value = 100

                _installRequest.value = Triple(
                    localFile,
                    item.remoteVersionName,
                    item.isInstall
                )

                // Remembers the APK so that load deletes it once the package no longer appears in
                // the update list.
                pendingApkCleanup = item.packageName to item.apkPath
            } else {
                // A file that fails the check is deleted, and errors from the delete are ignored.
                runCatching { localFile.delete() }
                _integrityErrorPackage.value = item.packageName
            }
        }
    }

    private suspend fun verifyIntegrity(file: File, md5: String?): Boolean {
        return withContext(coroutinesContextProvider.io) {
            // A null or blank expected hash skips the check and counts as a pass.
            if (md5.isNullOrBlank()) return@withContext true

            runCatching {
                // The comparison ignores case, so upper- and lower-case hex both match. Any
                // exception while hashing counts as a failure.
                FileUtil.getMD5(file).equals(md5, ignoreCase = true)
            }.getOrDefault(false)
        }
    }

    /**
     * The clear methods reset one-shot values after the UI has handled them, so they are not
     * delivered again when observed anew.
     */
    fun clearIntegrityError() {
        _integrityErrorPackage.value = null
    }

    fun clearInstallRequest() {
        _installRequest.value = null
    }

    fun clearApkDownloadError() {
        _apkDownloadError.value = null
    }
}
