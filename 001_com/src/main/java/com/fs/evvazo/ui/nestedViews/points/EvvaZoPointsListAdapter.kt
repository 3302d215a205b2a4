/*
 * Shows places in a RecyclerView, either the active or the archived list as chosen at
 * construction. Each row shows an address, an execution time, an activity label and a status icon.
 * A single selected index drives the row highlight. Taps, startOnFirstItem, startOnItem and
 * removeItem report a place through adapterListener, a settable property; while it is null,
 * reports are dropped. After each successful removal, removeItem also emits true on
 * ArchiveObserver's shared subject.
 */
package com.fs.evvazo.ui.nestedViews.points

import android.content.Context
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.fs.activities.R
import com.fs.activities.databinding.ItemTmsLightPointLayoutBinding
import com.fs.evvazo.data.EvvaZoPlace
import com.fs.evvazo.model.ActivityType
import com.fs.evvazo.model.PlaceStatus

import eu.zalvelin.fs.commons.logger.LogFacade as LogMgr

class EvvaZoPointsListAdapter(private val context: Context, private val isArchive: Boolean) : RecyclerView.Adapter<EvvaZoPointsListAdapter.ViewHolder>() {

    private val TAG = "EvvaZoPointsListAdapter"

    interface OnClickListener { fun onItemClick(place: EvvaZoPlace, positionList: Int) }
    class ViewHolder(val binding: ItemTmsLightPointLayoutBinding) : RecyclerView.ViewHolder(binding.root)

    private val pointsList = ArrayList<EvvaZoPlace>()
    var adapterListener: OnClickListener? = null
    /**
     * Index of the highlighted row; starts at 0 and is reset to 0 only by removeItem, not by
     * setPoints.
     */
    private var selectedItem = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemTmsLightPointLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return pointsList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val point = pointsList[position]

        with(holder.binding) {

            itemAddressTv.text = point.address

            // A zero or negative executionDate shows "-"; a positive value is read as epoch
            // milliseconds and formatted with date and time in the device locale.
            if (point.executionDate > 0L) itemExecutionDateTv.text = DateUtils.formatDateTime(context, point.executionDate, DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_TIME)
            else itemExecutionDateTv.text = "-"

            // activityCode must be non-null here or !! throws; when fromId returns null, the label
            // falls back to the wrong_activity_code string.
            val activityType = ActivityType.fromId(point.activityCode!!)
            if (activityType == ActivityType.OTHER_TASK) { // provide task name if it's task
                itemActivityCodeTv.text = point.name
            } else {
                itemActivityCodeTv.text = context.getString(activityType?.strResource ?: R.string.wrong_activity_code)
            }

            // Every listed status sets visibility explicitly, because a recycled row may still
            // show the previous row's icon; any other status hides the icon with GONE.
            when (point.status) {
                PlaceStatus.REJECTED -> {
                    itemActivityCodeIconIv.visibility = View.VISIBLE
                    itemActivityCodeIconIv.setImageDrawable(
                        ContextCompat.getDrawable(context, R.drawable.ic_cancel_24_red))
                }
                PlaceStatus.ACCEPTED -> {
                    itemActivityCodeIconIv.visibility = View.VISIBLE
                    itemActivityCodeIconIv.setImageDrawable(
                        ContextCompat.getDrawable(context, R.drawable.ic_check_circle_green_24))
                }

                PlaceStatus.PLANNING_STARTED -> {
                    itemActivityCodeIconIv.visibility = View.VISIBLE
                    itemActivityCodeIconIv.setImageDrawable(
                        ContextCompat.getDrawable(context, R.drawable.ic_watch_later_24_yellow))
                }
                PlaceStatus.DRIVING_STARTED -> {
                    itemActivityCodeIconIv.visibility = View.VISIBLE
                    itemActivityCodeIconIv.setImageDrawable(
                        ContextCompat.getDrawable(context, R.drawable.ic_drive_eta_24_green))
                }
                PlaceStatus.ARRIVAL -> {
                    itemActivityCodeIconIv.visibility = View.VISIBLE
                    itemActivityCodeIconIv.setImageDrawable(
                        ContextCompat.getDrawable(context, R.drawable.ic_pin_drop_24_green))
                }
                else -> itemActivityCodeIconIv.visibility = View.GONE
            }

            with(holder) {
                binding.listItemContainer.setOnClickListener {
                    // The captured bind-time position stays current because notifyDataSetChanged
                    // rebinds every row after each change.
                    adapterListener?.onItemClick(point, position)
                    selectedItem = position
                    notifyDataSetChanged()
                }

                binding.listItemContainer.setBackgroundColor(ContextCompat.getColor(context, if (position == selectedItem) R.color.tmsnListSelection else R.color.background))

            }
        }
    }

    /**
     * An empty input leaves the list cleared; selectedItem keeps its value, so the highlight stays
     * on the same index in the new list.
     */
    fun setPoints(evvaZoPlaces: List<EvvaZoPlace>) {
        pointsList.clear()
        if (!evvaZoPlaces.isNullOrEmpty()) pointsList.addAll(evvaZoPlaces)
        notifyDataSetChanged()
    }

    fun startOnFirstItem() {
        LogMgr.v(TAG, "startOnFirstItem() isArchive=$isArchive size=${pointsList.size}")
        if (pointsList.size > 0) {
            adapterListener?.onItemClick(pointsList[0], 0)
        }
    }

    /**
     * Reports the given place and position without looking them up, so the caller must keep the
     * two consistent; an empty list reports nothing, and selectedItem is not changed.
     */
    fun startOnItem(place: EvvaZoPlace, position: Int) {
        if (pointsList.size > 0) {
            adapterListener?.onItemClick(place = place, positionList = position)
        }
    }

    /**
     * Example: with 3 points and position 1, the second point is removed, the highlight returns to
     * index 0, the listener gets the new first point with index 0, and the archive subject emits
     * true. Removing the only point empties the list, so nothing is reported, but true is still
     * emitted. A position at or past size only logs a warning.
     */
    fun removeItem(position: Int) {
        LogMgr.v(TAG, "removeItem() isArchive=$isArchive position=$position size=${pointsList.size}")
        if (position < pointsList.size) {
            pointsList.removeAt(position)
            selectedItem = 0
            notifyDataSetChanged()
            if (pointsList.size > 0) {
                adapterListener?.onItemClick(pointsList[0], selectedItem)
            }
            ArchiveObserver.publishSubject.onNext(true)
        } else LogMgr.w(TAG, "Trying to remove invalid position")
    }
}
