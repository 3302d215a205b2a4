/*
 * Shrinks a photo file in place until it fits a byte limit. It first downsamples the image while
 * decoding, then rewrites the same path as JPEG at falling quality until the file is small enough
 * or quality runs out. validate must run first in compress because it sets mFile, which every size
 * check reads. One bitmap held in the companion object is shared by all instances and offered as
 * inBitmap to later decodes.
 */
package com.fs.camera

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import eu.zalvelin.fs.commons.logger.LogFacade as LogMgr
import io.sentry.instrumentation.file.SentryFileOutputStream
import java.io.File
import java.io.FileOutputStream

class PhotoCompressor( //TODO only for photos, add option for movie
    private val maxWidth: Int = DEFAULT_MAX_WIDTH,
    private val maxHeight: Int = DEFAULT_MAX_HEIGHT,
    private val maxSize: Long = DEFAULT_MAX_SIZE
    ) {
    private lateinit var mFile: File

    /**
     * Returns false in two cases: when the file is already under maxSize and nothing is done, and
     * when even the lowest quality leaves it above maxSize. Throws IllegalStateException for a
     * blank or missing path.
     */
    fun compress(path: String): Boolean {
        if (!validate(path)) return false
        LogMgr.d(TAG, "Target size: $maxWidth x $maxHeight")
        LogMgr.v(TAG, "doCompress")
        var fos: FileOutputStream
        var resizedBitmap: Bitmap? = null
        var quality = DEFAULT_JPG_COMPRESS_QUALITY
        var fileSize: Long
        try {
            resizedBitmap = resizeBitMapImage(path, maxWidth, maxHeight)
            fileSize = mFile.length()
            // Quality steps through 85, 80, ... 0, so there are at most 18 writes, each
            // overwriting the original file. After the quality-0 pass, quality is -5 and the loop
            // ends.
            do {
                fos = FileOutputStream(path)
                SentryFileOutputStream.Factory.create(fos, path).use {
                    resizedBitmap.compress(Bitmap.CompressFormat.JPEG, quality, it)
                    fileSize = mFile.length()
                    quality -= 5
                }
                LogMgr.v(TAG, "compressed to quality: ${(quality + 5)}, size: $fileSize")
            } while (fileSize > maxSize && quality >= 0)
            LogMgr.d(TAG,
                "after compression, size: " + mFile.length() + ", " +
                        "width: " + resizedBitmap.width + " " +
                        "height: " + resizedBitmap.height)
            return mFile.length() <= maxSize
        } finally {
            // If the shared slot is empty, this call's bitmap is kept for later decodes; otherwise
            // it is recycled. Any error clears the slot.
            try { //reuse bitmap
                if (reusableBitmap == null) {
                    reusableBitmap = resizedBitmap
                } else {
                    resizedBitmap?.recycle()
                }
            } catch (e: Throwable) {
                LogMgr.e(TAG, e)
                reusableBitmap = null
            }
        }
    }

    private fun validate(path: String): Boolean {
        LogMgr.v(TAG, "validate, path: $path, maxW: $maxWidth, maxH: $maxHeight, maxSize: $maxSize")
        if (path.isBlank()) throw IllegalStateException("$ERROR_EMPTY_PATH" + "path: $path")
        mFile = File(path)
        if (!mFile.exists()) throw IllegalStateException("$ERROR_EMPTY_PATH" + "path: $path")
        LogMgr.d(TAG, "start, size: " + mFile.length())
        // A file of exactly maxSize bytes still goes through compression, because only strictly
        // smaller files are skipped.
        if (mFile.length() < maxSize) {
            LogMgr.v(TAG, "file is smaller than $maxSize, compression not needed")
            return false
        }
        return true
    }

    private fun resizeBitMapImage(filePath: String, targetWidth: Int, targetHeight: Int): Bitmap {
        val options = BitmapFactory.Options()
        // The first pass reads only the dimensions into outWidth and outHeight, so the sample size
        // is chosen before any pixels are allocated.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(filePath, options)
        options.inSampleSize = calculateInSampleSize(options, targetWidth, targetHeight)
        if (reusableBitmap?.let { canUseForInBitmap(it, options) } == true) {
            options.inMutable = true
            options.inBitmap = reusableBitmap
        }
        options.inJustDecodeBounds = false
        return BitmapFactory.decodeFile(filePath, options)
    }

    private fun calculateInSampleSize(
        options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int
    ): Int {
        val height = options.outHeight
        val width = options.outWidth
        // The result is never below 2 and grows by powers of two. For 8000x6000 against 1280x1280,
        // the halves are 3000 and 4000. At 2, both quotients (1500 and 2000) reach 1280, so it
        // doubles to 4, where 750 falls short; the decode is then 2000x1500.
        var inSampleSize = 2
        if (height > reqHeight || width > reqWidth) {
            val halfHeight = height / 2
            val halfWidth = width / 2
            while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                inSampleSize *= 2
            }
        }
        return inSampleSize
    }

    private fun canUseForInBitmap(
        candidate: Bitmap, targetOptions: BitmapFactory.Options): Boolean {
        // Estimates the decoded size and accepts the candidate only if its allocation holds that
        // many bytes. For example, 2000x1500 at ARGB_8888 needs 12,000,000 bytes.
        val width = targetOptions.outWidth / targetOptions.inSampleSize
        val height = targetOptions.outHeight / targetOptions.inSampleSize
        val byteCount = width * height * getBytesPerPixel(candidate.config)
        return byteCount <= candidate.allocationByteCount
    }

    private fun getBytesPerPixel(config: Bitmap.Config): Int {
        // Any config other than these two is counted as one byte per pixel.
        return when (config) {
            Bitmap.Config.ARGB_8888 -> 4
            Bitmap.Config.RGB_565 -> 2
            else -> 1
        }
    }

    companion object {
        private const val TAG = "PhotoCompressor"
        private var reusableBitmap: Bitmap? = null
        const val DEFAULT_JPG_COMPRESS_QUALITY = 85
        const val DEFAULT_MAX_WIDTH = 1280
        const val DEFAULT_MAX_HEIGHT = 1280
        const val DEFAULT_MAX_SIZE = 250000L //250 kilobytes
        const val ERROR_EMPTY_PATH = "Empty path or wrong path"
        const val ERROR_COULDNT_COMPRESS_FILE = "Couldn't compress file to required minimum"
    }
}
