/*
 * Lists damage protocol entries in a RecyclerView, one row per DalviRixEntity, showing what each
 * relates to and its damage date and time. addDamageProtocols appends to the shared mutable list,
 * re-sorts it newest first and refreshes every row. onBindViewHolder then passes each entry to the
 * inner holder, which reads the adapter's context and formats.
 */
package com.fs.damage_protocol.ui.scenarios

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fs.activities.R
import com.fs.activities.databinding.ZalleVoRowBinding
import com.fs.damage_protocol.storage.DalviRixEntity
import java.text.DateFormat
import java.util.Locale

class ZalleVoAdapter(val context: Context?, private val dpItemList: MutableList<DalviRixEntity>): RecyclerView.Adapter<DpDetailViewHolder>() {

    /**
     * With a context, both formats follow the device locale and 12/24-hour setting; without one,
     * the default locale's short formats are used. They are built once rather
     * than on every bind.
     */
    private val dateFormat: DateFormat = context?.let { android.text.format.DateFormat.getDateFormat(it) } ?: DateFormat.getDateInstance(DateFormat.SHORT)
    private val timeFormat: DateFormat = context?.let { android.text.format.DateFormat.getTimeFormat(it) } ?: DateFormat.getTimeInstance(DateFormat.SHORT)

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): DpDetailViewHolder {
        val itemBinding = ZalleVoRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewDpDetailViewHolder(itemBinding)
    }

    override fun getItemCount(): Int {
        return dpItemList.size
    }

    override fun onBindViewHolder(holder: DpDetailViewHolder, position: Int) {
        holder.bind(dpItemList[position])
    }

    fun addDamageProtocols(dalviRixEntity: List<DalviRixEntity>) {
        dpItemList.addAll(dalviRixEntity)

        // Newest damage first
        if (dpItemList.size > 1) {
            // sortByDescending is stable, so entries with equal dates keep their insertion order.
            dpItemList.sortByDescending { it.damageDate }
        }

        // The whole list is refreshed because sorting can move any existing row.
        notifyDataSetChanged()
    }

    inner class ViewDpDetailViewHolder(val binding: ZalleVoRowBinding): DpDetailViewHolder(binding.root){

        override fun bind(item: DalviRixEntity) {

            // When relatesToId is 3, the row shows the uppercased load label instead of the
            // registration number; without a context the text is null.
            binding.dpRelatesTo.text = if (item.relatesToId == 3) context?.getString(R.string.load)?.uppercase(Locale.ROOT) else item.registrationNumber

            // The date and time are formatted separately and joined with a space, and a trailing
            // space is appended.
            binding.dpDamageDate.text = (dateFormat.format(item.damageDate) + " " + timeFormat.format(item.damageDate) + " " )
        }
    }
}
