/*
 * Read-only text field that wraps the context in the style theme before the view is built. In init
 * it sets content as its text and gives the view a generated id. The field is empty exactly when
 * its text is empty.
 */
package com.fs.tms.ui.scenarios.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import androidx.appcompat.widget.AppCompatTextView
import com.fs.activities.R

open class Text @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle,
    val content: CharSequence = "",
    val style: Int = R.style.scenarioText
) : AppCompatTextView(ContextThemeWrapper(context, style), attrs, defStyleAttr), IBaseField {
    protected var mKey: String = ""
    private var mIsRequired: Boolean= false

    override var key: String
        get() = mKey
        set(value) {
            mKey = value
        }

    override var required: Boolean
        get() = mIsRequired
        set(value) {
            mIsRequired = value
        }

    /**
     * This reads the current text, so a later setText changes the result while content keeps its
     * initial value.
     */
    override fun isEmpty(): Boolean = text.isEmpty()

    init {
        text = content
        id = generateViewId()
    }

    companion object {
        val TAG = "Text"
    }
}
