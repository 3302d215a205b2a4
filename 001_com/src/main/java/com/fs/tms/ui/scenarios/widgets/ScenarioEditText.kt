/*
 * Provides a themed text field that applies an input filter and a keyboard type chosen by
 * FieldMode. It reads its text as a raw string, a trimmed nullable string, or a parsed Int or
 * Float. Each text edit is forwarded to an optional lambda, and errors are shown through
 * EditText's built-in error indicator.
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

class ScenarioEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = R.attr.editTextStyle,
    val mode: FieldMode = FieldMode.STRING,
    val hintText:String = "") :
    AppCompatEditText(ContextThemeWrapper(context, R.style.scenarioText),
            attrs, defStyle) , ScenarioWidget {
    //Set an associated EditText with a proper hintText
    //You can set filtering mode if needed [mode]

    //NONE = no filter
    //SMALLINT_POSITIVE = 0..32767 int only
    //INT = up to 7 digits, int only, no sign
    //FLOAT = up to 7 characters, float only, no sign
    //FLOAT_SIGNED = up to 7 characters, float only, with sign
    //STRING = text [default]
    enum class FieldMode{
        NONE,
        SMALLINT_POSITIVE,
        INT,
        FLOAT,
        FLOAT_SIGNED,
        STRING
    }

    fun clear(){
        text?.clear()
    }

    override var required: Boolean = false

    companion object {
        private val TAG:String = "Field"
    }

    protected var mKey: String
        get() = key
        set(s) {
            key = s
        }

    override var key = ""

    /**
     * Blank or whitespace-only text counts as no value.
     */
    fun isNullValue():Boolean = getNullableValue()==null
    /**
     * For example, "  12 " returns "12" and "   " returns null.
     */
    fun getNullableValue():String?{
        val vall = getValue()
        return when{
            vall.isBlank()->null
            else->vall.trim()
        }
    }
    fun getValue():String = text.toString()
    /**
     * This parses the untrimmed text, so "" or "-" returns null and " 3.5" also returns null.
     */
    fun getValueFloat():Float? = try {
        getValue().toFloat()
    } catch (e:Exception){
        null
    }
    /**
     * "12a", "" and values beyond the Int range return null. The 7-character limit in INT mode
     * keeps input at 9999999 or below.
     */
    fun getValueInt():Int? = try {
        getValue().toInt()
    } catch (e:Exception){
        null
    }

    override fun isEmpty(): Boolean = isNullValue()

    init {
        setHint(hintText)
        // NONE and STRING fall through to the empty branch, so they keep the default filters and
        // input type.
        when(mode){
            FieldMode.SMALLINT_POSITIVE->{
                // This replaces the whole filter array. The number class without the signed or
                // decimal flags opens a digits-only keyboard.
                filters = arrayOf(InputFilterMinMax(0,32767))
                setInputType(InputType.TYPE_CLASS_NUMBER)
            }
            FieldMode.INT->{
                filters = arrayOf(InputFilter.LengthFilter(7))
                setInputType(InputType.TYPE_CLASS_NUMBER)
            }
            FieldMode.FLOAT->{
                filters = arrayOf(InputFilter.LengthFilter(7))
                // The decimal point counts toward the 7 characters, so "1234.56" is the longest
                // value with two decimals.
                setInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)
            }
            FieldMode.FLOAT_SIGNED->{
                filters = arrayOf(InputFilter.LengthFilter(7))
                setInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_NUMBER_FLAG_SIGNED)
            }
            else->{}
        }
        // The lambda is read on every edit, so it can be set or replaced after construction. Text
        // set from code also triggers it.
        this.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int,
                                           count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {
                afterTextChangedListener?.invoke(s.toString())
            }
        })
        id = View.generateViewId()
        key = ""

    }
    override fun setErrorMsg(error: CharSequence?) {
        setError(error)
    }

    /**
     * FieldRow.setAfterTextChangedListener assigns this. While it is null, edits are ignored.
     */
    var afterTextChangedListener : ((String)->Unit)? = null

}
