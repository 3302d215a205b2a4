/*
 * Shows VehicleItem entries as vehicle rows in a RecyclerView. onCreateViewHolder inflates a
 * RowVehicleBinding for each row and wraps it in a TrailerViewHolder. That holder's bind writes
 * the vehicle name and picks one of two images from the selected flag.
 */
package com.fs.costs.trailer

import android.view.LayoutInflater
import android.view.ViewGroup
import com.fs.activities.R
import com.fs.activities.databinding.RowVehicleBinding
import com.fs.adapters.BaseRecyclerViewAdapter
import com.fs.adapters.BindableViewHolder
import com.fs.costs.trailer.model.VehicleItem

class TrailerAdapter : BaseRecyclerViewAdapter<VehicleItem>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindableViewHolder<VehicleItem> {
        val binding: RowVehicleBinding = RowVehicleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TrailerViewHolder(binding)
    }

    class TrailerViewHolder(val binding: RowVehicleBinding) : BindableViewHolder<VehicleItem>(binding.root) {

        override fun bind(item: VehicleItem) {
            binding.textViewSearchVehicle.setText(item.vehicles.vehicleName)
            // Both branches set the image, so a recycled holder never keeps the previous row's
            // image.
            if (item.selected) {
                binding.imgView.setImageResource(R.drawable.tak_40)
            } else {
                binding.imgView.setImageResource(R.drawable.dalej_dark)
            }
        }
    }
}
