/*
 * Tells DiffUtil when two rows are the same entry: vehicles by id, items by name, with full
 * equality deciding whether to redraw.
 */
package app.handover.ui

import androidx.recyclerview.widget.DiffUtil

class RowDiffCallback : DiffUtil.ItemCallback<Row>() {

    override fun areContentsTheSame(oldItem: Row, newItem: Row): Boolean {
        return oldItem == newItem
    }

    override fun areItemsTheSame(oldItem: Row, newItem: Row): Boolean {
        val oldContent = oldItem.content
        val newContent = newItem.content
        return when {
            // A vehicle row and an item row never match, so a type change means remove plus
            // insert.
            oldContent is RowContent.Vehicle && newContent is RowContent.Vehicle -> oldContent.vehicle.id == newContent.vehicle.id
            oldContent is RowContent.Item && newContent is RowContent.Item -> oldContent.item.name == newContent.item.name
            else -> false
        }
    }
}
