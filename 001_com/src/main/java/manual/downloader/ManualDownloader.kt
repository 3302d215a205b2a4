/*
 * Decides whether a manual zip for a language must be fetched, and reports the outcome as a flow
 * of transfer states. maybeDownloadManual is the entry point: it emits zero progress, then either
 * compares the local and remote hashes through checkFileHashes or goes straight to
 * tryDownloadManual. tryDownloadManual clears old files, downloads the zip, checks its MD5 against
 * the remote hash and unzips it. All helpers emit into the one FlowCollector passed down from the
 * flow builder, so their states arrive in the order the steps run.
 */
package manual.downloader

import android.text.TextUtils
import com.fs.blobFiles.transfer.Error as DownloadFailure
import com.fs.blobFiles.transfer.FileTransferState as DownloadStatus
import com.fs.blobFiles.transfer.Complete as DownloadSuccess
import com.fs.blobFiles.transfer.FileDownloader
import com.fs.blobFiles.transfer.TransferProgress
import app.util2.FileUtil
import com.fs.FS
import eu.zalvelin.fs.commons.logger.LogFacade
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import manual2.ManualStorage

class ManualDownloader(
  private val fs: FS,
  private val fileDownloader: FileDownloader)
{
  /**
   * Equal hashes mean the stored zip is reused as the result; otherwise a download runs, which
   * queries the remote hash a second time.
   */
  private suspend fun checkFileHashes(
    storage: ManualStorage,
    lang: String,
    collector: FlowCollector<DownloadStatus>)
  {
    val localHash = storage.getZipFileHash(lang)
    val remoteHash = getRemoteDefaultManualHash(lang, storage)
    if (localHash == remoteHash) {
      LogFacade.d(TAG, "Local manual hash same as remote, update not necessary")
      collector.emit(DownloadSuccess(storage.getZipFile(lang)))
    } else {
      LogFacade.d(TAG, "Local manual hash differs from remote, update necessary")
      tryDownloadManual(lang, storage, collector)
    }
  }

  /**
   * Any failure but cancellation is turned into "", which callers read as "no remote manual". The
   * language list only decides which message is logged.
   */
  private suspend fun getRemoteDefaultManualHash(lang: String, storage: ManualStorage): String {
    try {
      return fileDownloader.getRemoteFileHash(storage.getStorageName(), storage.getZipUrlPath(lang))
    } catch (e: CancellationException) {
      throw e
    } catch (e: Throwable) {
      LogFacade.i(TAG, "Error while getting remote hash", e)
      if (LanguageCodes.getLanguages().contains(lang)) {
        LogFacade.i(TAG, "Manual for lang '$lang' not found on server")
      } else {
        LogFacade.d(TAG, "'$lang' not supported")
      }
    }
    // If exception occurs => return empty - no hash
    return ""
  }

  private suspend fun tryDownloadManual(
    lang: String,
    storage: ManualStorage,
    collector: FlowCollector<DownloadStatus>)
  {
    val file = storage.getZipFile(lang)
    LogFacade.v(TAG, "tryDownloadManual, bucket: ${storage.getStorageName()}, file: ${file.name}")
    val remoteHash = getRemoteDefaultManualHash(lang, storage)
    LogFacade.v(TAG, "Remote hash of ${file.name}: $remoteHash")
    // An empty hash means the remote lookup failed, so no download is tried.
    if (remoteHash.isNotEmpty()) {
      // The old zip is removed before downloading; a failed delete is only logged and the download
      // still proceeds.
      if (file.exists() && !file.delete()) {
        LogFacade.i(TAG, "Couldn't delete local old zip file")
      }
      val tmpDir = storage.getLangDir(lang)
      // The language directory is wiped and recreated so the unzip target starts empty.
      if (tmpDir.exists() && tmpDir.isDirectory) FileUtil.deleteRecursively(tmpDir)
      tmpDir.mkdirs()
      val downloadFlow = fileDownloader.download(storage.getStorageName(), file, storage.getZipUrlPath(lang))
      // Progress and error states pass through unchanged; only a Complete state is checked and
      // turned into success or failure.
      collector.emitAll(downloadFlow.map {
        if (it is DownloadSuccess) {
          val downloadedFile = it.file
          if (downloadedFile.exists() && downloadedFile.length() > 0) {
            val downloadedHash = FileUtil.md5(downloadedFile)
            // The zip is unzipped only when its MD5 is non-empty and matches the remote hash; a
            // mismatch yields a failure and leaves the zip unextracted.
            if (!TextUtils.isEmpty(downloadedHash) && downloadedHash == remoteHash) {
              FileUtil.unzip(downloadedFile.absolutePath, tmpDir.absolutePath)
              LogFacade.d(TAG, "Unzipping ok, finish")
              DownloadSuccess(downloadedFile)
            } else {
              LogFacade.i(TAG, "Wrong or empty hash, remote: $remoteHash, downloaded: $downloadedHash ")
              DownloadFailure()
            }
          } else {
            DownloadFailure()
          }
        } else {
          it
        }
      })
    } else {
      LogFacade.i(TAG, "Empty hash for lang: $lang")
      // The default language has nothing to fall back to, so its zip file is emitted as the
      // result.
      if (lang == storage.getDefaultLang()) {
        collector.emit(DownloadSuccess(file))
      } else {
        val defaultLang = storage.getDefaultLang()
        LogFacade.i(TAG, "Switching lang to default lang: $lang")
        // Restarts the whole check for the default language, including the connection test and
        // zero progress.
        collector.emitAll(maybeDownloadManual(defaultLang, storage))
      }
    }
  }


  private fun emitStatus(status: DownloadStatus): Flow<DownloadStatus> = flow { emit(status) }

  suspend fun maybeDownloadManual(lang: String, storage: ManualStorage): Flow<DownloadStatus> {
    // Connection is checked when this method is called, not when the returned flow is collected.
    if (!fs.isRabbitConnected()) {
      LogFacade.v(TAG, "notConnected, skipping")
      return emitStatus(DownloadFailure())
    }
    return flow {
      emit(TransferProgress(0))
      if (!storage.isManualAvailable(lang)) {
        tryDownloadManual(lang, storage, this)
      } else {
        LogFacade.v(TAG, "Default manual is present")
        val size = storage.getZipFileSize(lang)
        // A zero-length zip counts as missing, so it is downloaded without comparing hashes.
        if (size == 0L) {
          tryDownloadManual(lang, storage, this)
        } else {
          LogFacade.v(TAG, "Current manual zip size for '$lang': $size")
          checkFileHashes(storage, lang, this)
        }
      }
    }
  }

  companion object {
    private const val TAG = "ManualDownloader"
  }
}
