/*
 * A PhotoRule whose output path comes from MinioUtil.createTempImagePath when it is constructed.
 */
package com.fs.camera.contract

import com.fs.blobFiles.transfer.minio.MinioUtil

import java.io.IOException

class DefaultPathPhotoRule @Throws(IOException::class) constructor(
) : PhotoRule(outputPath = MinioUtil.createTempImagePath())
