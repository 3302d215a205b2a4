package com.fs.widgets

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog

/**
 * A message box: a dialog with a title, a message and a button that closes it. A confirming
 * button may be added; the closing button then sits on the negative side.
 */
class MsgBox private constructor(
    private val context: Context,
    title: String?,
    message: String?,
    private var button: String?,
    cancelable: Boolean,
) {

    private val builder = AlertDialog.Builder(context)
        .setTitle(title)
        .setMessage(message)
        .setCancelable(cancelable)
    private var buttonListener: DialogInterface.OnClickListener? = null
    private var hasPositiveButton = false

    fun setButton(text: String?, listener: DialogInterface.OnClickListener?): MsgBox {
        button = text
        buttonListener = listener
        return this
    }

    fun setPositiveButton(text: String?, listener: DialogInterface.OnClickListener?): MsgBox {
        builder.setPositiveButton(text, listener)
        hasPositiveButton = true
        return this
    }

    fun show(): AlertDialog {
        val text = button ?: context.getString(android.R.string.ok)
        if (hasPositiveButton) builder.setNegativeButton(text, buttonListener)
        else builder.setPositiveButton(text, buttonListener)
        return builder.show()
    }

    /**
     * What a view model hands its view for a message box: title and message (a string resource or
     * a text) and a cancel button resource, -1 for none.
     */
    class MsgBoxContent @JvmOverloads constructor(
        val title: Int,
        val message: Any?,
        val negativeButton: Int = -1,
    )

    companion object {
        @JvmStatic
        @JvmOverloads
        fun makeText(context: Context, title: String?, message: String?, button: String? = null): MsgBox =
            MsgBox(context, title, message, button, true)

        @JvmStatic
        @JvmOverloads
        fun create(
            context: Context,
            title: String?,
            message: String?,
            button: String? = null,
            cancelable: Boolean = true,
        ): MsgBox = MsgBox(context, title, message, button, cancelable)
    }
}
