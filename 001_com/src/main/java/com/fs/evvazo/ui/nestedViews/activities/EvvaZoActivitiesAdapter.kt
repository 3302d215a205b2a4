/*
 * Lists activities in a RecyclerView, each row showing the activity's icon and name from resource
 * ids, and reports taps to the listener given at construction. One selected index drives the
 * highlight: a tap stores it and redraws every row so that only that row gets the selection color.
 * setItems replaces the whole list, and startOnFirstItem reports the first entry without moving
 * the highlight.
 */
package com.fs.evvazo.ui.nestedViews.activities

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.fs.activities.R
import com.fs.activities.databinding.ItemTmsLightActivitiesBinding
import com.fs.evvazo.model.EvvaZoActivity

import eu.zalvelin.fs.commons.logger.LogFacade as LogMgr

class EvvaZoActivitiesAdapter( private val context: Context, private val onClickListener: OnClickListener) : RecyclerView.Adapter<EvvaZoActivitiesAdapter.ViewHolder>() {

    private val TAG = "EvvaZoActivitiesAdapter"

    interface OnClickListener {
        fun onItemClick(activity: EvvaZoActivity)
    }

    class ViewHolder(val binding: ItemTmsLightActivitiesBinding) :
        RecyclerView.ViewHolder(binding.root)

    private val activities = ArrayList<EvvaZoActivity>()
    /**
     * Starts at 0, so the first row is highlighted before any tap; setItems does not reset it.
     */
    private var selectedItem = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemTmsLightActivitiesBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return activities.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model = activities[position]

        with(holder.binding) {
            itemActivityImageIv.setImageResource(model.iconRes)
            itemActivityTextTv.text = context.getString(model.nameRes)
        }

        with(holder) {
            itemView.setOnClickListener {
                onClickListener.onItemClick(model)
                // position is the index captured when this row was bound; notifyDataSetChanged
                // rebinds all rows, which clears the old highlight and refreshes each captured
                // index.
                selectedItem = position
                notifyDataSetChanged()
            }
            // The color is set on every bind because a recycled holder would otherwise keep the
            // previous row's background.
            binding.itemContainer.setBackgroundColor(ContextCompat.getColor(context, if (position == selectedItem) R.color.tmsnListSelection else R.color.background))
        }
    }

    fun setItems(activities: Array<EvvaZoActivity>) {
        this.activities.clear()
        this.activities.addAll(activities)
        notifyDataSetChanged()
    }

    /**
     * Acts as if the first row were tapped but leaves selectedItem unchanged; an empty list
     * reports nothing.
     */
    fun startOnFirstItem() {
        LogMgr.v(TAG, "startOnFirstItem()")
        if (activities.size > 0) {
            onClickListener.onItemClick(activities[0])
        }
    }
}
