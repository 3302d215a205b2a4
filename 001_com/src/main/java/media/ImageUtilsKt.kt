/*
 * Stamps a date onto bitmaps and writes bitmaps as JPEG at quality 95 through a
 * Sentry-instrumented stream that use closes.
 */
package media

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import io.sentry.instrumentation.file.SentryFileOutputStream
import java.io.File
import java.io.FileOutputStream
import kotlin.math.max

fun addDateStamp(originalBitmap: Bitmap, date: String): Bitmap? {
    val bitmapWithoutDate = originalBitmap.copy(Bitmap.Config.RGB_565, true)
    // The original is recycled even when the copy fails and null is returned, so callers must not
    // reuse it afterwards.
    originalBitmap.recycle()

    return bitmapWithoutDate?.let {
        val canvas = Canvas(it)
        // Text size and margins scale with the longest side relative to 2560 px: a 1280x960 bitmap
        // gives scale 0.5, 32 px text and a 20 px right margin.
        val scale = max(it.width, it.height) / 2560f
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = 0xFFFFFFFF.toInt()
            textSize = 64f * scale
        }
        val bounds = Rect()
        paint.getTextBounds(date, 0, date.length, bounds)

        canvas.drawText(
            date,
            it.width - bounds.width() - 40 * scale,
            it.height - bounds.height() - 20 * scale,
            paint
        )

        it
    }
}

fun saveJpeg(bitmap: Bitmap, fileToSave: File) {
    SentryFileOutputStream.Factory.create(FileOutputStream(fileToSave), fileToSave).use { out ->
        bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out)
    }
}
