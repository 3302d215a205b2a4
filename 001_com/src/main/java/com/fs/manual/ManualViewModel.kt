/*
 * Chooses which stored manual file the screen shows and publishes that choice as LiveData.
 * loadHelp combines local availability for the locale's language with the FS connection state,
 * then posts Ready, posts Error, or calls checkNewManual. checkNewManual collects the downloader's
 * transfer flow and maps each transfer state to Loading, Ready or Error. It checks storage again
 * once a transfer ends.
 */
package com.fs.manual

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.fs.FS
import com.fs.blobFiles.transfer.Complete
import com.fs.blobFiles.transfer.FileTransferState
import com.fs.blobFiles.transfer.TransferProgress
import com.fs.coroutines.CoroutinesContextProvider
import com.fs.locales.LocalesProvider
import com.fs.manual.downloader.ManualDownloader
import com.fs.manual.storage.ManualStorage

import eu.zalvelin.fs.commons.logger.LogFacade as LogMgr

import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

private const val TAG = "ManualViewModel"

class ManualViewModel(
    private val fs: FS,
    private val localesProvider: LocalesProvider,
    private val storage: ManualStorage,
    private val downloader: ManualDownloader,
    private val coroutinesContextProvider: CoroutinesContextProvider
) : ViewModel(), DefaultLifecycleObserver {

    /**
     * Written only through postValue; the public manualState exposes it read-only.
     */
    private val _manualState = MutableLiveData<ManualUiState>()
    val manualState: LiveData<ManualUiState> = _manualState

    /**
     * Runs only if this instance is added as an observer to a lifecycle, and each resume re-runs
     * the whole check.
     */
    override fun onResume(owner: LifecycleOwner) {
        loadHelp()
    }

    private fun loadHelp() {
        LogMgr.v(TAG, "loadHelp")
        val currentLanguage = localesProvider.currentLocale().language
        // There are four cases. Stored and connected checks for a newer manual, stored and
        // disconnected shows the file, missing and connected downloads, and missing and
        // disconnected posts Error.
        if (storage.isManualAvailable(currentLanguage)) {
            if (fs.isRabbitConnected()) {
                LogMgr.d(TAG, "notConnected, skipping")
                checkNewManual(storage, currentLanguage)
            } else {
                _manualState.postValue(Ready(storage.getHelpFileUri(currentLanguage)))
            }
        } else {
            if (fs.isRabbitConnected()) {
                checkNewManual(storage, currentLanguage)
            } else {
                LogMgr.d(TAG, "notConnected, skipping")
                _manualState.postValue(Error)
            }
        }
    }

    private fun checkNewManual(storage: ManualStorage, currentLanguage: String) {
        // Collection is tied to viewModelScope, so it is cancelled when the ViewModel is cleared.
        // flowOn moves only the upstream download to the IO context.
        viewModelScope.launch {
            val flow =
                downloader.maybeDownloadManual(currentLanguage, storage)
                    .flowOn(coroutinesContextProvider.getIO())

            flow.collect { transferState: FileTransferState ->
                when (transferState) {
                    is TransferProgress -> {
                        _manualState.postValue(Loading)
                    }
                    is Complete -> {
                        // Fall back to the default language when the current one is still unavailable
                        if (storage.isManualAvailable(currentLanguage)) {
                            _manualState.postValue(Ready(storage.getHelpFileUri(currentLanguage)))
                        } else if (storage.isManualAvailable(storage.getDefaultLanguage())){
                            _manualState.postValue(Ready(storage.getHelpFileUri(storage.getDefaultLanguage())))
                        } else {
                            _manualState.postValue(Error)
                        }
                    }
                    is com.fs.blobFiles.transfer.Error -> {
                        // A failed transfer still shows a manual already stored for the current
                        // language. The bare Error here is the UI state, because the transfer
                        // Error is fully qualified.
                        _manualState.postValue(if (storage.isManualAvailable(currentLanguage)) Ready(storage.getHelpFileUri(currentLanguage)) else Error)
                    }
                }
            }
        }
    }
}
