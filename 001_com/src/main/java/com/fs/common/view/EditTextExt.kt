/*
 * Creates an EditText that gets a FocusLossListener as its focus-change listener at construction;
 * JvmOverloads gives the constructors layout inflation needs, defaulting to the editTextStyle
 * attribute.
 */
package com.fs.common.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.EditText
import com.fs.activities.R
import app.common.FocusLossListener

@SuppressLint("AppCompatCustomView")
class EditTextExt @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.editTextStyle,
    defStyleRes: Int = 0
) : EditText(context, attrs, defStyleAttr, defStyleRes) {

    init {
        onFocusChangeListener = FocusLossListener()
    }
}
