/*
 * Builds a vertical column with one themed checkbox for each string in list, and reports the
 * labels of all checked boxes to registered callbacks whenever any box changes. No selection state
 * is stored. Each query walks the child views and reads their checked state and text, so the order
 * of the result follows the child order. Every box sends its change events to this group, which
 * then pushes the full current selection to each listener.
 */
package com.fs.tms.ui.scenarios.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatCheckBox
import selection.SelectionCallback
import com.fs.activities.R

class CheckBoxGroup @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0, val list: Array<String> = emptyArray()
) : LinearLayout(context, attrs, defStyle) , ScenarioWidget, CompoundButton.OnCheckedChangeListener {

    override var required: Boolean = false

    private val listeners = ArrayList<SelectionCallback<Array<String>>>()

    protected var mKey: String
        get() = key
        set(s) {
            key = s
        }
    override var key: String = ""

    init {

        orientation = VERTICAL
        id = generateViewId()
        layoutParams = DimensionUtils.matchWidthParams()
        list.forEach {

            val checkBox = AppCompatCheckBox(ContextThemeWrapper(context, R.style.scenarioCheckbox))
            checkBox.setButtonDrawable(R.drawable.check_box_selector)
            checkBox.text = it
            checkBox.id = generateViewId()
            checkBox.contentDescription = it

            val params = DimensionUtils.wrapContentParams
            val margin = DimensionUtils.getDimenPixelOffset(R.dimen.checkBoxMargin)
            params.setMargins(margin, margin, margin, margin)

            addView(checkBox, params)
            // The listener is attached after setup, so setting the text and id fires no callbacks.
            checkBox.setOnCheckedChangeListener(this)

        }
        key = ""
    }

    fun addListener(listener: SelectionCallback<Array<String>>){
        listeners.add(listener)
    }

    fun clearSelection(){
        // CompoundButton only notifies when the state actually changes, so listeners get one
        // callback for each box that was checked and none for boxes already clear.
        getCheckBoxes().forEach {
            it.isChecked=false
        }
    }

    fun resetSelection(){
        clearSelection()
    }

    fun removeListener(listener: SelectionCallback<Array<String>>){
        listeners.remove(listener)
    }

    /**
     * Views that are not CheckBox are skipped, so the result keeps the order of list.
     */
    fun getCheckBoxes() : Array<CheckBox>{
        val v = ArrayList<CheckBox>()
        val cnt =childCount
        for(i in 0 until cnt){
            val item = getChildAt(i)
            if(item is CheckBox){
                v.add(item)
            }
        }
        return v.toTypedArray()
    }

    /**
     * Built from the visible labels, so duplicate strings in list give duplicate entries when both
     * boxes are checked.
     */
    val selected: List<String>
        get() = getCheckBoxes().filter {
            it.isChecked
        }.map {
            it.text.toString()
        }

    fun getSelectedArray():Array<String>{
        return selected.toTypedArray()
    }

    override fun isEmpty(): Boolean {
        return selected.isEmpty()
    }

    companion object {}

    /**
     * Sends the whole selection rather than the box that changed. For example, with A, B and C,
     * checking B and then C gives [B] and then [B, C].
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        val selected = getSelectedArray()
        listeners.forEach{
            it.onSelectionChanged(selected)
        }
    }


}
