/*
 * Shows a vertical column of checkboxes, one per string in list, and treats the texts of the
 * checked ones as the field's value. The boxes are created once in init. After that, every query
 * rebuilds the checkBoxes array from the current child views, so selection state lives only in the
 * CheckBox widgets. The view is each box's checked listener, and on any toggle it pushes the
 * current selection to every registered ValueChangeListener. Through IBaseField it also carries a
 * key, a required flag and an emptiness check.
 */
package com.fs.tms.ui.scenarios.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatCheckBox
import com.fs.activities.R
import eu.zalvelin.fs.commons.widget.HasValueChangeListeners
import eu.zalvelin.fs.commons.widget.ValueChangeListener

/**
 * list is the last constructor parameter, so inflation from XML, which uses the context and attrs
 * form, gives an empty list and no checkboxes.
 */
class CheckBoxList @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0, val list: Array<String> = arrayOf())
    : LinearLayout(context, attrs, defStyleAttr), HasValueChangeListeners<Array<String>>, IBaseField, CompoundButton.OnCheckedChangeListener {

    companion object {
        const val TAG = "CheckBoxList"
    }

    private val mListeners = mutableListOf<ValueChangeListener<in Array<String>>>()
    override var required: Boolean = false

    init {
        orientation = VERTICAL
        id = View.generateViewId()
        layoutParams = Widgets.matchParent()
        list.forEach {
            // Each box gets its own themed context and the selector drawable. Text and
            // contentDescription are both the entry, so duplicate entries look identical and
            // report identical texts.
            val cb = AppCompatCheckBox(ContextThemeWrapper(context, R.style.scenarioCheckbox))
            cb.setButtonDrawable(R.drawable.check_box_selector)
            cb.text = it
            cb.id = View.generateViewId()
            cb.contentDescription = it
            val lp = Widgets.wrapContent()
            with(Widgets.getDimension(R.dimen.checkBoxMargin)) {
                lp.setMargins(this, this, this, this)
            }
            addView(cb, lp)
            cb.setOnCheckedChangeListener(this)
        }
    }

    override fun asView(): View = super.asView()

    override fun setErrorMsg(text: CharSequence?) {
        super<IBaseField>.setErrorMsg(text)
    }

    /**
     * The order follows child order, which is the order of list. For example, list [A, B, C] with
     * B and C checked gives [B, C].
     */
    fun getSelected(): List<String> {
        return checkBoxes.filter { it.isChecked }
                .map { it.text.toString() }
    }

    fun getSelectedArray(): Array<String> {
        return getSelected().toTypedArray()
    }

    override fun isEmpty(): Boolean {
        return getSelected().isEmpty()
    }

    protected var mKey = ""

    override var key: String
        get() = mKey
        set(value) {
            mKey = value
        }

    /**
     * Returns true when there are no boxes, since all holds over an empty array.
     */
    fun isAllSelected(): Boolean {
        return checkBoxes.all { it.isChecked }
    }

    /**
     * Unchecking fires onCheckedChanged once for each box that was checked, so listeners may
     * receive several successive arrays.
     */
    fun clearSelected() {
        checkBoxes.forEach { it.isChecked = false }
    }

    override fun addValueChangeListener(listener: ValueChangeListener<in Array<String>>) {
        mListeners.add(listener)
    }

    override fun removeValueChangeListener(listener: ValueChangeListener<in Array<String>>) {
        mListeners.remove(listener)
    }

    /**
     * The array is built once per toggle and holds the selection after the change. Every listener
     * receives that same instance.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        val selectedArray = getSelectedArray()
        mListeners.forEach {
            (it as ValueChangeListener<Array<String>>).onValueChanged(selectedArray)
        }
    }

    val checkBoxes: Array<out CheckBox>
        get() {
            val ret = mutableListOf<CheckBox>()
            (0 until childCount).forEach {
                val tmp = getChildAt(it)
                // Only CheckBox children are counted, so other views added to this layout are
                // ignored.
                if (tmp is CheckBox) {
                    ret.add(tmp)
                }
            }
            return ret.toTypedArray()
        }

    fun clearSelections() {
        checkBoxes.forEach { it.isChecked = false }
    }
}
