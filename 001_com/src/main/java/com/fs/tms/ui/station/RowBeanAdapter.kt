/*
 * Shows a list of RowBean entries in a RecyclerView, each as a RowDetailBinding row with up to
 * three HTML-rendered text lines. Assigning rows replaces the whole list and redraws it.
 * onBindViewHolder fills the three TextViews, hides the empty ones and sends taps to the optional
 * adapterListener with the bound item and position.
 */
package com.fs.tms.ui.station

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fs.activities.databinding.RowDetailBinding
import eu.zalvelin.fs.commons.utils.AndroidUtil

open class RowBeanAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var rows: List<RowBean> = listOf()
        set(value) {
            field = value
            // No diff is computed, so every assignment rebinds all visible rows, even when a
            // single entry changed.
            notifyDataSetChanged()
        }

    var adapterListener: RowBeanAdapterListener? = null

    class ViewHolder(val binding: RowDetailBinding) : RecyclerView.ViewHolder(binding.root)

    interface RowBeanAdapterListener {
        fun onItemClicked(bean: RowBean, position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding: RowDetailBinding = RowDetailBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val item: RowBean = rows[position]
        (viewHolder as ViewHolder).apply {
            binding.textViewItem.text = AndroidUtil.fromHtml(item.item)
            binding.textViewSubitem.text = AndroidUtil.fromHtml(item.subItem)
            binding.textViewSubitem2.text = AndroidUtil.fromHtml(item.subItem2)
            // Runs after the texts are set, so it checks the rendered text; HTML that renders to
            // nothing hides its view too.
            hideEmpty(binding.textViewItem, binding.textViewSubitem, binding.textViewSubitem2)
            // The position is captured at bind time and is passed to the listener unchanged until
            // the row is bound again.
            itemView.setOnClickListener { adapterListener?.onItemClicked(item, position) }
        }
    }

    private fun hideEmpty(vararg tvs: TextView) {
        tvs.forEach {
            // Sets visibility in both branches, so a reused view never keeps the visibility it had
            // for an earlier item.
            it.visibility = if (TextUtils.isEmpty(it.text.toString())) View.GONE else View.VISIBLE
        }
    }

    override fun getItemCount(): Int = rows.size
}
