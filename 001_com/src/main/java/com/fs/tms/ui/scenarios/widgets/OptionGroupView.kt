/*
 * Shows a vertical list of radio buttons, one per string in `list`, built once at construction,
 * and reports the chosen label to registered `SelectionCallback` listeners. The group listens to
 * its own check changes and fans each one out to every listener, passing the button text or null
 * when the selection is cleared. `isEmpty` and `getSelected` read the group's current checked id
 * directly, so they work without any listener. An empty `list` yields no buttons, and the widget
 * then always reports itself empty.
 */
package com.fs.tms.ui.scenarios.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatRadioButton
import selection.SelectionCallback
import com.fs.activities.R

@SuppressLint("ViewConstructor")
class OptionGroupView(
    context: Context,
    attrs: AttributeSet? = null,
    val list:Array<String> = arrayOf() ,
) :
    RadioGroup(context, attrs), RadioGroup.OnCheckedChangeListener , ScenarioWidget {

    override var required: Boolean = false

    protected var mKey: String = ""

    /**
     * A key of scenario to which this widget is assigned
     */
    override var key: String
        get() = mKey
        set(value) {
            mKey = value
        }

    companion object

    /**
     * Duplicates are allowed: a listener added twice is notified twice, and
     * `removeSelectionListener` drops only one occurrence.
     */
    private val listeners: MutableList<SelectionCallback<String>> = mutableListOf()

    fun addSelectionListener(listener: SelectionCallback<String>) {
        listeners.add(listener)
    }

    fun removeSelectionListener(listener: SelectionCallback<String>) {
        listeners.remove(listener)
    }

    init {
        orientation = VERTICAL
        // Each button also gets a generated id, so `checkedRadioButtonId` maps back to exactly one
        // child and its label.
        id = View.generateViewId()
        val params = DimensionUtils.matchWidthParams()
        layoutParams = params
        for (option in list) {
            val checkBox = AppCompatRadioButton(
                ContextThemeWrapper(context, R.style.scenarioCheckbox)
            )
            checkBox.setButtonDrawable(R.drawable.check_box_selector)
            checkBox.text = option
            checkBox.id = View.generateViewId()

            val row: RadioGroup.LayoutParams = RadioGroup.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            )
            val dimPixelOffset: Int = DimensionUtils.getDimenPixelOffset(R.dimen.checkBoxMargin)
            row.setMargins(dimPixelOffset, dimPixelOffset, dimPixelOffset, dimPixelOffset)
            addView(checkBox, row)
        }
        // Registered after all buttons are added, so building the rows triggers no callbacks.
        setOnCheckedChangeListener(this)
    }

    override fun isEmpty(): Boolean {
        // -1 is the value RadioGroup reports when no button is checked.
        return checkedRadioButtonId == -1
    }


    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        var selected: String? = null
        // A checkedId of -1 means the check was cleared, and listeners then receive null.
        if (checkedId != -1) {
            val rb = group?.findViewById<RadioButton>(checkedId) as RadioButton
            selected = rb.text.toString()
        }
        // Listeners run in the order they were added, on the thread that changed the check.
        for (callback in listeners) {
            callback.onSelectionChanged(selected)
        }
    }

    fun getSelected():String?{
        return if(isEmpty()) {
            null
        }else {
            findViewById<RadioButton>(checkedRadioButtonId).text.toString()
        }
    }
}
