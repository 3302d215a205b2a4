/*
 * Shows currency labels in a clickable list: each row is inflated from CurrencyRowBinding, and its
 * holder writes the label's text into that row.
 */
package app.model

import android.view.LayoutInflater
import android.view.ViewGroup
import app.tabs.BaseViewHolder
import app.tabs.ClickableListAdapter
import app.ui.binding.CurrencyRowBinding

class CurrencyAdapter : ClickableListAdapter<Label>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<Label> {
        // attachToRoot is false because the list attaches rows itself, and parent is still passed
        // so its layout params apply.
        val binding = CurrencyRowBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return CurrencyViewHolder(binding)
    }

    class CurrencyViewHolder(
        private val binding: CurrencyRowBinding
    ) : BaseViewHolder<Label>(binding.root) {
        override fun bind(item: Label) {
            binding.currencyText.text = item.text
        }
    }
}
