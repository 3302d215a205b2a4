/*
 * Camera helpers. One stamps a date string into the bottom-right corner of a saved photo and
 * rewrites the file; the other shows a yes/no dialog asking about adding date and time.
 */
package com.fs.camera

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Paint.ANTI_ALIAS_FLAG
import android.graphics.Rect
import androidx.appcompat.app.AlertDialog
import com.fs.activities.R
import io.sentry.instrumentation.file.SentryFileOutputStream
import java.io.File
import java.io.FileOutputStream
import kotlin.math.max

private const val QHD_WIDTH = 2560f

fun addTextOnBitmap(bitmapFile: File, date: String) {
    //TODO should be executed in the IO context
    val orgBitmap = BitmapFactory.decodeFile(bitmapFile.path)
    // The decoded bitmap is immutable, so a mutable RGB_565 copy is made for the Canvas. If
    // decoding fails, both are null and the file is left untouched.
    val bitmap = orgBitmap?.copy(Bitmap.Config.RGB_565, true)

    orgBitmap?.recycle()

    bitmap?.let {
        val canvas = Canvas(bitmap)

        val max = max(bitmap.width, bitmap.height)
        // Scales the text and margins to the longer side against a 2560 reference. A 4000x3000
        // photo gives mul 1.5625: 100px text, a 62.5px right margin and a 31.25px extra lift from
        // the bottom.
        val mul = max / QHD_WIDTH

        // Set up the paint
        val paint = Paint(ANTI_ALIAS_FLAG)
        paint.color = Color.WHITE
        paint.textSize = 64 * mul

        // Set up the bounds of the text
        val bounds = Rect()
        paint.getTextBounds(date, 0, date.length, bounds)

        // Calculate the position of the text
        val x = bitmap.width - bounds.width() - (40 * mul)
        // drawText treats y as the text baseline.
        val y = bitmap.height - bounds.height()  - (20 * mul)

        // Draw the text onto the bitmap
        canvas.drawText(date, x, y, paint)

        // Overwrites the source file at JPEG quality 100.
        SentryFileOutputStream.Factory.create(FileOutputStream(bitmapFile), bitmapFile)
            .use { fos -> bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos) }

        bitmap.recycle()
    }
}

fun showAddDateTimeDialog(
    context: Context,
    positiveListener: () -> Unit,
    negativeListener: () -> Unit,
    cancelListener: (() -> Unit)? = null
): AlertDialog {

    // Builder.show() creates, shows and returns the dialog. Cancelling it calls cancelListener
    // only if one was given.
    return AlertDialog.Builder(context, R.style.MyAlertDialogStyle).apply {
        setTitle(context.getString(R.string.attention))
        setMessage(context.getString(R.string.dialogDateTimeQuestion))
        setPositiveButton(context.getString(R.string.yes)) { _, _ -> positiveListener() }
        setNegativeButton(context.getString(R.string.no)) { _, _ -> negativeListener() }
        setOnCancelListener { cancelListener?.invoke() }
        create()
    }.show()
}
