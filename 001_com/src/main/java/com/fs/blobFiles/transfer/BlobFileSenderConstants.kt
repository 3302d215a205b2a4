/*
 * Shared transfer constants; the upload timeout is 60 seconds, held in milliseconds (60000).
 */
package com.fs.blobFiles.transfer

import java.util.concurrent.TimeUnit

private const val TAG = "BlobFileSender"

val FILE_UPLOAD_TIMEOUT = TimeUnit.SECONDS.toMillis(60)
