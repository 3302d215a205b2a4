/*
 * Binds vehicle items into trailer list rows: each row shows the vehicle name plus an icon marking
 * whether it is selected. Only view creation is overridden here; binding goes through the base
 * holder type.
 */
package trailers

import android.view.LayoutInflater
import android.view.ViewGroup
import app.tabs.BaseViewHolder
import app.tabs.ClickableListAdapter
import app.ui.binding.RowVehicleBinding
import com.fs.activities.R
import vehicle.list.VehicleItem

class TrailerAdapter : ClickableListAdapter<VehicleItem>() {

    class TrailerViewHolder(private val binding: RowVehicleBinding) : BaseViewHolder<VehicleItem>(binding.root) {

        override fun bind(item: VehicleItem) {
            binding.vehicleSearchText.text = item.vehicles.vehicleName
            // Both branches set an image, so a recycled row never keeps the previous item's icon.
            if (item.selected) {
                binding.imageView.setImageResource(R.drawable.tak_40)
            } else {
                binding.imageView.setImageResource(R.drawable.dalej_dark)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<VehicleItem> {
        val binding = RowVehicleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TrailerViewHolder(binding)
    }
}
