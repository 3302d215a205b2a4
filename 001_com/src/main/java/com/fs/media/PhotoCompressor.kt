/*
 * Shrinks a photo file in place until it fits a byte limit. validate checks the path and skips
 * files already under the limit. The image is then decoded and scaled so its longest side is at
 * most maxSizePx, and the file is rewritten as JPEG at falling quality until it fits. compress
 * catches every failure, including the validation throws, and reports it as false.
 */
package com.fs.media

import android.graphics.Bitmap
import android.graphics.BitmapFactory

import eu.zalvelin.fs.commons.logger.LogFacade as LogMgr

import io.sentry.instrumentation.file.SentryFileOutputStream

import java.io.File
import java.io.FileOutputStream

private const val DEFAULT_JPG_COMPRESS_QUALITY = 100

private const val TAG = "PhotoCompressor"

internal class PhotoCompressor(
    private val maxSizePx: Int = DEFAULT_MAX_SIZE_IN_PX,
    private val maxFileSizeBytes: Long = DEFAULT_FILE_SIZE_IN_BYTES
) {

    /**
     * Returns true only when the file was rewritten and ended strictly below maxFileSizeBytes; any
     * invalid path, already small file or thrown error gives false.
     */
    fun compress(path: String): Boolean {
        return try {
            if (!validate(path)) {
                return false
            }

            val file = File(path)
            var fileSize = file.length()
            // Passes write at quality 100, 95, 90 and so on, and quality keeps the last value
            // used, for the log.
            var nextQuality = DEFAULT_JPG_COMPRESS_QUALITY
            var quality = nextQuality

            val options = BitmapFactory.Options()
            // decodeFile fills options.outWidth and outHeight for the resize step; a failed decode
            // makes the !! throw, which is caught as false.
            val bitmap = BitmapFactory.decodeFile(path, options)!!
            val resized = resizeBitmapToTargetSize(bitmap, options, maxSizePx)

            // Rewrite the file with a lower JPEG quality on each pass until it fits the size limit
            while (fileSize > maxFileSizeBytes) {
                // FileOutputStream(path) truncates the file on each pass, so every write starts
                // again from the in-memory resized bitmap.
                SentryFileOutputStream.Factory.create(FileOutputStream(path), path).use {
                    quality = nextQuality
                    resized.compress(Bitmap.CompressFormat.JPEG, quality, it)
                    fileSize = file.length()
                    nextQuality -= 5
                }
            }

            LogMgr.d(TAG, "After compression, size: $fileSize, width: ${resized.width} height: ${resized.height}, quality: $quality")

            // resizeBitmapToTargetSize may return the same instance, so bitmap and resized can be
            // one object.
            bitmap.recycle()
            resized.recycle()
            fileSize < maxFileSizeBytes
        } catch (t: Throwable) {
            LogMgr.e(TAG, "Can't compress file $path.", t)
            false
        }
    }

    /**
     * Makes the longer side equal targetPixelSize and keeps the aspect ratio: 4000x3000 with
     * target 1440 gives a divider of about 2.78 and 1440x1080, while 3000x4000 gives 1080x1440.
     */
    private fun resizeBitmapToTargetSize(
        originalBitmap: Bitmap,
        options: BitmapFactory.Options,
        targetPixelSize: Int
    ): Bitmap {
        LogMgr.d(TAG, "Original bitmap size: ${options.outWidth}px x ${options.outHeight}px")

        // The image is left as it is only when both sides are strictly smaller, so a side exactly
        // at the target still goes through scaling.
        if (options.outWidth < targetPixelSize && options.outHeight < targetPixelSize) {
            LogMgr.d(TAG, "Original bitmap resolution is lower than target size. No need to scale.")
            return originalBitmap
        }

        val targetWidth: Int
        val targetHeight: Int
        if (options.outWidth > options.outHeight) {
            val divider = options.outWidth.toFloat() / targetPixelSize.toFloat()
            targetWidth = targetPixelSize
            targetHeight = (options.outHeight / divider).toInt()
        } else {
            val divider = options.outHeight.toFloat() / targetPixelSize.toFloat()
            targetWidth = (options.outWidth / divider).toInt()
            targetHeight = targetPixelSize
        }

        LogMgr.d(TAG, "Target bitmap size: ${targetWidth}px x ${targetHeight}px")

        return Bitmap.createScaledBitmap(originalBitmap, targetWidth, targetHeight, true)
    }

    /**
     * A blank or missing path throws, and a file already below the limit returns false, so no
     * rewrite happens.
     */
    private fun validate(path: String): Boolean {
        LogMgr.v(TAG, "Validating path: $path, max pixel size: $maxSizePx, max file size: $maxFileSizeBytes")

        if (path.isBlank()) {
            throw IllegalStateException("${ERROR_EMPTY_PATH}path: $path")
        }

        val file = File(path)
        if (!file.exists()) {
            throw IllegalStateException("${ERROR_EMPTY_PATH}path: $path")
        }

        LogMgr.d(TAG, "File size: ${file.length()}")
        if (file.length() < maxFileSizeBytes) {
            LogMgr.v(TAG, "File is smaller than $DEFAULT_FILE_SIZE_IN_BYTES, compression not needed")
            return false
        }

        return true
    }
}
