/*
 * Forwards each text edit in a list row to the listener, tagged with the key at that row's current
 * index.
 */
package app.handover.ui

import android.text.Editable
import android.text.TextWatcher

class IndexedTextWatcher(
    private val listener: HandoverListener,
    private val holder: HandoverListener.ItemHolder
) : TextWatcher {

    override fun afterTextChanged(s: Editable?) {
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // The index is read on every change, so it must lie within keys.
        listener.onItemTextChanged?.invoke(listener.keys[holder.index], s)
    }
}
