/*
 * Adapter for FuelType rows. onCreateViewHolder inflates a FuelTypeRowBinding for each
 * FuelViewHolder, and bind writes the item's name into fuelTypeText.
 */
package ui.fuels

import android.view.LayoutInflater
import android.view.ViewGroup
import app.fuel.FuelType
import app.tabs.BaseViewHolder
import app.tabs.ClickableListAdapter
import app.ui.binding.FuelTypeRowBinding

class FuelAdapter : ClickableListAdapter<FuelType>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<FuelType> {
        // attachToRoot is false because the list view adds the row itself.
        val binding = FuelTypeRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FuelViewHolder(binding)
    }

    class FuelViewHolder(private val binding: FuelTypeRowBinding) : BaseViewHolder<FuelType>(binding.root) {

        override fun bind(item: FuelType) {
            binding.fuelTypeText.setText(item.name)
        }
    }
}
