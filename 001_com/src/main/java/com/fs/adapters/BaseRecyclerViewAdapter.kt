/*
 * Base adapter that binds a list of items through holders and passes clicks on with the item and
 * its position.
 */
package com.fs.adapters

import androidx.recyclerview.widget.RecyclerView

abstract class BaseRecyclerViewAdapter<T>: RecyclerView.Adapter<BindableViewHolder<T>>() {

    var itemClickListener: ((/* item: */ T, /* index: */ Int) -> Unit)? = null

    var items: List<T> = arrayListOf()
        set(value) {
            field = value
            // Replacing the list redraws every row, since no diff is computed.
            notifyDataSetChanged()
        }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: BindableViewHolder<T>, position: Int) {
        holder.bind(items[position])
        itemClickListener?.let { onClick ->
            holder.itemView.setOnClickListener {
                // The position is read at click time, so it stays correct after rows shift, and
                // the bounds check drops clicks on rows that are gone.
                val pos = holder.bindingAdapterPosition
                if (pos != RecyclerView.NO_POSITION && pos < items.size) {
                    onClick(items[pos], pos)
                }
            }
        }
    }

    override fun onViewRecycled(holder: BindableViewHolder<T>) {
        // Clearing the listener stops a recycled view from firing for its old item.
        holder.itemView.setOnClickListener(null)
        holder.recycle()
    }
}
