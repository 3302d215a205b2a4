/*
 * Generic RecyclerView adapter that binds items to holders and optionally reports clicks. It keeps
 * the listener and the item list as shared state. A listener set after rows are bound only reaches
 * rows that are bound later.
 */
package app.tabs

import androidx.recyclerview.widget.RecyclerView

abstract class ClickableListAdapter<T> : RecyclerView.Adapter<BaseViewHolder<T>>() {
    private var listener: ((T, Int) -> Unit)? = null
    private var items: MutableList<T> = mutableListOf()

    override fun onBindViewHolder(holder: BaseViewHolder<T>, position: Int) {
        val item = items[position]
        holder.bind(item)
        listener?.let { l ->
            holder.itemView.setOnClickListener {
                // The position is read at click time, so a row that has moved reports its current
                // item. A removed row or a stale index is ignored.
                val pos = holder.bindingAdapterPosition
                if (pos != RecyclerView.NO_POSITION && pos < items.size) {
                    l(items[pos], pos)
                }
            }
        }
    }

    override fun onViewRecycled(holder: BaseViewHolder<T>) {
        // Clearing the listener and resetting the holder keep a reused view free of state from its
        // previous item.
        holder.itemView.setOnClickListener(null)
        holder.reset()
    }

    override fun getItemCount(): Int = items.size

    fun setOnItemClickListener(listener: ((T, Int) -> Unit)?) {
        this.listener = listener
    }

    fun setItems(value: MutableList<T>) {
        // The given list is kept by reference, not copied, and every row is rebound.
        items = value
        notifyDataSetChanged()
    }
}
