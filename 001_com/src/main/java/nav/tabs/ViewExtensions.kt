/*
 * These View helpers set visibility, enabled and clickable together, so a view that is hidden or
 * shown as disabled also stops taking clicks.
 */
package nav.tabs

import android.view.View

fun View.hide() {
    visibility = View.GONE
    isEnabled = false
    isClickable = false
}

fun View.show() {
    visibility = View.VISIBLE
    isEnabled = true
    isClickable = true
}

fun View.showDisabled() {
    visibility = View.VISIBLE
    isEnabled = false
    isClickable = false
}
