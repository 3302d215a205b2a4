/*
 * Decides which help manual to show and publishes it as Ready, Loading or Error through a
 * LiveData. Each resume runs loadHelp, which either uses the stored manual for the device language
 * or, when the rabbit connection is up, starts a download check. That check collects transfer
 * events in viewModelScope, with the download flow moved to the IO dispatcher. Each event is
 * mapped back to a state by asking ManualStorage again what is now available.
 */
package manual

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.di8.CoroutineHolder
import com.fs.blobFiles.transfer.Error as TransferError
import com.fs.blobFiles.transfer.TransferProgress
import com.fs.blobFiles.transfer.Complete
import com.fs.FS
import eu.zalvelin.fs.commons.logger.LogFacade
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import locale.LocaleManager
import manual.downloader.ManualDownloader
import manual2.ManualStorage
import com.fs.manual.Error
import com.fs.manual.Loading
import com.fs.manual.ManualUiState
import com.fs.manual.Ready

class ManualViewModel(
    private val fs: FS,
    private val localesProvider: LocaleManager,
    private val storage: ManualStorage,
    private val downloader: ManualDownloader,
    private val coroutinesContextProvider: CoroutineHolder
) : ViewModel(), DefaultLifecycleObserver {

    /**
     * Only this class writes it; observers get the read-only state view below.
     */
    private val mutableState = MutableLiveData<ManualUiState>()
    val state: LiveData<ManualUiState> = mutableState

    /**
     * Reruns the manual lookup every time an observed lifecycle resumes, so the locale is read
     * fresh each time.
     */
    override fun onResume(owner: LifecycleOwner) {
        loadHelp()
    }

    private fun loadHelp() {
        LogFacade.verbose("ManualViewModel", "loadHelp")

        val language = localesProvider.getLocale().language
        if (storage.isManualAvailable(language)) {
            // With a manual already stored, a live connection still triggers a download check, and
            // its events decide the final state.
            if (fs.isRabbitConnected()) {
                LogFacade.debug("ManualViewModel", "notConnected, skipping")

                checkNewManual(storage, language)
            } else {
                mutableState.value = Ready(storage.getHelpFileUri(language))
            }
        } else if (fs.isRabbitConnected()) {
            checkNewManual(storage, language)
        } else {
            LogFacade.debug("ManualViewModel", "notConnected, skipping")
            mutableState.value = Error
        }
    }

    private fun checkNewManual(storage: ManualStorage, language: String) {
        viewModelScope.launch {
            downloader.maybeDownloadManual(language, storage)
                .flowOn(coroutinesContextProvider.ioDispatcher)
                .collect { event ->
                    when (event) {
                        is TransferError -> mutableState.value =
                            if (storage.isManualAvailable(language)) Ready(storage.getHelpFileUri(language)) else Error
                        is TransferProgress -> mutableState.value = Loading
                        is Complete -> {
                            // Prefer the manual in the current language, then the default language
                            when {
                                // Example: with device language fr and no French manual, a
                                // default-language manual present after the download still yields
                                // Ready with that file's Uri.
                                storage.isManualAvailable(language) -> mutableState.value =
                                    Ready(storage.getHelpFileUri(language))
                                storage.isManualAvailable(storage.getDefaultLang()) -> mutableState.value =
                                    Ready(storage.getHelpFileUri(storage.getDefaultLang()))
                                else -> mutableState.value = Error
                            }
                        }
                    }
                }
        }
    }
}
