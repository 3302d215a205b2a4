/*
 * Declares suspending remote-storage reads: presence, size and hash checks on a bucket object,
 * plus downloads either into memory or into a local file reported through a Flow of transfer
 * states.
 */
package com.fs.blobFiles.transfer

import java.io.File
import kotlinx.coroutines.flow.Flow

interface FileDownloader {
    suspend fun isFilePresent(
        bucketName: String,
        remoteFileName: String
    ): Boolean

    suspend fun getRemoteFileSize(
        bucketName: String,
        remoteFileName: String
    ): Long

    suspend fun getRemoteFileHash(
        bucketName: String,
        remoteFileName: String
    ): String

    /**
     * Returns the whole remote object as one byte array, with no progress states, unlike download.
     */
    suspend fun downloadContent(
        bucket: String,
        remoteFileName: String
    ): ByteArray

    /*
     * Download file into [localFile]
     * (optional) [remoteFileName]: filename of the file on the server side
     */
    suspend fun download(
        bucket: String,
        localFile: File,
        remoteFileName: String = localFile.name
    ): Flow<FileTransferState>
}
