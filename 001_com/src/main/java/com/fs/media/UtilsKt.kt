/*
 * Two bitmap helpers. addTextOnBitmap draws a text string in white near the lower-right corner of
 * a copy of a bitmap. saveBitmap writes a bitmap to a file as JPEG at quality 95.
 */
package com.fs.media

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect

import io.sentry.instrumentation.file.SentryFileOutputStream

import java.io.File
import java.io.FileOutputStream

import kotlin.math.max

/**
 * Recycles the input bitmap in every case, so callers must not use it afterward; returns null when
 * the RGB_565 copy fails.
 */
internal fun addTextOnBitmap(originalBitmap: Bitmap, date: String): Bitmap? {
    val newBitmap: Bitmap? = originalBitmap.copy(Bitmap.Config.RGB_565, true)
    originalBitmap.recycle() // release memory immediately
    if (newBitmap != null) {
        val canvas = Canvas(newBitmap)

        val max = max(newBitmap.width, newBitmap.height)

        // Text and margins grow with the longest side: 4000x3000 gives scale 1.5625, so the text
        // size is 100 and the right margin 62.5 px.
        val scale = max / QHD_WIDTH

        val t = Paint(Paint.ANTI_ALIAS_FLAG)
        t.color = Color.WHITE
        t.textSize = (64 * scale)

        val bounds = Rect();
        t.getTextBounds(date, 0, date.length, bounds)

        val xPos = newBitmap.width - bounds.width() - (40 * scale)
        val yPos = newBitmap.height - bounds.height() - (20 * scale)
        canvas.drawText(date, xPos, yPos, t)
    }

    return newBitmap
}

internal fun saveBitmap(bitmap: Bitmap, fileToSave: File) {
    SentryFileOutputStream.Factory.create(FileOutputStream(fileToSave), fileToSave).use {
        bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it)
    }
}

//Quad HD
private const val QHD_WIDTH = 2560f
