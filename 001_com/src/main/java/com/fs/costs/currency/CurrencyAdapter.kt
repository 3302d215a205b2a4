/*
 * Shows currencies in a RecyclerView by inflating one row binding per view holder and writing each
 * Currency's currencyValue into that row's text view.
 */
package com.fs.costs.currency

import android.view.LayoutInflater
import android.view.ViewGroup
import com.fs.activities.databinding.CurrencyRowBinding
import com.fs.adapters.BaseRecyclerViewAdapter
import com.fs.adapters.BindableViewHolder

class CurrencyAdapter : BaseRecyclerViewAdapter<Currency>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindableViewHolder<Currency> {
        val binding = CurrencyRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CurrencyViewHolder(binding)
    }

    class CurrencyViewHolder(val binding: CurrencyRowBinding) : BindableViewHolder<Currency>(binding.root) {

        override fun bind(item: Currency) {
            // The row displays only currencyValue.
            binding.txtViewCurrency.text = item.currencyValue
        }

    }

}
