/*
 * Shows its content underlined by wrapping it in a SpannableString with one UnderlineSpan covering
 * the whole text, then setting that as the text.
 */
package com.fs.widgets

import android.content.Context
import android.text.SpannableString
import android.text.style.UnderlineSpan
import com.fs.tms.ui.scenarios.widgets.Text

/**
 * A TextView which has text underlined
 */
class UnderlineTextView(
        context: Context,
        content: CharSequence = ""
) : Text(context, content = content) {

    init {
        SpannableString(content).apply {
            setSpan(UnderlineSpan(), 0, length, 0)
        }.also {
            setText(it)
        }
    }
}
