/*
 * Shows VehicleStatusItem rows. The adapter inflates one row binding per holder. Each holder
 * writes the item name and picks one of two icons by the selected flag.
 */
package vehicle.status

import android.view.LayoutInflater
import android.view.ViewGroup
import app.tabs.BaseViewHolder
import app.tabs.ClickableListAdapter
import app.ui.binding.RowVehicleBinding
import com.fs.activities.R

class VehicleStatusAdapter: ClickableListAdapter<VehicleStatusItem>() {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder<VehicleStatusItem> {
        return VehicleStatusViewHolder(RowVehicleBinding.inflate(LayoutInflater.from(parent.context),parent,false))
    }

    /**
     * The holder is nested rather than inner, so it keeps no reference to the adapter.
     */
    class VehicleStatusViewHolder(private val binding:RowVehicleBinding): BaseViewHolder<VehicleStatusItem>(binding.root) {
        override fun bind(item: VehicleStatusItem) {
            binding.vehicleSearchText.text = item.name
            // Both branches set an image, so every bind replaces the icon.
            if (item.selected) {
                binding.imageView.setImageResource(R.drawable.tak_40)
            } else {
                binding.imageView.setImageResource(R.drawable.dalej_40)
            }
        }
    }
}
