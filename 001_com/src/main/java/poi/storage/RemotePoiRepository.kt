/*
 * Keeps a local POI file in step with a remote object. isAvailable checks that the object exists
 * and compares its hash with the local file's MD5, and refresh downloads it again. Both list
 * queries return empty lists here.
 */
package poi.storage

import com.fs.blobFiles.transfer.Complete as DownloadComplete
import com.fs.blobFiles.transfer.FileDownloader
import com.fs.blobFiles.transfer.TransferProgress
import com.fs.poi.storage.RemoteObjectData as PoiSource
import app.util2.FileUtil
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import poi.PoiItem
import java.io.File

class RemotePoiRepository(
        private val data: PoiSource,
        private val fileDownloader: FileDownloader,
        private val localPoiDirPath: String
) : PoiRepository {

    /**
     * Object key under the bucket: for path "poi" and file "a.db" it is "poi/a.db".
     */
    private val remotePath: String get() = "${data.path}/${data.fileName}"

    override suspend fun getPoiList(): List<PoiItem> {
        return emptyList()
    }

    override suspend fun getPoiList(query: String): List<PoiItem> {
        return emptyList()
    }

    // A refresh is needed when there is no local copy or its md5 differs from the remote one.
    override suspend fun isAvailable(): Boolean {
        // Without a remote object there is nothing to fetch, so this returns false even when a
        // local file exists.
        if (!fileDownloader.isFilePresent(data.bucket, remotePath)) return false
        val file = File(localPoiDirPath, data.fileName)
        if (!file.exists()) return true
        val remoteHash = fileDownloader.getRemoteFileHash(data.bucket, remotePath)
        val localHash = FileUtil.md5(file)
        return remoteHash != localHash
    }

    override suspend fun refresh(): Flow<Boolean> {
        if (!fileDownloader.isFilePresent(data.bucket, remotePath)) return flow { emit(false) }
        val file = File(localPoiDirPath, data.fileName)
        // The old copy is deleted before the download starts, so it is gone even if the download
        // fails.
        file.delete()
        val dir = File(localPoiDirPath)
        // mkdir creates only the last directory level, so the parent path must already exist.
        if (!dir.exists()) dir.mkdir()
        // Progress events are dropped, and any other event maps to true only if it is a completion
        // and the file is on disk.
        return fileDownloader.download(data.bucket, file, remotePath)
                .filterNot { it is TransferProgress }
                .map { it is DownloadComplete && file.exists() }
    }
}
