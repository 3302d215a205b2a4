/*
 * Displays a fixed list of Adr records in a RecyclerView, one row per record. onCreateViewHolder
 * inflates a RowAdrBinding and onBindViewHolder fills it by position, pairing each localized label
 * with the record's value.
 */
package com.fs.tms.ui.station

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.fs.activities.R
import com.fs.activities.databinding.RowAdrBinding
import com.fs.tms.data.local.Adr

class AdrAdapter(private val mContext: Context, private val mAdrs: List<Adr>) :
    RecyclerView.Adapter<AdrAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(RowAdrBinding.inflate(LayoutInflater.from(mContext), parent, false))

    override fun onBindViewHolder(h: ViewHolder, position: Int) {
        val adr = mAdrs[position]
        // The point label is a fixed resource, so every row shows the same text here.
        h.binding.textViewAdrPoint.setText(R.string.adr_point)
        // Each line is built as "<label>: <value>", for example label "Class" and clazz "3" give
        // "Class: 3". If a value is null, the concatenation prints the word "null".
        h.binding.textViewAdrClass.text = mContext.getString(R.string.adr_class) + ": " + adr.clazz
        h.binding.textViewAdrGroup.text = mContext.getString(R.string.adr_group) + ": " + adr.group
        h.binding.textViewAdrMaterial.text = mContext.getString(R.string.adr_material) + ": " + adr.material
        h.binding.textViewAdrUnrnr.text = mContext.getString(R.string.adr_unrnr) + ": " + adr.unrnrString
    }

    override fun getItemCount() = mAdrs.size

    class ViewHolder(val binding: RowAdrBinding) : RecyclerView.ViewHolder(binding.root)
}
