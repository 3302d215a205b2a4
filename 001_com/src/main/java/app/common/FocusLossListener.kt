/*
 * Hides the soft keyboard for a view when it loses focus; gaining focus does nothing.
 */
package app.common

import android.view.View
import app.keyboard.hideKeyboard

class FocusLossListener : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (!hasFocus)
            v?.let { hideKeyboard(it) }
    }
}
