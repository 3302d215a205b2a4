/*
 * Draws Product rows for a ClickableListAdapter. Each view holder inflates its own
 * RowProductBinding, and bind fills that row from one product. A value counts as missing when it
 * is blank or is the literal text "null". A missing name field shows a gray placeholder string.
 * Missing brand, model or weight becomes empty text, and that view is then hidden.
 */
package app.station.ui

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.tabs.BaseViewHolder
import app.tabs.ClickableListAdapter
import app.ui.binding.RowProductBinding
import app.util.AppHelper
import com.fs.activities.R
import com.fs.tms.data.local.Product

internal class ProductAdapter : ClickableListAdapter<Product>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<Product> =
        ProductViewHolder(
            RowProductBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )

    class ProductViewHolder(private val binding: RowProductBinding) :
        BaseViewHolder<Product>(binding.root) {

        override fun bind(item: Product) {
            binding.apply {
                // The index is one-based, so the holder at adapter position 0 shows "1".
                textViewIndex.text = (bindingAdapterPosition + 1).toString()

                // The check runs on the localized result, not on the raw field. For example, a
                // result of "  " shows the cargoNr placeholder in gray.
                val cargoNumber = AppHelper.localizeSpecialName(item.cargoNumber)
                if (cargoNumber.isNullOrBlank() || cargoNumber == "null") {
                    textViewProductName.setText(R.string.cargoNr)
                    textViewProductName.setTextColor(Color.GRAY)
                } else {
                    textViewProductName.text = cargoNumber
                    // Both branches set a color because holders are reused, and a gray placeholder
                    // color would otherwise carry over to a later row that has a real value.
                    textViewProductName.setTextColor(ContextCompat.getColor(itemView.context, R.color.foreground))
                }

                if (item.name.isBlank() || item.name == "null") {
                    textViewProductName2.setText(R.string.name)
                    textViewProductName2.setTextColor(Color.GRAY)
                } else {
                    textViewProductName2.text = item.name
                    textViewProductName2.setTextColor(ContextCompat.getColor(itemView.context, R.color.foreground))
                }
                textViewProductQuantity.text = item.quantity.toString()
                textViewBrand.text = if (item.brand.isBlank() || item.brand == "null") "" else item.brand
                textViewModel.text = if (item.model.isBlank() || item.model == "null") "" else item.model
                // A weight of zero or less gives empty text, so 0.0f hides the view. A weight of
                // 12.5f shows "12.5".
                textViewProductWeight.text = if (item.weight <= 0f) "" else "${item.weight}"

                // Hide optional fields that ended up empty
                arrayOf(textViewBrand, textViewModel, textViewProductWeight).forEach { view ->
                    view.visibility = if (view.text.toString().isBlank()) View.GONE else View.VISIBLE
                }
            }
        }
    }
}
