/*
 * Adapts a BlobFile to BucketDetails, taking the file from the blob and working out the storage
 * bucket name again on every read.
 */
package com.fs.blobFiles.transfer

import com.fs.blobFiles.data.BlobFile
import java.io.File

/**
 * Overrides [bucketToStore] that might require more computation (e.g. dynamic bucket names).
 */
class DynamicBucketDecorator(private val blob: BlobFile) : BucketDetails {
    override val bucket: BlobFile.Bucket
        get() = super.bucket

    override val file: File
        get() = blob.file

    override val bucketToStore: String
        get() = with(blob) {
            // Buckets flagged as dynamic derive their name from the blob's creation date; all
            // others use their fixed name.
            if (bucket.hasDynamicName) bucket.getDynamicBucketName(blob.creationDate)
            else bucket.bucketName
        }

    override fun toString(): String = "DynamicBucketDecorator(blob=$blob)"
}
