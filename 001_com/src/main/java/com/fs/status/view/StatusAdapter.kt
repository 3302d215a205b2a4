/*
 * Shows vehicle statuses in a RecyclerView list. Each row displays the item's name and an icon
 * that marks whether it is selected.
 */
package com.fs.status.view

import android.view.LayoutInflater
import android.view.ViewGroup
import com.fs.activities.R
import com.fs.activities.databinding.RowVehicleBinding
import com.fs.adapters.BaseRecyclerViewAdapter
import com.fs.adapters.BindableViewHolder

class StatusAdapter: BaseRecyclerViewAdapter<VehicleStatusItem>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindableViewHolder<VehicleStatusItem> {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        val binding = RowVehicleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return StatusViewHolder(binding)
    }

    class StatusViewHolder(private val binding: RowVehicleBinding): BindableViewHolder<VehicleStatusItem>(binding.root) {
        override fun bind(item: VehicleStatusItem) {
            binding.textViewSearchVehicle.text = item.name
            // Selected rows get tak_40 and all others get dalej_40. The icon is set on every bind,
            // so a recycled row never keeps an old icon.
            if(item.selected)
                binding.imgView.setImageResource(R.drawable.tak_40)
            else
                binding.imgView.setImageResource(R.drawable.dalej_40)
        }

    }
}
