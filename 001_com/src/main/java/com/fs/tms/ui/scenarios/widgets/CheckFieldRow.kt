package com.fs.tms.ui.scenarios.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatCheckBox
import app.ui.DimensionUtils
import com.fs.activities.R
import com.fs.tms.ui.scenarios.widgets.ScenarioEditText.FieldMode

/**
 * Checkbox row whose field is visible only while the box is checked. With mode NONE the field is
 * never added.
 */
class CheckFieldRow @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null,
        defStyle: Int = 0, val ifText: String = "",
        val mode: FieldMode = FieldMode.STRING,
        val hint: String = ""
    ) : LinearLayout(context, attrs, defStyle) , ScenarioWidget{
    //Creates a LinearLayout with checkBox and associated editText

    override var required: Boolean = false


    fun isChecked():Boolean = checkBox.isChecked
    /**
     * Setting isChecked fires the checkbox listener, so the field's visibility follows.
     */
    fun setChecked(value:Boolean){checkBox.isChecked = value}

    protected var mKey: String
        get() = key
        set(s) {
            key = s
        }
    override var key = ""

    /**
     * Also receives the row's attrs and defStyle.
     */
    val checkBox: AppCompatCheckBox = AppCompatCheckBox(
        ContextThemeWrapper(context, R.style.scenarioCheckbox), attrs, defStyle)

    val field: ScenarioEditText = ScenarioEditText(
        ContextThemeWrapper(context, R.style.scenarioText),
        mode = mode, hintText = hint)

    val value:String get() = this.field.getValue()
    val valueInt:Int? get() = this.field.getValueInt()
    /**
     * A null value, from empty or unparsable text, becomes 0.
     */
    val valueInt_def0:Int get() = valueInt ?: 0

    companion object {}

    /**
     * Empty only when the box is checked, a field exists and its text is empty. An unchecked row
     * is never empty.
     */
    override fun isEmpty(): Boolean {
        return isChecked()
                && mode!=FieldMode.NONE
                && value.isEmpty()
    }

    //Creates a LinearLayout with checkBox with given text and associated editText
    //You can set a filtering mode and a hint for field

    //NONE = no filter
    //SMALLINT_POSITIVE = 0..32767 int only
    //INT = up to 7 digits, int only, no sign
    //FLOAT = up to 7 characters, float only, no sign
    //FLOAT_SIGNED = up to 7 characters, float only, with sign
    //STRING = text [default]


    init {
        orientation = HORIZONTAL
        id = generateViewId()
        layoutParams = DimensionUtils.LayoutParamsBuilder().setMatchParentWidth().build()

        with(checkBox){
            text = ifText
            isClickable = true
            // Set before the field is added. With mode NONE it still toggles the field, which is
            // not in the layout.
            setOnCheckedChangeListener { buttonView, isChecked -> updateFieldVisibility(buttonView, isChecked) }
        }

        addView(checkBox, DimensionUtils.LayoutParamsBuilder().setMarginRes(R.dimen.checkBoxMargin).build())


        if(mode!=FieldMode.NONE){
            addView(field, DimensionUtils.LayoutParamsBuilder().setWidthDp(200f).build())
            // INVISIBLE keeps the 200dp slot, so the row layout does not shift when the box is
            // toggled.
            field.setVisibility(View.INVISIBLE)
        }
        key = ""
    }

    private fun updateFieldVisibility(buttonView: CompoundButton, isChecked: Boolean) {
        field.setVisibility(if (isChecked) View.VISIBLE else View.INVISIBLE)
    }
}
