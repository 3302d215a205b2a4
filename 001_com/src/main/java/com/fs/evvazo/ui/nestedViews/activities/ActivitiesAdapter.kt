/*
 * Shows a list of activities as rows with an icon and a name, and highlights one selected row. The
 * owner fills the list with setActivities and may then call selectFirstItem. A row click or
 * selectFirstItem reports the activity through OnActivityClickListener. A click also moves the
 * highlight and rebinds every row, so one row at a time has the selection color.
 */
package com.fs.evvazo.ui.nestedViews.activities

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemTmsLightActivityBinding
import com.fs.activities.R
import com.fs.evvazo.model.EvvaZoActivity
import eu.zalvelin.fs.commons.logger.LogFacade
import androidx.core.content.ContextCompat

class ActivitiesAdapter (
    private val context: Context,
    private val onClickListener: OnActivityClickListener) : RecyclerView.Adapter<ActivitiesAdapter.ActivityViewHolder> () {

    private val TAG = "EvvaZoActivitiesAdapter"
    private val activities = ArrayList<EvvaZoActivity>()
    /**
     * Index of the highlighted row. It starts at 0, which matches the row that selectFirstItem
     * reports, and setActivities does not reset it.
     */
    private var selectedPosition = 0


    class ActivityViewHolder(val binding: ItemTmsLightActivityBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActivityViewHolder {
        val binding = ItemTmsLightActivityBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ActivityViewHolder(binding)
    }

    override fun getItemCount(): Int = activities.size

    override fun onBindViewHolder(holder: ActivityViewHolder, position: Int) {
        val activity = activities[position]

        with (holder.binding) {
            activityImage.setImageResource(activity.iconRes)
            activityText.text = context.getString(activity.nameRes)

            // Item container listener
            holder.itemView.setOnClickListener {
                onClickListener.onActivityClick(activity)
                // The listener is told before the highlight moves. notifyDataSetChanged then
                // rebinds all rows so the old row loses its color.
                selectedPosition = position
                notifyDataSetChanged()
            }

            // Set background, which marks the selected item.
            holder.binding.container.setBackgroundColor(
                ContextCompat.getColor(
                context,
                    if (position == selectedPosition) R.color.tmsnListSelection else R.color.background
                )
            )
        }
    }

    /**
     * Replaces the whole list, so duplicates in newActivities show as separate rows.
     */
    fun setActivities(newActivities: Array<EvvaZoActivity>) {
        activities.clear()

        activities.addAll(newActivities)

        notifyDataSetChanged()
    }

    fun selectFirstItem() {
        LogFacade.verbose(TAG, "startOnFirstItem()")
        if (activities.size > 0) {
            onClickListener.onActivityClick(activities[0])
        }
    }

    interface OnActivityClickListener {

        fun onActivityClick(activity: EvvaZoActivity)
    }
}
