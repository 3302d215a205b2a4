/*
 * Shows a list of thumbnails in which at most one row gets a border drawable. A click reports the
 * row position to onItemClick. The caller then picks the selection and passes it back through
 * setSelectedPosition, which redraws only the old and the new row. A selectedPosition of -1 means
 * no row is selected.
 */
package ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fs.activities.R
import app.ui.binding.HandoverAddTrailerThumbnailItemBinding
import androidx.core.content.ContextCompat

class SelectableListAdapter(
    private val items: List<ListItem>,
    private val onItemClick: (Int) -> Unit
) : RecyclerView.Adapter<SelectableListAdapter.SelectableViewHolder>() {

    private var selectedPosition: Int = -1

    inner class SelectableViewHolder(private val binding: HandoverAddTrailerThumbnailItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: ListItem, isSelected: Boolean) {
            binding.thumbnailImage.setImageResource(item.imageRes)
            // Holders are recycled, so an unselected row must clear the border explicitly.
            binding.root.background = if (isSelected) {
                ContextCompat.getDrawable(binding.root.context, R.drawable.damage_borders)
            } else {
                null
            }

            binding.root.setOnClickListener {
                // The position is read at click time, so it reflects moves that happened after
                // binding. It is RecyclerView.NO_POSITION for a row being removed.
                onItemClick(bindingAdapterPosition)
            }
        }
    }

    fun setSelectedPosition(position: Int) {
        val previousSelected = selectedPosition
        selectedPosition = position
        // The check skips the initial -1. Moving the selection from 2 to 5 redraws rows 2 and 5
        // only.
        if (previousSelected >= 0) {
            notifyItemChanged(previousSelected)
        }
        notifyItemChanged(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectableViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = HandoverAddTrailerThumbnailItemBinding.inflate(inflater, parent, false)
        return SelectableViewHolder(binding)
    }

    override fun onBindViewHolder(holder: SelectableViewHolder, position: Int) {
        val item = items[position]
        val isSelected = position == selectedPosition
        holder.bind(item, isSelected)
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
