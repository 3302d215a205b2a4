/*
 * Supplies the rows of the cost-type list. Each row inflates a CostsRowBinding and shows the row's
 * cost name in its text view, while BaseRecyclerViewAdapter holds the items.
 */
package com.fs.costs.type

import android.view.LayoutInflater
import android.view.ViewGroup
import com.fs.activities.databinding.CostsRowBinding
import com.fs.adapters.BaseRecyclerViewAdapter
import com.fs.adapters.BindableViewHolder
import com.fs.row_beans.CostRow

class CostTypeAdapter : BaseRecyclerViewAdapter<CostRow>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindableViewHolder<CostRow> {
        // attachToRoot is false because RecyclerView attaches the row itself.
        val binding = CostsRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TypeViewHolder(binding)
    }

    class TypeViewHolder(val binding: CostsRowBinding) : BindableViewHolder<CostRow>(binding.root) {

        override fun bind(item: CostRow) {
            binding.txtViewCostName.setText(item.nameOfCost)
        }
    }
}
