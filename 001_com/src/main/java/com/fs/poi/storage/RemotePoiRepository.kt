/*
 * Keeps a local POI file in step with one remote object through FileDownloader. needsRefresh
 * checks that the remote object exists and compares MD5 hashes of the two copies. refresh deletes
 * the local copy, ensures its directory and maps download events to success flags. Both list
 * queries return empty lists.
 */
package com.fs.poi.storage

import com.fs.blobFiles.transfer.Complete
import com.fs.blobFiles.transfer.FileDownloader
import com.fs.blobFiles.transfer.TransferProgress
import com.fs.poi.model.PoiItem
import eu.zalvelin.fs.commons.utils.FileUtil
import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

class RemotePoiRepository(
    private val data: RemoteObjectData,
    private val fileDownloader: FileDownloader,
    private val localPoiDirPath: String
) : PoiRepository {

    override suspend fun needsRefresh(): Boolean {
        // A missing remote object means no refresh, even when no local file exists.
        if (!fileDownloader.isFilePresent(data.bucket, remoteFileName())) {
            return false
        }
        val localFile = File(localPoiDirPath, data.fileName)
        if (!localFile.exists()) {
            return true
        }
        val remoteMd5 = fileDownloader.getRemoteFileHash(data.bucket, remoteFileName())
        // Any hash mismatch, such as after the remote object changed, marks the local copy stale.
        return remoteMd5 != FileUtil.getMD5(localFile)
    }

    override suspend fun refresh(): Flow<Boolean> {
        if (false == fileDownloader.isFilePresent(data.bucket, remoteFileName())) {
            return flow {
                emit(false)
            }
        }

        val localFile = File(localPoiDirPath, data.fileName)
        // Deleted first, so the exists check in the mapped flow passes only for a newly written
        // file.
        localFile.delete()

        // ensure poi directory is present
        val localPoiDir = File(localPoiDirPath)
        if (!localPoiDir.exists()) {
            localPoiDir.mkdir()
        }

        // Progress events are dropped, and each remaining event becomes true only when it is
        // Complete and the file is on disk.
        return fileDownloader
            .download(
                data.bucket,
                localFile,
                remoteFileName()
            )
            .filterNot { it is TransferProgress }
            .map { it is Complete && localFile.exists() }
    }

    override suspend fun getPoiList(): List<PoiItem> {
        return emptyList()
    }

    override suspend fun getPoiList(query: String): List<PoiItem> {
        return emptyList()
    }

    private fun remoteFileName(): String {
        // With the default empty path this yields a leading slash, e.g. "/poi.db".
        return "${data.path}/${data.fileName}"
    }
}
