/*
 * Holder that fills its view from one item; recycle is an optional cleanup hook.
 */
package com.fs.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BindableViewHolder<T>(view: View): RecyclerView.ViewHolder(view) {

    abstract fun bind(item: T)
    open fun recycle() {}
}
