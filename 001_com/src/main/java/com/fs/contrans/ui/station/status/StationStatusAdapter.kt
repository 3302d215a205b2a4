/*
 * Recycler adapter that shows each status string in its own row. Each holder inflates the row
 * binding and writes the item into its single text view.
 */
package com.fs.contrans.ui.station.status

import android.view.LayoutInflater
import android.view.ViewGroup

import com.fs.activities.databinding.RowListStatusBinding
import com.fs.adapters.BaseRecyclerViewAdapter
import com.fs.adapters.BindableViewHolder

class StationStatusAdapter : BaseRecyclerViewAdapter<String>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindableViewHolder<String> {
        val binding = RowListStatusBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return StatusViewHolder(binding)
    }

    class StatusViewHolder(private val binding: RowListStatusBinding) : BindableViewHolder<String>(binding.root) {

        /**
         * Only the text is set, so a reused holder simply has it overwritten.
         */
        override fun bind(item: String) {
            with(binding) {
                textViewStatus.text = item
            }
        }
    }
}
