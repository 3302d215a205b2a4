/*
 * Shows event planners as rows of a shared order-row layout, filling in the place, the event
 * number and the start date, and hiding the row parts this list does not use. The list passed to
 * the constructor is the adapter's own backing store. replaceEventPlanners empties and refills
 * that list and then redraws every row. Each row stores its EventPlanner in the view tag, and a
 * tap hands that object to the listener. When the adapter is built for the archive, no row shows
 * the "new" label.
 */
package com.fs.wfm.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.ui.binding.RowOrderBinding

import com.fs.activities.R
import com.fs.wfm.data.local.EventPlanner

import java.text.SimpleDateFormat
import java.util.Locale

class EventPlannerListAdapter(
    private val context: Context?,
    private val mEventPlannerList: ArrayList<EventPlanner>,
    private val mAdapterListener: EventPlannerSelectListener,
    private val archived: Boolean
) : RecyclerView.Adapter<EventPlannerListAdapter.EventPlannerViewHolder>() {

    /**
     * Produces a zero-padded, 24-hour date-time with seconds, in the device's default locale.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())

    fun replaceEventPlanners(taskListItem: List<EventPlanner>) {
        // The list is cleared before the new items are copied in, so passing this same list object
        // back in would leave the adapter empty.
        this.mEventPlannerList.clear()
        this.mEventPlannerList.addAll(taskListItem)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: EventPlannerViewHolder, position: Int) {
        val item = mEventPlannerList[position]
        // Throws if the adapter was built with a null context; the template receives the city
        // first and the country second.
        holder.binding.routeStartPointText.text =
            String.format(context!!.getString(R.string.cityAndCountryTemplate), item.city, item.country)
        holder.binding.routeNameText.text = item.event_number
        holder.binding.routeStartDateText.text = dateFormat.format(item.date_from)
        // The "new" label is visible only for a planner that is not archived and that the user has
        // not read yet.
        if (!archived) {
            if (item.user_read_event_planner) {
                holder.binding.newLabel.visibility = View.GONE
            } else {
                holder.binding.newLabel.visibility = View.VISIBLE
            }
        } else {
            holder.binding.newLabel.visibility = View.GONE
        }
        // These views are hidden on every bind because holders are recycled and none of these rows
        // ever uses them.
        holder.binding.routeEndDateText.visibility = View.GONE
        holder.binding.routeEndPointLayout.visibility = View.GONE
        holder.binding.countStopPointsText.visibility = View.GONE
        holder.binding.belowVehicleText.visibility = View.GONE
        holder.binding.autoScrollText.visibility = View.GONE
        // The clicked item is read from the tag, so the handler always gets the item of the
        // holder's current binding.
        holder.itemView.tag = item
        holder.itemView.setOnClickListener { onPlannerClicked(it) }
    }

    private fun onPlannerClicked(v: View) {
        // The cast relies on onBindViewHolder having stored an EventPlanner in the tag.
        mAdapterListener.onEventPlannerSelected(v.tag as EventPlanner)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EventPlannerViewHolder {
        val binding =
            RowOrderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return EventPlannerViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return mEventPlannerList.size
    }

    class EventPlannerViewHolder(val binding: RowOrderBinding) : RecyclerView.ViewHolder(binding.root)

    interface EventPlannerSelectListener {
        fun onEventPlannerSelected(eventPlanner: EventPlanner)
    }
}
