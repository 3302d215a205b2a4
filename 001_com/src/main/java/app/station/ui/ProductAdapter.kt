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
                // Row numbers are 1-based: position 0 shows "1".
                indexText.text = (bindingAdapterPosition + 1).toString()

                val cargoNumber = AppHelper.localizeSpecialName(item.cargoNumber)
                // The literal text "null" counts as missing, so a stringified null shows the gray
                // placeholder.
                if (cargoNumber.isNullOrBlank() || cargoNumber == "null") {
                    productNameText.setText(R.string.cargoNr)
                    productNameText.setTextColor(Color.GRAY)
                } else {
                    productNameText.text = cargoNumber
                    // Color is set in both branches because holders are recycled; a gray
                    // placeholder color would otherwise stick to a later row with a real value.
                    productNameText.setTextColor(ContextCompat.getColor(itemView.context, R.color.foreground))
                }

                if (item.name.isBlank() || item.name == "null") {
                    productName2Text.setText(R.string.name)
                    productName2Text.setTextColor(Color.GRAY)
                } else {
                    productName2Text.text = item.name
                    productName2Text.setTextColor(ContextCompat.getColor(itemView.context, R.color.foreground))
                }
                productQuantityText.text = item.quantity.toString()
                brandText.text = if (item.brand.isBlank() || item.brand == "null") "" else item.brand
                modelText.text = if (item.model.isBlank() || item.model == "null") "" else item.model
                // Zero or negative weight counts as unknown and is left blank, so the view below
                // is hidden.
                productWeightText.text = if (item.weight <= 0f) "" else "${item.weight}"

                // Hide optional fields that ended up empty
                arrayOf(brandText, modelText, productWeightText).forEach { view ->
                    view.visibility = if (view.text.toString().isBlank()) View.GONE else View.VISIBLE
                }
            }
        }
    }
}
