package com.fs.blobFiles.transfer

import java.io.File
import kotlinx.coroutines.flow.Flow

/**
 * Bucket names are plain strings, such as BucketDetails.bucketToStore; upload reports its outcome
 * as a FileTransferState flow.
 */
interface FileUploader {
    suspend fun bucketExists(bucketName: String): Boolean

    suspend fun makeBucket(bucketName: String)

    suspend fun fileExists(bucketName: String, remoteFileName: String): Boolean

    /**
     * Upload file [localFile]
     * (optional) [remoteFileName]: filename used in server-side when saving the file
     */
    suspend fun upload(bucketName: String, localFile: File, remoteFileName: String = localFile.name): Flow<FileTransferState>
}
