/*
 * Shows RowBean items as rows, each with two text lines. onCreateViewHolder inflates a
 * RowProductDetailsBinding, and ViewHolder.bind copies the item and sub-item strings into its two
 * text views.
 */
package com.fs.tms.ui.productDetails

import android.view.LayoutInflater
import android.view.ViewGroup
import com.fs.activities.databinding.RowProductDetailsBinding
import com.fs.adapters.BaseRecyclerViewAdapter
import com.fs.adapters.BindableViewHolder
import com.fs.tms.ui.station.RowBean

class ProductDetailsAdapter : BaseRecyclerViewAdapter<RowBean>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindableViewHolder<RowBean> {
        // Passing false leaves the RecyclerView to attach the row itself, while the parent still
        // supplies the layout params.
        val binding = RowProductDetailsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    class ViewHolder(private val binding: RowProductDetailsBinding)
        : BindableViewHolder<RowBean>(binding.root) {
        override fun bind(item: RowBean) {
            binding.textViewItem.text = item.item
            binding.textViewSubitem.text = item.subItem
        }
    }
}
