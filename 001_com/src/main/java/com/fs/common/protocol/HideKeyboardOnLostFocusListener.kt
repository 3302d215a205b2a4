/*
 * Calls hideKeyboard with a view when that view loses focus; null views and focus gains are
 * ignored.
 */
package com.fs.common.protocol

import android.view.View

import app.keyboard.hideKeyboard

class HideKeyboardOnLostFocusListener : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (!hasFocus && v != null) {
            hideKeyboard(v)
        }
    }
}
