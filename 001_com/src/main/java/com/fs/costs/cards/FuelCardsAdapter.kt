/*
 * Shows fuel cards in a RecyclerView by inflating one row binding per view holder and writing each
 * card's name into that row's text view.
 */
package com.fs.costs.cards

import android.view.LayoutInflater
import android.view.ViewGroup
import com.fs.activities.databinding.FuelCardRowBinding
import com.fs.adapters.BaseRecyclerViewAdapter
import com.fs.adapters.BindableViewHolder
import com.fs.costs.storage.model.FuelCard

class FuelCardsAdapter : BaseRecyclerViewAdapter<FuelCard>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindableViewHolder<FuelCard> {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        val binding = FuelCardRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FuelCardViewHolder(binding)
    }

    class FuelCardViewHolder(val binding: FuelCardRowBinding) : BindableViewHolder<FuelCard>(binding.root) {

        /**
         * Only the card name is shown, and it is overwritten on every bind, so recycled rows keep
         * no stale text.
         */
        override fun bind(item: FuelCard) {
            binding.txtViewFuelCard.text = item.name
        }

    }

}
