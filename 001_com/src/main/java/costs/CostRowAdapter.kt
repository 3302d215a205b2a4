/*
 * Adapts CostRow items for a clickable list. Each row inflates its own CostsRowBinding, and the
 * holder shows the row's name.
 */
package costs

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.CostsRowBinding
import com.fs.row_beans.CostRow
import app.tabs.BaseViewHolder
import app.tabs.ClickableListAdapter

class CostRowAdapter : ClickableListAdapter<CostRow>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<CostRow> {
        val binding = CostsRowBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return CostRowHolder(binding)
    }

    class CostRowHolder(private val binding: CostsRowBinding) : BaseViewHolder<CostRow>(binding.root) {

        override fun bind(item: CostRow) {
            binding.costNameText.setText(item.nameOfCost)
        }

    }
}
