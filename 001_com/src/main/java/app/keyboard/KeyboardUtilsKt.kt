/*
 * Hides or shows the soft keyboard through InputMethodManager. Showing first makes the view
 * focusable in touch mode and focused, then posts the keyboard request.
 */
package app.keyboard

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

fun hideKeyboardFromActivity(activity: Activity) {
    // Nothing happens when no view holds focus.
    activity.currentFocus?.let {
        hideKeyboard(it)
    }
}

fun hideKeyboard(view: View) {
    try {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Flag 0 places no conditions on hiding. Any exception is silently ignored.
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    } catch (e: Exception) {
    }
}


fun showKeyboard(view: View) {

    view.apply {
        try {
            isFocusableInTouchMode = true
            requestFocus()

            // the keyboard is requested once the view has taken focus
            post {
                // Runs after the current message-loop pass, once focus has been taken.
                showSoftInput2(view)
            }
        } catch (e: Exception) {

        }
    }
}

private fun showSoftInput2(view: View) {
    val inputMethodManager: InputMethodManager =
        view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
}
