package com.fs.handover_protocol.ui.scenarios.common

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.fs.activities.databinding.RowVirtualTrailerBinding

class VirtualTrailerAdapter(
    private val onClick: (TrailerItem) -> Unit
) : ListAdapter<TrailerListRow, VirtualTrailerAdapter.VH>(DIFF) {

    inner class VH(private val b: RowVirtualTrailerBinding) : RecyclerView.ViewHolder(b.root) {
        fun bind(row: TrailerListRow) {
            b.tvRegistration.text = row.registration
            b.tvSource.text = row.source
            // The listener captures this row's item, so a recycled holder reports the row it was
            // last bound to.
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
    // Same item only for the same subtype with equal ids; an External and an Added sharing an id
    // stay distinct.
    override fun areItemsTheSame(a: TrailerListRow, b: TrailerListRow): Boolean {
        val aa = a.item
        val bb = b.item
        return when {
            aa is TrailerItem.External && bb is TrailerItem.External -> aa.vehicle.id == bb.vehicle.id
            aa is TrailerItem.Added && bb is TrailerItem.Added -> aa.entity.id == bb.entity.id
            else -> false
        }
    }

    // Whole-row equality, so a changed registration or source rebinds the row.
    override fun areContentsTheSame(a: TrailerListRow, b: TrailerListRow) = a == b
}
