/*
 * Sends the whole current search text to the listener's query callback on every edit, doing
 * nothing when no callback is set.
 */
package app.handover.ui

import android.text.Editable
import android.text.TextWatcher

class QueryTextWatcher(
    private val listener: HandoverListener
) : TextWatcher {

    override fun afterTextChanged(s: Editable?) {
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        listener.onQueryChanged?.invoke(s)
    }
}
