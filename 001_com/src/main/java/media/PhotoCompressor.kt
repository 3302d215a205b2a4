/*
 * Shrinks an image file in place until it fits a byte limit. compressFile first lets validatePath
 * decide whether work is needed. It then decodes the file, scales its longer side down to
 * maxPixelSize and rewrites the same path as JPEG, with quality falling from 100 in steps of 5. It
 * returns true only when the final size is below maxFileSize. Any thrown error gives false.
 */
package media

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import eu.zalvelin.fs.commons.logger.LogFacade
import io.sentry.instrumentation.file.SentryFileOutputStream
import java.io.File
import java.io.FileOutputStream

private const val TAG_PHOTOCOMPRESSOR = "PhotoCompressor"

/**
 * maxPixelSize caps the longer side in pixels; maxFileSize is the byte limit compared with
 * File.length.
 */
class PhotoCompressor(
    private val maxPixelSize: Int = 1440,
    private val maxFileSize: Long = 350000,
) {

    fun compressFile(path: String): Boolean {
        val isFileCompressed = try {
            // validatePath throws for a blank or missing path, and the catch below turns that into
            // false. It also returns false when the file is already under the limit, so a false
            // result does not always mean failure.
            if (!validatePath(path)) return false

            var file = File(path)
            var fileSize = file.length()

            BitmapFactory.Options()
                .let { options ->
                    run {
                        // decodeFile also fills options.outWidth and outHeight, which scaleBitmap
                        // reads. An undecodable file yields null, and the resulting !! exception
                        // is caught below.
                        val bitmap = BitmapFactory.decodeFile(path, options)!!
                        var scaledBitmap = scaleBitmap(bitmap, options, maxPixelSize)
                        var quality = 100
                        var lastQuality = quality

                        // lower the JPEG quality step by step until the file fits the size limit
                        while (fileSize > maxFileSize && quality >= 0) {
                            // Each pass overwrites the file at path and rereads its length; at
                            // most 21 passes run, for qualities 100 down to 0.
                            SentryFileOutputStream.Factory.create(FileOutputStream(path), path)
                                .use { out ->
                                    scaledBitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)
                                    file = File(path)
                                    fileSize = file.length()
                                }
                            lastQuality = quality
                            quality -= 5
                        }

                        LogFacade.d(
                            TAG_PHOTOCOMPRESSOR,
                            "After compression, size: $fileSize, width: ${scaledBitmap.width} height: ${scaledBitmap.height}, quality: $lastQuality"
                        )

                        bitmap.recycle()
                        scaledBitmap.recycle()
                    }
                }

            fileSize < maxFileSize
        } catch (e: kotlin.Throwable) {
            LogFacade.e(TAG_PHOTOCOMPRESSOR, "Can't compress file $path.", e)
            false
        }

        return isFileCompressed
    }

    private fun scaleBitmap(bitmap: Bitmap, options: BitmapFactory.Options, targetSize: Int): Bitmap {
        LogFacade.d(TAG_PHOTOCOMPRESSOR, "Original bitmap size: ${options.outWidth}px x ${options.outHeight}px")
        if (options.outWidth < targetSize && options.outHeight < targetSize) {
            LogFacade.d(TAG_PHOTOCOMPRESSOR, "Original bitmap resolution is lower than target size. No need to scale.")
            return bitmap
        }
        // The ratio comes from the longer side, and a square image takes the height branch. For
        // 4000x3000 with a target of 1440 the ratio is about 2.78, giving 1440x1080.
        val sizeRatio = if (options.outWidth > options.outHeight) {
            options.outWidth.toFloat() / targetSize.toFloat()
        } else {
            options.outHeight.toFloat() / targetSize.toFloat()
        }
        val dimensions = if (options.outWidth > options.outHeight) {
            targetSize to (options.outHeight / sizeRatio).toInt()
        } else {
            (options.outWidth / sizeRatio).toInt() to targetSize
        }

        LogFacade.d(TAG_PHOTOCOMPRESSOR, "Target bitmap size: ${dimensions.first}px x ${dimensions.second}px")

        return Bitmap.createScaledBitmap(
            bitmap,
            dimensions.first,
            dimensions.second,
            true
        )
    }

    private fun validatePath(path: String): Boolean {
        LogFacade.v(TAG_PHOTOCOMPRESSOR, "Validating path: $path, max pixel size: $maxPixelSize, max file size: $maxFileSize")
        if (path.isBlank()) {
            throw IllegalStateException("Empty path or wrong pathpath: $path")
        }

        val file = File(path)
        if (!file.exists()) throw IllegalStateException("Empty path or wrong pathpath: $path")
        val fileSize = file.length()

        LogFacade.d(TAG_PHOTOCOMPRESSOR, "File size: $fileSize")

        if (fileSize < maxFileSize) {
            LogFacade.v(TAG_PHOTOCOMPRESSOR, "File is smaller than 350000, compression not needed")
            return false
        }

        return true
    }
}
