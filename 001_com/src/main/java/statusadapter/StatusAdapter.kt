/*
 * Shows ItemInfo entries in a clickable list: each holder inflates one RowProductDetailsBinding
 * row, and bind copies item and subItem into that row's two text views.
 */
package statusadapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.station.ui.ItemInfo
import app.tabs.BaseViewHolder
import app.tabs.ClickableListAdapter
import app.ui.binding.RowProductDetailsBinding

class StatusAdapter : ClickableListAdapter<ItemInfo>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<ItemInfo> {
        // Parent supplies the layout params; attachToRoot false leaves adding the row to the list.
        val itemBinding = RowProductDetailsBinding
                .inflate(LayoutInflater.from(parent.context), parent, false)
        return StatusViewHolder(itemBinding)
    }

    class StatusViewHolder(private val binding: RowProductDetailsBinding) :
            BaseViewHolder<ItemInfo>(binding.getRoot()) {
        override fun bind(item: ItemInfo) {
            binding.textViewItem.text = item.item
            binding.textViewSubitem.text = item.subItem
        }
    }
}
