/*
 * Supplies RecyclerView rows for a list of fuel types: the adapter inflates one FuelTypeRowBinding
 * per row, and its holder shows each item's name.
 */
package com.fs.costs.fuels

import android.view.LayoutInflater
import android.view.ViewGroup
import com.fs.activities.databinding.FuelTypeRowBinding
import com.fs.adapters.BaseRecyclerViewAdapter
import com.fs.adapters.BindableViewHolder
import com.fs.costs.storage.model.FuelType

class FuelsAdapter: BaseRecyclerViewAdapter<FuelType>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindableViewHolder<FuelType> {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        val binding = FuelTypeRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FuelViewHolder(binding)
    }

    class FuelViewHolder(
        val binding: FuelTypeRowBinding
    ): BindableViewHolder<FuelType>(binding.root) {

        /**
         * Only the name is displayed; the fleetTypeId is not shown.
         */
        override fun bind(item: FuelType) {
            binding.apply {
                txtViewFuelType.text = item.name
            }
        }
    }

}
