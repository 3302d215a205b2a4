/*
 * A form widget that asks a yes/no question with a two-button radio group inflated into itself,
 * and reports the answer as true, false or null. Every change of the group goes through
 * onCheckedChanged, which shows or hides the optional yesLayout and noLayout and passes a yes flag
 * to the single registered listener. The setters of the two layouts match their visibility to the
 * current answer when they are assigned, so they can be set before or after a selection.
 * resetSelection detaches the group listener while clearing, so no callback fires; clearSelection
 * does notify it.
 */
package com.fs.tms.ui.scenarios.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import app.ui.binding.YesOrNoBinding
import com.fs.activities.R
import com.fs.widgets.SavingFrameLayout

class YesNoRadioView(context: Context, set: AttributeSet? = null, val text: String = "")
    : SavingFrameLayout(context, set), RadioGroup.OnCheckedChangeListener, ScenarioWidget {

    /**
     * Backing value for key; init sets it to an empty string.
     */
    protected var mKey: String
    override var key: String
        get() = mKey
        set(value) {
            mKey = value
        }
    override var required = false
    private val binding: YesOrNoBinding

    // Shown only while "yes" is selected
    var yesLayout: View? = null
        set(value) {
            field = value
            value?.visibility = if (isYesSelected) VISIBLE else View.GONE
        }

    // Shown only while "no" is selected
    var noLayout: View? = null
        set(value) {
            field = value
            value?.visibility = if (isNoSelected) VISIBLE else View.GONE
        }

    /**
     * Only one listener is held; each call to setOnSelectionChangedListener replaces the previous
     * one.
     */
    private var selectionChangedListener: ((Boolean) -> Unit)? = null

    init {
        // attachToRoot is true, so the inflated layout becomes a child of this frame.
        binding = YesOrNoBinding.inflate(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater, this, true)
        binding.radioGroup.setOnCheckedChangeListener(this)
        // Blank text leaves questionText with whatever visibility the layout gives it.
        if (text.isNotBlank()) {
            binding.questionText.text = text
            binding.questionText.visibility = View.VISIBLE
        }
        mKey = ""
    }

    fun clearSelection() {
        // RadioGroup reports the cleared state as id -1, so onCheckedChanged hides both layouts
        // and the listener receives false.
        binding.radioGroup.clearCheck()
    }

    val isYesSelected: Boolean
        get() = getAnswer() == true

    val isNoSelected: Boolean
        get() = getAnswer() == false

    // Clears the selection without notifying the listener
    fun resetSelection() {
        binding.radioGroup.setOnCheckedChangeListener(null)
        binding.radioGroup.clearCheck()
        // Reattaching restores the normal callbacks for later user selections.
        binding.radioGroup.setOnCheckedChangeListener(this)
    }

    fun getAnswer(): Boolean? {
        // No checked button gives -1, which maps to null.
        return when(binding.radioGroup.checkedRadioButtonId) {
            R.id.no -> false
            R.id.yes -> true
            else -> null
        }
    }

    val noRadioBtn: RadioButton
        get() = binding.radioGroup.findViewById<RadioButton>(R.id.no)

    val yesRadioBtn: RadioButton
        get() = binding.radioGroup.findViewById<RadioButton>(R.id.yes)

    override fun isEmpty(): Boolean {
        // True only while neither button is checked.
        return getAnswer() == null
    }

    override fun onCheckedChanged(radioGroup: RadioGroup?, checked: Int) {
        // Any other id, including -1 after clearCheck, counts as not yes: noLayout is shown only
        // for R.id.no, and the listener receives false.
        val isYes = checked == R.id.yes
        yesLayout?.visibility = if (isYes) VISIBLE else View.GONE
        noLayout?.visibility = if (checked == R.id.no) VISIBLE else View.GONE
        // The listener gets false both for "no" and for a cleared group; use getAnswer to tell the
        // two apart.
        selectionChangedListener?.invoke(isYes)
    }

    override fun setErrorMsg(text: CharSequence?) {
        super.setErrorMsg(text)
    }

    fun setOnSelectionChangedListener(listener: ((isYesSelected: Boolean)-> Unit)) {
        selectionChangedListener = listener
    }
}
