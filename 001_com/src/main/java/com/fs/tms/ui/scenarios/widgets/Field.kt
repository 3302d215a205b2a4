/*
 * Provides a text input for scenario forms whose allowed characters and keyboard type are fixed
 * once, from an InputMode, at construction. Its text can be read raw through value, trimmed or
 * nulled through nullableValue, or parsed to Int or Float. Blank text counts as empty for
 * IBaseField. Every edit is forwarded to the optional afterTextChangedListener, and errors appear
 * through the EditText error property.
 */
package com.fs.tms.ui.scenarios.widgets

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import com.fs.activities.R
import eu.zalvelin.fs.commons.text.InputFilterMinMax

/**
 * defStyleAttr defaults to editTextStyle so the widget keeps EditText styling when built from
 * code, and the context is wrapped with scenarioText.
 */
class Field @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
            defStyleAttr: Int = R.attr.editTextStyle,
            val mode: InputMode = InputMode.STRING, val hint: String = "") :
        AppCompatEditText(ContextThemeWrapper(context, R.style.scenarioText), attrs, defStyleAttr),
        IBaseField {

    companion object {
        val TAG = "Field"
    }

    override var required: Boolean = false

    init {
        setHint(hint)
        // NONE and STRING keep the default filters and input type.
        when (mode) {
            InputMode.SMALLINT_POSITIVE -> {
                // Passes bounds 0 and Short.MAX_VALUE (32767) to InputFilterMinMax. Assigning
                // filters replaces any filters already set.
                filters = arrayOf(InputFilterMinMax(0, Short.MAX_VALUE.toLong()))
                inputType = InputType.TYPE_CLASS_NUMBER
            }
            InputMode.INT -> {
                // Caps input at 7 characters, so 1234567 fits but 12345678 is refused. The same
                // cap applies in both float modes, where the point and sign count toward it.
                filters = arrayOf(InputFilter.LengthFilter(7))
                inputType = InputType.TYPE_CLASS_NUMBER
            }
            InputMode.FLOAT -> {
                filters = arrayOf(InputFilter.LengthFilter(7))
                inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
            }
            InputMode.FLOAT_SIGNED -> {
                filters = arrayOf(InputFilter.LengthFilter(7))
                inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_SIGNED or InputType.TYPE_NUMBER_FLAG_DECIMAL
            }
            else -> {}
        }
        addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Runs after every edit, including clear() and programmatic changes, and passes
                // the full current text.
                afterTextChangedListener?.invoke(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        })
        id = View.generateViewId()
    }
    override fun asView(): View = super<IBaseField>.asView()
    val value: String
        get() = text.toString()
    val nullableValue: String?
        get() {
            val ret = value
            // For example, "  12 " becomes "12", and empty or whitespace-only text becomes null.
            return if (ret.isNullOrBlank()) null else ret.trim()
        }

    fun isBlank(): Boolean {
        return nullableValue == null
    }

    fun clear() {
        text?.clear()
    }

    override fun isEmpty(): Boolean {
        return isBlank()
    }

    protected var mKey = ""

    override var key: String
        get() = mKey
        set(value) {
            mKey = value
        }

    /**
     * Parses the untrimmed value, so empty or non-numeric text returns null rather than throwing.
     * getValueFloat behaves the same way.
     */
    fun getValueInt(): Int? {
        var ret: Int? = null
        try {
            ret = value.toInt()
        } catch (e: Exception) {
        }
        return ret
    }
    fun getValueFloat(): Float? {
        var ret: Float? = null
        try {
            ret = value.toFloat()
        } catch (e: Exception) {
        }
        return ret
    }
    var afterTextChangedListener: ((text: String) -> Unit)? = null

    override fun setErrorMsg(text: CharSequence?) {
        // Passing null removes the error currently shown on the field.
        error = text
    }

    enum class InputMode {
        NONE, SMALLINT_POSITIVE, INT, FLOAT, FLOAT_SIGNED, STRING
    }
}
