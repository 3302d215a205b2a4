/*
 * Lays out a text label and an input Field in one horizontal row. The field can sit before the
 * label at a fixed width, or after it, right-aligned and filling the rest. Value reads and writes
 * pass straight to the inner Field, and the key and required flag are kept locally for IBaseField
 * callers.
 */
package com.fs.tms.ui.scenarios.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.widget.LinearLayout

import com.fs.activities.R

/**
 * Text + Field
 */
class FieldWithText: LinearLayout, IBaseField {

    companion object {
        const val TAG = "FieldWithText"
    }

    val content: String
    val mode: Field.InputMode
    val hint: String
    val fieldFirst: Boolean
    val widthInDpIfFirst: Float
    val field: Field
    private var mIsRequired: Boolean = false
    protected var mKey = ""
    @JvmOverloads
    constructor(
        context: Context,
        attributeSet: AttributeSet? = null,
        defStyleAttr: Int = 0,
        content: String = "",
        mode: Field.InputMode = Field.InputMode.STRING,
        hint: String = "",
        fieldFirst: Boolean = true,
        widthInDpIfFirst: Float = 200.0f,
    ) : super(context, attributeSet, defStyleAttr) {
        this.content = content
        this.mode = mode
        this.hint = hint
        this.fieldFirst = fieldFirst
        this.widthInDpIfFirst = widthInDpIfFirst
        // The field gets the scenarioText style by wrapping the context, so its look comes from
        // that style and not from the row's attributes.
        this.field = Field(ContextThemeWrapper(context, R.style.scenarioText), mode = mode, hint = hint)
        orientation = HORIZONTAL
        id = generateViewId()
        layoutParams = Widgets.matchParent()
        val text = Text(context, content = this.content)
        if (fieldFirst) {
            // The dp width becomes pixels here, so the default of 200 dp gives a fixed-size field
            // whatever the screen density.
            addView(field, LayoutParams(Widgets.dpToPx(widthInDpIfFirst), LayoutParams.WRAP_CONTENT))
            // The label's left padding takes its top padding value to space it from the field
            // before it, and its bottom padding is reset to 0.
            text.setPadding(text.paddingTop, text.paddingTop, 0, 0);
        }
        addView(text, Widgets.wrapContent())
        if (!fieldFirst) {
            // With the field after the label, END gravity and full width push the entered text to
            // the right edge of the row.
            field.gravity = Gravity.END
            addView(field, Widgets.matchParent())
            // This mirrors the field-first case: the label's right padding takes its top padding
            // value to space it from the field that follows.
            text.setPadding(0, text.paddingTop, text.paddingTop, 0);
        }
    }

    fun getValue(): String {
        return this.field.value
    }

    fun getValueInt(): Int? {
       return this.field.getValueInt()
    }

    fun getValueFloat(): Float? {
        return this.field.getValueFloat()
    }

    fun getEditText(): Field {
        return this.field
    }

    fun setFieldValueInt(value: Int) {
        // The int is stored as decimal text, so 42 becomes "42" and reads back through
        // getValueInt.
        this.field.setText(value.toString())
    }

    override fun isEmpty(): Boolean {
        // Empty means zero-length text, so a value of only spaces counts as filled.
        return this.getValue().isEmpty()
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

    override fun setErrorMsg(text: CharSequence?) {
        this.field.setErrorMsg(text)
    }

    fun setAfterTextChangedListener(listener: (text: String) -> Unit) {
        this.field.afterTextChangedListener = listener
    }
}
