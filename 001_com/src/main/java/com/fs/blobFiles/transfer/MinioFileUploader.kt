/*
 * Uploads files to MinIO and checks whether buckets and objects exist, implementing FileUploader
 * on top of an injected MinioClient. The upload flow emits one state, Complete or Error, and then
 * closes. The bucket and existence calls run their blocking client requests on the IO context from
 * the provider.
 */
package com.fs.blobFiles.transfer

import com.fs.coroutines.CoroutinesContextProvider
import io.minio.BucketExistsArgs
import io.minio.MakeBucketArgs
import io.minio.MinioClient
import io.minio.PutObjectArgs
import io.minio.StatObjectArgs
import io.sentry.instrumentation.file.SentryFileInputStream
import java.io.File
import java.io.FileInputStream
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

class MinioFileUploader(
    private val minioClient: MinioClient,
    private val contextProvider: CoroutinesContextProvider,
) : FileUploader {
    override suspend fun upload(
        bucketName: String,
        localFile: File,
        remoteFileName: String
    ): Flow<FileTransferState> = callbackFlow {
        // The served client uploads in one blocking call, so the flow gets the outcome only.
        try {
            // The stream goes through Sentry's file instrumentation, and use closes it once
            // putObject returns or throws; the file's length gives the object size, and -1 leaves
            // the part size to the client.
            SentryFileInputStream.Factory.create(FileInputStream(localFile), localFile).use { stream ->
            minioClient.putObject(
                PutObjectArgs.builder()
                    .bucket(bucketName)
                    .`object`(remoteFileName)
                    .stream(
                        stream,
                        localFile.length(),
                        -1
                    ).build()
            )
            }
            trySend(Complete(localFile))
        } catch (e: Exception) {
            // Any exception becomes an Error state instead of failing the flow, including a
            // missing local file when the stream is opened.
            trySend(Error(e))
        }
        // Closing the channel lets collectors finish after the single emitted state.
        close()
        // Without it, callbackFlow fails as soon as the block returns.
        awaitClose()
    }

    override suspend fun makeBucket(bucketName: String) {
        withContext(contextProvider.io) {
            minioClient.makeBucket(
                MakeBucketArgs.builder()
                    .bucket(bucketName)
                    .build()
            )
        }
    }

    override suspend fun bucketExists(bucketName: String): Boolean =
        withContext(contextProvider.io) {
            minioClient.bucketExists(
                BucketExistsArgs.builder()
                    .bucket(bucketName)
                    .build()
            )
        }

    override suspend fun fileExists(
        bucketName: String,
        remoteFileName: String
    ): Boolean = withContext(contextProvider.io) {
        // Any failure of statObject yields false, not only a missing object, and a zero-byte
        // object also counts as absent.
        try {
            val statObject = minioClient.statObject(
                StatObjectArgs.builder()
                    .bucket(bucketName)
                    .`object`(remoteFileName)
                    .build()
            )
            statObject.size() > 0 // if size > 0, then exist
        } catch (e: Exception) {
            false
        }
    }
}
