/*
 * Builds a vertical single-choice group with one themed radio button per string in list, and
 * reports the checked button's text as the field value. The group registers itself as its own
 * checked-change listener in init, so every check or clear is passed on to the listeners held in
 * mListeners. Both selected and isEmpty read checkedRadioButtonId, where -1 means nothing is
 * checked.
 */
package com.fs.tms.ui.scenarios.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatRadioButton
import com.fs.activities.R
import eu.zalvelin.fs.commons.widget.HasValueChangeListeners
import eu.zalvelin.fs.commons.widget.ValueChangeListener

class RadioButtonList @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    val list: Array<String> = arrayOf()
) : RadioGroup(context, attrs), HasValueChangeListeners<String?>, RadioGroup.OnCheckedChangeListener, IBaseField {
    protected var mKey: String = ""
    private var mIsRequired: Boolean = false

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

    val selected: String?
        get() {
            // Checking isEmpty first keeps findViewById from being called with -1, the id
            // RadioGroup reports when no button is checked.
            if (isEmpty()) return null
            val selected = findViewById<RadioButton>(checkedRadioButtonId)
            return selected.text.toString()
        }

    override fun isEmpty(): Boolean = checkedRadioButtonId == -1

    /**
     * Listeners are called in the order they were added. A listener added twice is called twice
     * per change, and remove drops only the first match.
     */
    private val mListeners = mutableListOf<ValueChangeListener<in String?>>()

    init {
        orientation = VERTICAL
        id = generateViewId()
        layoutParams = Widgets.matchParent()
        // Each string becomes its own button, so duplicate strings yield separate buttons with
        // equal text that selected cannot tell apart.
        list.forEach {
            val radioButton = AppCompatRadioButton(
                ContextThemeWrapper(context, R.style.scenarioCheckbox)
            )
            radioButton.setButtonDrawable(R.drawable.check_box_selector)
            radioButton.text = it
            // RadioGroup tracks the checked button by view id, so each button needs its own id for
            // the group to check them one at a time.
            radioButton.id = generateViewId()
            val params = RadioGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            val dimension = Widgets.getDimension(R.dimen.checkBoxMargin)
            params.setMargins(dimension, dimension, dimension, dimension)
            addView(radioButton, params)
        }
        setOnCheckedChangeListener(this)

    }

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        // The group reports -1 when it is cleared, for example by clearCheck, and listeners then
        // receive null instead of text.
        val selectedText = if (checkedId != -1) {
            val radioButton = group?.findViewById<RadioButton>(checkedId) as RadioButton
            radioButton.text.toString()
        } else {
            null
        }
        mListeners.forEach { it.onValueChanged(selectedText) }
    }

    override fun addValueChangeListener(listener: ValueChangeListener<in String?>) {
        mListeners.add(listener)
    }

    override fun removeValueChangeListener(listener: ValueChangeListener<in String?>) {
        mListeners.remove(listener)
    }

    companion object {
        const val TAG = "RadioButtonList"
    }
}
