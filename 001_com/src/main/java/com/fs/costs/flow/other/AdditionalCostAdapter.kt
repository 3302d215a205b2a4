/*
 * Shows each additional cost as a list row holding only its name. Each view holder inflates its
 * own row binding, and row clicks are left to the ClickableListAdapter base, which the list
 * fragment hooks to its presenter.
 */
package com.fs.costs.flow.other

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.SelectAdditionalCostRowBinding
import com.fs.db.Additional_costs
import app.tabs.BaseViewHolder
import app.tabs.ClickableListAdapter

class AdditionalCostAdapter : ClickableListAdapter<Additional_costs>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<Additional_costs> {
        val inflater = LayoutInflater.from(parent.context)
        return ViewHolder(SelectAdditionalCostRowBinding.inflate(inflater, parent, false))
    }

    class ViewHolder(private val binding: SelectAdditionalCostRowBinding) : BaseViewHolder<Additional_costs>(binding.root) {

        /**
         * Called for each visible row; only the cost name reaches the view.
         */
        override fun bind(item: Additional_costs) {
            binding.costNameText.setText(item.name)
        }

    }

}
