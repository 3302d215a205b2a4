/*
 * Shows ItemInfo rows in a RecyclerView through RowDetailBinding. Each row has up to three text
 * lines, each converted with AndroidUtil.fromHtml2, and a line whose text ends up empty is hidden.
 * setItems swaps the whole list and redraws every row, and a row click goes to the optional
 * listener with its item and position.
 */
package com.fs.tms.ui.station

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.station.ui.ItemInfo
import app.ui.binding.RowDetailBinding
import app.util2.AndroidUtil

open class PhotoAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    interface ItemClickListener {
        fun onItemClick(info: ItemInfo, position: Int)
    }

    private var listener: ItemClickListener? = null
    private var items: List<ItemInfo> = emptyList()

    /**
     * Checks the text after it has been set, and uses GONE so an empty line takes no space in the
     * row.
     */
    private fun setVisibleIfNotEmpty(vararg views: TextView) {
        for (textView in views) {
            textView.visibility =
                if (TextUtils.isEmpty(textView.text.toString())) View.GONE else View.VISIBLE
        }
    }

    private fun onItemClicked(info: ItemInfo, position: Int, view: View) {
        listener?.onItemClick(info, position)
    }

    fun setItemClickListener(listener: ItemClickListener?) {
        this.listener = listener
    }

    /**
     * Keeps the given list itself, with no diffing, so every row is rebound.
     */
    fun setItems(value: List<ItemInfo>) {
        this.items = value
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val info = items[position]
        // The cast holds because onCreateViewHolder only ever creates PhotoViewHolder.
        val holder = viewHolder as PhotoViewHolder
        holder.binding.itemText.text = AndroidUtil.fromHtml2(info.item)
        holder.binding.subitemText.text = AndroidUtil.fromHtml2(info.subItem)
        holder.binding.subitemText2.text = AndroidUtil.fromHtml2(info.subItem2)
        setVisibleIfNotEmpty(
            holder.binding.itemText,
            holder.binding.subitemText,
            holder.binding.subitemText2
        )
        // Captures the item and position of this bind; each rebind replaces the listener.
        holder.itemView.setOnClickListener { view ->
            onItemClicked(
                info,
                position,
                view
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToParent is false because the RecyclerView attaches the row view itself.
        val binding = RowDetailBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PhotoViewHolder(binding)
    }

    class PhotoViewHolder(val binding: RowDetailBinding) : RecyclerView.ViewHolder(binding.getRoot())
}
