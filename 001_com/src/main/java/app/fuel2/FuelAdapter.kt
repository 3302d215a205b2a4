/*
 * Shows fuel cards in a list: each row is inflated from its binding, and its holder writes the
 * card's name into the row's text view.
 */
package app.fuel2

import android.view.LayoutInflater
import android.view.ViewGroup
import app.fuel.FuelCard
import app.tabs.BaseViewHolder
import app.tabs.ClickableListAdapter
import app.ui.binding.FuelCardRowBinding

class FuelAdapter : ClickableListAdapter<FuelCard>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<FuelCard> {
        // Passing false leaves adding the row to the list itself.
        val binding = FuelCardRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return FuelViewHolder(binding)
    }

    class FuelViewHolder(private val binding: FuelCardRowBinding) : BaseViewHolder<FuelCard>(binding.root) {

        override fun bind(item: FuelCard) {
            binding.fuelCardText.text = item.name
        }
    }
}
