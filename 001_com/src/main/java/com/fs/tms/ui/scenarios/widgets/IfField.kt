/*
 * Shows a labelled checkbox followed by an optional Field that is visible only while the box is
 * ticked. With mode NONE the field is never added to the row, so the control is just the checkbox.
 * isEmpty counts the input as missing only when the box is ticked, a field exists and its text is
 * empty.
 */
package com.fs.tms.ui.scenarios.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatCheckBox

import com.fs.activities.R
import com.fs.widgets.LayoutUtil

class IfField: LinearLayout, IBaseField {

    companion object {
        const val TAG = "IfField"
    }

    val ifText: String
    val mode: Field.InputMode
    val hint: String
    val checkBox: AppCompatCheckBox
    val field: Field
    private var mIsRequired: Boolean = false
    protected var mKey = ""

    @JvmOverloads
    constructor(
        context: Context,
        attributeSet: AttributeSet? = null,
        defStyleAttr: Int = 0,
        ifText: String="",
        mode: Field.InputMode = Field.InputMode.STRING,
        hint: String = ""
) : super(context, attributeSet, defStyleAttr) {
        this.ifText = ifText
        this.mode = mode
        this.hint = hint
        // The checkbox gets the row's own attribute set and style attribute, applied over the
        // scenarioCheckbox theme.
        this.checkBox = AppCompatCheckBox(ContextThemeWrapper(context, R.style.scenarioCheckbox), attributeSet, defStyleAttr)
        this.field = Field(ContextThemeWrapper(context, R.style.scenarioText), mode = mode, hint = hint)
        orientation = HORIZONTAL
        id = generateViewId()
        layoutParams = LayoutUtil.LinearBuilder().matchW().build()
        checkBox.text = ifText
        checkBox.isClickable=true
        checkBox.setOnCheckedChangeListener { buttonView, isChecked ->
            field.visibility=if (isChecked) View.VISIBLE else View.INVISIBLE
        }
        addView(checkBox, LayoutUtil.LinearBuilder().margin(R.dimen.checkBoxMargin).build())
        if (mode!= Field.InputMode.NONE) {
            addView(field, LayoutUtil.LinearBuilder().widthDp(200.0f).build())
            // The field starts hidden to match the unchecked box; setChecked(true) later fires the
            // listener and shows it.
            field.visibility=View.INVISIBLE
        }
    }



    fun isChecked(): Boolean {
        return this.checkBox.isChecked
    }
    fun setChecked(value: Boolean) {
        this.checkBox.isChecked = value
    }
    fun getValue(): String {
        // The field text is returned whether or not the box is ticked, so callers check isChecked
        // first when that matters.
        return this.field.value
    }

    fun getValueInt(): Int? {
       return this.field.getValueInt()
    }

    fun getValueInt_def0(): Int {
        // A null from Field.getValueInt becomes 0 here.
        return this.field.getValueInt() ?: 0
    }

    override fun isEmpty(): Boolean {
        // Example: ticked, mode STRING and text "" gives true, while unticked gives false whatever
        // the field holds.
        return this.checkBox.isChecked && this.mode != Field.InputMode.NONE && this.getValue().isEmpty()
    }

    override var key: String
        get() = this.mKey
        set(value) {
            this.mKey = value
        }

    override var required: Boolean
        get() = this.mIsRequired
        set(value) {
            this.mIsRequired = value
        }

}
