/*
 * Shows TrailerListRow values with a registration and a source text per row, and passes the row's
 * ListItem to onClick when the row is tapped. ListAdapter diffs each submitted list with DIFF,
 * which matches rows by trailer id within one ListItem subtype and redraws a matched row only when
 * the whole row changed.
 */
package com.fs.handover_protocol.ui.scenarios.common

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.fs.activities.databinding.RowVirtualTrailerBinding
import app.handover.ui.ListItem

class VirtualTrailerAdapter(
    private val onClick: (ListItem) -> Unit
) : ListAdapter<TrailerListRow, VirtualTrailerAdapter.VH>(DIFF) {

    inner class VH(private val b: RowVirtualTrailerBinding) : RecyclerView.ViewHolder(b.root) {
        fun bind(row: TrailerListRow) {
            b.tvRegistration.text = row.registration
            b.tvSource.text = row.source
            // The click listener is set again on every bind, so it reports the row now shown.
            b.root.setOnClickListener { onClick(row.item) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        VH(RowVirtualTrailerBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: VH, position: Int) {
        holder.bind(getItem(position))
    }
}

private val DIFF = object : DiffUtil.ItemCallback<TrailerListRow>() {
    // Same item only for the same subtype with equal ids; a fleet and an added trailer sharing an id
    // stay distinct.
    override fun areItemsTheSame(a: TrailerListRow, b: TrailerListRow): Boolean {
        val aa = a.item
        val bb = b.item
        return when {
            aa is ListItem.Trailer && bb is ListItem.Trailer -> aa.vehicle.id == bb.vehicle.id
            // Any other ListItem kind never matches, so such rows are treated as removed and
            // inserted again on every diff.
            aa is ListItem.VirtualTrailer && bb is ListItem.VirtualTrailer -> aa.trailer.id == bb.trailer.id
            else -> false
        }
    }

    // Data class equality compares registration, source and item together.
    override fun areContentsTheSame(a: TrailerListRow, b: TrailerListRow) = a == b
}
