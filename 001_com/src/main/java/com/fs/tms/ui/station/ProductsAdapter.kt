/*
 * Renders Product items as numbered rows through BaseRecyclerViewAdapter. onCreateViewHolder
 * inflates a RowProductBinding and wraps it in a ViewHolder. That holder's bind fills the row from
 * one Product. It uses gray placeholders for missing names and hides optional fields that end up
 * blank.
 */
package com.fs.tms.ui.station

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.fs.activities.R
import com.fs.activities.databinding.RowProductBinding
import com.fs.adapters.BaseRecyclerViewAdapter
import com.fs.adapters.BindableViewHolder
import com.fs.helpers.Helper
import com.fs.tms.data.local.Product

class ProductsAdapter : BaseRecyclerViewAdapter<Product>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindableViewHolder<Product> {
        val binding = RowProductBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    class ViewHolder(
        private val binding: RowProductBinding
    ) : BindableViewHolder<Product>(binding.root) {

        @SuppressLint("SetTextI18n")
        override fun bind(item: Product) {
            // Numbering is one-based, so the row at adapter position 0 shows "1".
            binding.textViewIndex.text = (adapterPosition + 1).toString()
            val cargoNumber = Helper.manageString(item.cargoNumber)

            // A value counts as missing when it is null, blank, or the literal text "null". In
            // that case the cargo-number resource is shown in gray as a placeholder.
            if (cargoNumber.isNullOrBlank() || cargoNumber == "null") {
                binding.textViewProductName.setText(R.string.cargoNr)
                binding.textViewProductName.setTextColor(Color.GRAY)
            } else {
                binding.textViewProductName.text = cargoNumber
                // The color is set again because views are recycled, and a row previously drawn
                // gray would otherwise stay gray.
                binding.textViewProductName.setTextColor(getColor(R.color.foreground))
            }

            if (item.name.isBlank() || item.name == "null") {
                binding.textViewProductName2.setText(R.string.name)
                binding.textViewProductName2.setTextColor(Color.GRAY)
            } else {
                binding.textViewProductName2.text = item.name
                binding.textViewProductName2.setTextColor(getColor(R.color.foreground))
            }

            binding.textViewProductQuantity.text = item.quantity.toString()
            binding.textViewBrand.text = if (item.brand.isBlank() || item.brand == "null") "" else item.brand
            binding.textViewModel.text = if (item.model.isBlank() || item.model == "null") "" else item.model
            // A weight of zero or less becomes an empty string, so hideEmpty hides that view. A
            // weight of 2.5 shows as "2.5".
            binding.textViewProductWeight.text = if (item.weight <= 0f) "" else item.weight.toString()
            // This must run after all three texts are set, because it decides visibility by
            // reading them.
            hideEmpty(binding.textViewBrand, binding.textViewModel, binding.textViewProductWeight)
        }

        /**
         * Resolves the color resource against the row view's own context.
         */
        private fun getColor(resID: Int): Int {
            return ContextCompat.getColor(itemView.context, resID)
        }

        // Show/Hide the Text View if the String is blank //
        private fun hideEmpty(vararg tvs: TextView) {
            for (tv in tvs)
                // GONE removes the view's space from the layout, and VISIBLE restores it when a
                // recycled row gets data again.
                tv.visibility = if (tv.text.toString().isBlank()) View.GONE else View.VISIBLE
        }
    }
}
