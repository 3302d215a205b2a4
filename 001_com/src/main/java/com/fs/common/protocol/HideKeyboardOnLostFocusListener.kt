package com.fs.common.protocol

import android.view.View

import com.fs.common.hideInput

class HideKeyboardOnLostFocusListener : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        // Only losing focus hides input; gaining focus does nothing.
        if (!hasFocus && v != null) {
            v.hideInput()
        }
    }
}
