/*
 * Downloads objects from a MinIO bucket with the blocking MinioClient, and also reads object
 * metadata. An object can go to a local file, reported through a flow of transfer states, or
 * straight into memory as bytes. The download, hash and size paths first call isFilePresent, which
 * stats the object and treats a failed stat or a zero-size object as absent. The flow runs on
 * contextProvider.io through flowOn, and the hash and size lookups use withContext.
 */
package com.fs.blobFiles.transfer

import com.fs.coroutines.CoroutinesContextProvider
import io.minio.DownloadObjectArgs
import io.minio.GetObjectArgs
import io.minio.MinioClient
import io.minio.StatObjectArgs
import io.minio.StatObjectResponse
import java.io.File
import java.util.NoSuchElementException
import kotlin.io.readBytes
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext

@OptIn(ExperimentalCoroutinesApi::class)
class MinioFileDownloader(
    private val minioClient: MinioClient,
    private val contextProvider: CoroutinesContextProvider
) : FileDownloader {

    override suspend fun download(
        bucket: String,
        localFile: File,
        remoteFileName: String
    ): Flow<FileTransferState> {
        return callbackFlow {
            // A missing or zero-size object ends the flow with a single Error, and no local file
            // is written.
            if (!isFilePresent(bucket, remoteFileName)) {
                val fileNotFound =
                    NoSuchElementException("File $remoteFileName not found in bucket $bucket")
                trySend(Error(fileNotFound))
                close()
                return@callbackFlow
            }

            // The served client downloads in one blocking call, so the flow gets the outcome only.
            try {
                // With overwrite(true), any existing file at localFile.path is replaced; a failure
                // here is sent as Error instead of escaping the flow.
                minioClient.downloadObject(
                    DownloadObjectArgs.builder()
                        .bucket(bucket)
                        .overwrite(true)
                        .`object`(remoteFileName)
                        .filename(localFile.path)
                        .build()
                )
                trySend(Complete(localFile))
            } catch (e: Exception) {
                trySend(Error(e))
            }
            close()
            // callbackFlow needs the channel closed before its block returns, and close() above
            // has already done that after the single terminal state.
            awaitClose()
        }.flowOn(contextProvider.io)
    }

    /**
     * A failure while opening or reading gives an empty array, so callers cannot tell it apart
     * from an empty object.
     */
    override suspend fun downloadContent(bucket: String, remoteFileName: String): ByteArray {
        val stream =
            runCatching {
                minioClient.getObject(
                    GetObjectArgs.builder().bucket(bucket)
                        .`object`(remoteFileName)
                        .build()
                )
            }.getOrNull()
                ?: return byteArrayOf()
        return runCatching { stream.readBytes() }
            .also {
                // A failure while closing does not discard the bytes already read
                runCatching { withContext(contextProvider.io) { stream.close() } }
            }
            .getOrElse {
                byteArrayOf()
            }
    }

    override suspend fun getRemoteFileHash(bucketName: String, remoteFileName: String): String {
        return withContext(contextProvider.io) {
            if (isFilePresent(bucketName, remoteFileName)) {
                // A present object costs two stat calls: one in isFilePresent and one here for the
                // etag.
                statObject(bucketName, remoteFileName).etag()
            } else {
                ""
            }
        }
    }

    override suspend fun getRemoteFileSize(bucketName: String, remoteFileName: String): Long {
        return withContext(contextProvider.io) {
            if (isFilePresent(bucketName, remoteFileName)) {
                statObject(bucketName, remoteFileName).size()
            } else {
                // Zero-size objects also land here, because isFilePresent rejects them.
                0
            }
        }
    }

    override suspend fun isFilePresent(bucketName: String, remoteFileName: String): Boolean {
        return try {
            statObject(bucketName, remoteFileName).size() > 0L
        } catch (e: Exception) {
            false
        }
    }

    /**
     * This blocking call throws when the bucket or object is absent, and isFilePresent turns that
     * into false.
     */
    private fun statObject(bucketName: String, remoteFileName: String): StatObjectResponse {
        val statObject = minioClient.statObject(
            StatObjectArgs.builder().bucket(bucketName).`object`(remoteFileName).build()
        )
        return statObject
    }
}
