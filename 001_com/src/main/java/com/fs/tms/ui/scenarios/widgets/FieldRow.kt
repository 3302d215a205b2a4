package com.fs.tms.ui.scenarios.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.widget.LinearLayout
import com.fs.activities.R

/**
 * Horizontal row that pairs a text label with a ScenarioEditText. fieldFirst decides which of the
 * two comes first.
 */
class FieldRow @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
    val content: String = "",
    val mode: ScenarioEditText.FieldMode = ScenarioEditText.FieldMode.STRING,
    val hint: String = "",
    val fieldFirst: Boolean = true,
    val widthInDpIfFirst: Float =200f
) : LinearLayout(context, attrs, defStyle) , ScenarioWidget {
    //Creates a LinearLayout with editText ScenarioEditText and a ScenarioTextView of a particular content
    //You can set a filtering mode, widthInDpIfFirst (in case of field first), hint for field

    //NONE = no filter
    //SMALLINT_POSITIVE = 0..32767 int only
    //INT = up to 7 digits, int only, no sign
    //FLOAT = up to 7 characters, float only, no sign
    //FLOAT_SIGNED = up to 7 characters, float only, with sign
    //STRING = text [default]

    override var required: Boolean = false

    /**
     * Created during property initialization, before the init block adds it to the layout.
     */
    val editText: ScenarioEditText = ScenarioEditText(
        ContextThemeWrapper(context, R.style.scenarioText),
        mode = mode, hintText = hint)

    val field: ScenarioEditText get() = editText


    val value:String get() = editText.getValue()
    val valueFloat:Float? get() = editText.getValueFloat()
    val valueInt:Int? get() = editText.getValueInt()

    companion object

    protected var mKey: String
        get() = key
        set(s) {
            key = s
        }
    override var key = ""
    /**
     * Not trimmed, so whitespace-only input counts as non-empty here, unlike
     * ScenarioEditText.isEmpty.
     */
    override fun isEmpty(): Boolean = value.isEmpty()
    override fun setErrorMsg(error: CharSequence?) {
        editText.setErrorMsg(error)
    }

    fun setAfterTextChangedListener(listener: (String)->Unit){
        editText.afterTextChangedListener=listener
    }

    /**
     * Replacing the text also fires afterTextChangedListener.
     */
    fun setFieldValueInt(int:Int){
        editText.setText(int.toString())
    }

    init {


        orientation = HORIZONTAL
        id = generateViewId()
        layoutParams = DimensionUtils.matchWidthParams()
        val contentTextView = ScenarioTextView(context, null, 0,
                content, 0)

        if(fieldFirst){
            // Field first: it gets a fixed width, e.g. 200dp by default, converted to pixels.
            addView(editText, LayoutParams(DimensionUtils.dpToPx(widthInDpIfFirst), LayoutParams.WRAP_CONTENT))
            // The label's top padding is reused as its left padding to space it from the field.
            contentTextView.setPadding(contentTextView.paddingTop, contentTextView.paddingTop, 0, 0)
        }

        addView(contentTextView, DimensionUtils.wrapContentParams)


        // Label first: the field fills the rest of the width and its text is aligned to the end.
        if(!fieldFirst){
            editText.gravity = Gravity.END
            addView(editText, DimensionUtils.matchWidthParams())
            // The top padding is reused as right padding to keep the label apart from the field.
            contentTextView.setPadding(0, contentTextView.paddingTop, contentTextView.paddingTop, 0)
        }

        key = ""
    }
}
