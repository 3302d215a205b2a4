/*
 * Base row holder: subclasses bind an item, and reset does nothing unless overridden.
 */
package app.tabs

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BaseViewHolder<T>(view: View) : RecyclerView.ViewHolder(view) {
    abstract fun bind(item: T)
    open fun reset() { }
}
