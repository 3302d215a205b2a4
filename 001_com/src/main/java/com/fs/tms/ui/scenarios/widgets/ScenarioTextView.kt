/*
 * Shows fixed text on scenario screens, styled by wrapping the given context in a theme built from
 * the style argument before the superclass is built. It implements ScenarioWidget with a settable
 * key and required flag, and it counts as empty only when its text has no characters.
 */
package com.fs.tms.ui.scenarios.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.fs.activities.R

/**
 * The default style is scenarioText; createScenarioLabel passes scenarioTextHint instead.
 */
open class ScenarioTextView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle,
    val content: CharSequence = "",
    val style: Int = R.style.scenarioText
) : AppCompatTextView(ContextThemeWrapper(context, style), attrs, defStyleAttr), ScenarioWidget {

    override var required: Boolean = false
    protected var mKey: String
    override var key: String
        set(value) {
            mKey = value
        }
        get() = mKey

    init {
        text = content
        // A generated id keeps each instance's view id distinct within the app.
        id = View.generateViewId()
        // mKey has no initializer, so it must be set here before any read of key.
        mKey = ""
    }

    /**
     * Whitespace-only text still counts as non-empty.
     */
    override fun isEmpty() = text.length == 0

    companion object {
        private const val LABEL = "Text"
        const val MAX_LINES = 8
    }
}
