/*
 * Describes where a local file is stored: by default the PHOTOS bucket, stored under that bucket's
 * own name.
 */
package com.fs.blobFiles.transfer

import com.fs.blobFiles.data.BlobFile
import java.io.File

interface BucketDetails {
    val bucket: BlobFile.Bucket
        get() = BlobFile.Bucket.PHOTOS

    val bucketToStore: String
        get() = bucket.bucketName

    val file: File
}
