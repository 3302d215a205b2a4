/*
 * Photo rule aimed at a new temporary image path; building it can throw IOException.
 */
package com.fs.media.contract.internal

import com.fs.blobFiles.transfer.minio.MinioUtil

import java.io.IOException

class DefaultPathPhotoRule @Throws(IOException::class) constructor() : PhotoRule(MinioUtil.createTempImagePath())
