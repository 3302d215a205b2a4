/*
 * Shows materials in a RecyclerView, one text row per item, with the whole list replaced through
 * setItems.
 */
package com.fs.wfm.ui.nestedFragments.materials

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fs.activities.databinding.ItemEventPlannerMaterialLayoutBinding
import com.fs.wfm.data.local.Material

class EventPlannerMaterialsAdapter :
    RecyclerView.Adapter<EventPlannerMaterialsAdapter.ViewHolder>() {
    /**
     * Public and mutable; setItems copies elements into it, so the caller's list is not retained.
     */
    val materialList = ArrayList<Material>()


    class ViewHolder(val binding: ItemEventPlannerMaterialLayoutBinding) :
        RecyclerView.ViewHolder(binding.root) {
    }

    fun setItems(materialList: ArrayList<Material>) {
        this.materialList.clear()
        this.materialList.addAll(materialList)
        // Redraws every row, since no item-level change is computed.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding: ItemEventPlannerMaterialLayoutBinding =
            ItemEventPlannerMaterialLayoutBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return materialList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val mName = materialList.get(position).name
        val mQuantity = materialList.get(position).quantity
        val mUnit = materialList.get(position).unit
        // Row text joins name, quantity and unit, e.g. name Cable, quantity 3, unit m gives "Cable
        // * 3 m".
        holder.binding.textTv.text = "$mName * $mQuantity $mUnit"

    }
}
