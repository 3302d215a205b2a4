/*
 * RecyclerView adapter that shows a fixed list of items, each with an image and a text label from
 * a trailer-type pager item layout. onCreateViewHolder inflates a binding, and onBindViewHolder
 * looks up the item by position and fills it in. This class never changes the list, so it sends no
 * change notifications.
 */
package ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.HandoverAddTrailerTypePagerItemBinding

class ItemListAdapter(private val items: List<ListItem>) :
    RecyclerView.Adapter<ItemListAdapter.ItemViewHolder>() {

    inner class ItemViewHolder(private val binding: HandoverAddTrailerTypePagerItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: ListItem) {
            binding.trailerTypeImage.setImageResource(item.imageRes)
            binding.trailerTypeLabel.setText(item.title)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because RecyclerView adds the view to the parent itself.
        val binding = HandoverAddTrailerTypePagerItemBinding.inflate(inflater, parent, false)
        return ItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item)
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
