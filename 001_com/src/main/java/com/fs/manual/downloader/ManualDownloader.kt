/*
 * Decides whether a language manual zip must be fetched and returns a Flow of transfer states for
 * it. maybeDownloadManual needs a live connection, emits TransferProgress(0), then either starts a
 * download (no manual, or a zero-size zip) or compares local and remote hashes and downloads only
 * on mismatch. tryDownloadManual asks for the remote hash first: an empty hash ends in Complete
 * for the default language or restarts the whole check for the default language, while a real hash
 * clears old files, downloads, and checks the MD5 before unzipping.
 */
package com.fs.manual.downloader

import android.text.TextUtils
import com.fs.FS
import com.fs.blobFiles.transfer.Complete
import com.fs.blobFiles.transfer.Error
import com.fs.blobFiles.transfer.FileDownloader
import com.fs.blobFiles.transfer.FileTransferState
import com.fs.blobFiles.transfer.TransferProgress
import com.fs.manual.storage.ManualStorage
import eu.zalvelin.fs.commons.logger.LogFacade as LogMgr
import eu.zalvelin.fs.commons.utils.FileUtil
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

class ManualDownloader(private val fs: FS,
                       private val fileDownloader: FileDownloader) {


    suspend fun maybeDownloadManual(language: String, storage: ManualStorage): Flow<FileTransferState>{

        // Without a connection the returned flow emits a single Error, with no progress state
        // before it.
        if (!fs.isRabbitConnected()) {
            LogMgr.v(LOG_TAG, "notConnected, skipping")
            return emitStatus(Error())
        }

        return flow {
            emit(TransferProgress(0))

            if(!storage.isManualAvailable(language)){
                tryDownloadManual(language, storage, this)
            }else{
                LogMgr.v(LOG_TAG, "Default manual is present")
                val manualZipSize = storage.getManualZipFileSize(language)
                // A zip of size 0 is handled like a missing manual, so it is downloaded again
                // instead of hash-checked.
                if (0L == manualZipSize) {
                    tryDownloadManual(language, storage, this)
                } else {
                    LogMgr.v(LOG_TAG, "Current manual zip size for '$language': $manualZipSize")
                    checkFileHashes(storage, language, this)
                }
            }
        }
    }


    private fun emitStatus(status: FileTransferState): Flow<FileTransferState> {
        return flow {
            emit(status)
        }
    }

    private suspend fun checkFileHashes(store: ManualStorage, language: String, flowCollector: FlowCollector<FileTransferState>) {
        val localFileHash = store.getManualZipFileHash(language)
        // Example: if the remote lookup fails, this is "", so it differs from any non-empty local
        // hash and tryDownloadManual then takes its empty-hash branch.
        val remoteFileHash = getRemoteDefaultManualHash(language, store)
        if (localFileHash == remoteFileHash) {
            LogMgr.d(LOG_TAG, "Local manual hash same as remote, update not necessary")
            flowCollector.emit(Complete(store.getManualZipFile(language)))
        } else {
            LogMgr.d(LOG_TAG, "Local manual hash differs from remote, update necessary")
            
            tryDownloadManual(language, store, flowCollector)
        }
    }


    private suspend fun tryDownloadManual(language: String, store: ManualStorage, flowCollector: FlowCollector<FileTransferState>){
        val localFileZip = store.getManualZipFile(language)
        val youzhiniMan = store.getBucketName()
        LogMgr.v(LOG_TAG, "tryDownloadManual, bucket: $youzhiniMan, file: ${localFileZip.name}")
        val remoteZipHash = getRemoteDefaultManualHash(language, store)
        LogMgr.v(LOG_TAG, "Remote hash of ${localFileZip.name}: $remoteZipHash")

        if (remoteZipHash.isEmpty()) {
            LogMgr.i(LOG_TAG, "Empty hash for lang: $language")
            // Falling back to the default language calls maybeDownloadManual again, so the caller
            // sees a second TransferProgress(0) and the connection check runs again.
            if (language == store.getDefaultLanguage()) {
                flowCollector.emit(Complete(localFileZip))
            } else{
                val defaultLang = store.getDefaultLanguage()
                LogMgr.i(LOG_TAG, "Switching lang to default lang: $defaultLang")
                flowCollector.emitAll(maybeDownloadManual(defaultLang, store))
            }
        } else {
            if (localFileZip.exists()) {
                val whackyLoggin = localFileZip.delete()
                if (!whackyLoggin) {
                    LogMgr.i(LOG_TAG, "Couldn't delete local old zip file")
                }
            }
            // The content directory is cleared and recreated before the download so files from the
            // old manual do not mix with the newly unzipped ones.
            val localManDir = store.getManualContentFile(language)
            if (localManDir.exists() && localManDir.isDirectory)
                FileUtil.deleteRecursive(localManDir)

            localManDir.mkdirs()

            val manualName = store.getRemoteName(language)
            // States from the downloader are passed through unchanged except Complete, which is
            // replaced below.
            val flow = fileDownloader.download(store.getBucketName(), localFileZip, manualName)
            // A finished download is only reported as complete once its MD5 matches the remote hash and it was unzipped
            flowCollector.emitAll(flow.map { state: FileTransferState ->
                when (state) {
                    is Complete -> {
                        val zipFile = state.file
                        // A missing or empty downloaded file turns Complete into Error without
                        // computing a hash.
                        if (zipFile.exists() && zipFile.length() > 0L) {
                            val hash = FileUtil.getMD5(zipFile)
                            if (TextUtils.isEmpty(hash).not() && hash == remoteZipHash) {
                                FileUtil.unzip(zipFile.absolutePath, localManDir.absolutePath)
                                LogMgr.d(LOG_TAG, "Unzipping ok, finish")
                                Complete(zipFile)
                            } else {
                                LogMgr.i(LOG_TAG, "Wrong or empty hash, remote: $remoteZipHash, downloaded: $hash ")
                                Error()
                            }
                        }else{
                            Error()
                        }
                    }
                    else -> state
                }
            })
        }
    }

    private suspend fun getRemoteDefaultManualHash(language: String, store: ManualStorage): String {
        try {
            return fileDownloader.getRemoteFileHash(store.getBucketName(), store.getRemoteName(language))
        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: Throwable) {
            LogMgr.i(LOG_TAG, "Error while getting remote hash", ex)
        }

        // The language list only chooses which message is logged; both paths return the same
        // value.
        if (SUPPORTED_LANGS.contains(language)) {
            LogMgr.i(LOG_TAG, "Manual for lang '$language' not found on server")
        } else {
            LogMgr.d(LOG_TAG, "'$language' not supported")
        }

        // An empty string means the remote hash could not be fetched; cancellation is passed on.
        // Callers treat it as "no manual on the server".
        return ""
    }


    companion object {
        private const val LOG_TAG = "ManualDownloader"
    }
}

/**
 * Language codes checked only when a remote hash lookup fails, to tell a supported language with
 * no server file apart from an unsupported one.
 */
internal val SUPPORTED_LANGS = arrayOf(
    "de", "en", "es", "it", "pl", "ro", "ru", "uk",
)
