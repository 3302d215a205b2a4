/*
 * Shows a list of places, each with its address, execution time, activity label and status icon,
 * and highlights one selected row. setPlaces replaces the whole list. Row clicks, removeItem,
 * startOnFirstItem and selectPlace report a place to the single listener set by setListener. Only
 * clicks and removeItem change the highlighted row, and each change triggers a full redraw.
 * removeItem also emits true on PlaceListEvents.subject so that other code can react to the list
 * shrinking.
 */
package com.fs.evvazo.ui.nestedViews.points

import android.content.Context
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemTmsLightPointBinding
import com.fs.activities.R
import com.fs.evvazo.data.EvvaZoPlace
import com.fs.evvazo.model.ActivityType
import com.fs.evvazo.model.PlaceStatus
import eu.zalvelin.fs.commons.logger.LogFacade

class PlacesAdapter(private val context: Context, private val isArchive: Boolean) : RecyclerView.Adapter<PlacesAdapter.PlaceViewHolder>() {

    interface OnPlaceSelectedListener {
        fun onPlaceSelected(place: EvvaZoPlace, position: Int)
    }

    private val tag = "EvvaZoPointsListAdapter"

    private val places = mutableListOf<EvvaZoPlace>()
    private var listener: OnPlaceSelectedListener? = null
    /**
     * Index of the highlighted row. It starts at 0 and is changed only by onItemClick and
     * removeItem.
     */
    private var selectedPosition = 0

    /**
     * Copies the given items into the adapter's own list, so later changes to the caller's list do
     * not show. selectedPosition is kept as it was, even if it now lies past the end.
     */
    fun setPlaces(evvaZoPlaces: List<EvvaZoPlace>) {
        places.clear()
        if (evvaZoPlaces.isNotEmpty()) {
            places.addAll(evvaZoPlaces)
        }
        notifyDataSetChanged()
    }

    fun setListener(listener: OnPlaceSelectedListener?) {
        this.listener = listener
    }

    override fun getItemCount(): Int {
        return places.size
    }

    /**
     * Positions at or past the end are only logged. After a removal the highlight returns to row
     * 0, and the listener is told about the new first place when one is left. The subject emits
     * true even when the list is now empty. For example, removing position 1 from three places
     * leaves two, highlights row 0 and reports places[0].
     */
    fun removeItem(position: Int) {
        LogFacade.verbose(tag, "removeItem() isArchive=$isArchive position=$position size=${places.size}")
        if (position < places.size) {
            places.removeAt(position)
            selectedPosition = 0
            notifyDataSetChanged()
            if (places.isNotEmpty()) {
                listener?.onPlaceSelected(places[0], selectedPosition)
            }
            PlaceListEvents.subject.onNext(true)
        } else {
            LogFacade.warning(tag, "Trying to remove invalid position")
        }
    }

    /**
     * Reports the first place without changing the highlight. An empty list does nothing.
     */
    fun startOnFirstItem() {
        LogFacade.verbose(tag, "startOnFirstItem() isArchive=$isArchive size=${places.size}")
        if (places.size > 0) {
            listener?.onPlaceSelected(places[0], 0)
        }
    }

    /**
     * Passes the given place and position straight to the listener without checking them against
     * the list. It does not move the highlight.
     */
    fun selectPlace(place: EvvaZoPlace, position: Int) {
        if (places.size > 0) {
            listener?.onPlaceSelected(place, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlaceViewHolder {
        return PlaceViewHolder(ItemTmsLightPointBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: PlaceViewHolder, position: Int) {
        val place = places[position]
        holder.binding.address.text = place.address
        // An executionDate of 0 or below is shown as "-". Otherwise it is formatted as a date and
        // time.
        if (place.executionDate > 0) {
            holder.binding.executionDate.text = DateUtils.formatDateTime(context, place.executionDate, DateUtils.FORMAT_SHOW_TIME or DateUtils.FORMAT_SHOW_DATE)
        } else {
            holder.binding.executionDate.text = "-"
        }
        // Throws when activityCode is null. A code that fromId does not recognise falls back to
        // the wrong_activity_code label.
        val activityType = ActivityType.fromId(place.activityCode!!)
        if (activityType == ActivityType.OTHER_TASK) {
            // For OTHER_TASK, the place name is used as the task's name
            holder.binding.activityCode.text = place.name
        } else {
            holder.binding.activityCode.text = context.getString(activityType?.strResource ?: R.string.wrong_activity_code)
        }
        // Only these five statuses show an icon. Every other status hides it, which also clears an
        // icon left on a recycled row.
        when (place.status) {
            PlaceStatus.REJECTED -> {
                holder.binding.activityCodeIcon.visibility = View.VISIBLE
                holder.binding.activityCodeIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_cancel_24_red))
            }

            PlaceStatus.ACCEPTED -> {
                holder.binding.activityCodeIcon.visibility = View.VISIBLE
                holder.binding.activityCodeIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_check_circle_green_24))
            }

            PlaceStatus.PLANNING_STARTED -> {
                holder.binding.activityCodeIcon.visibility = View.VISIBLE
                holder.binding.activityCodeIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_watch_later_24_yellow))
            }

            PlaceStatus.ARRIVAL -> {
                holder.binding.activityCodeIcon.visibility = View.VISIBLE
                holder.binding.activityCodeIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_pin_drop_24_green))
            }

            PlaceStatus.DRIVING_STARTED -> {
                holder.binding.activityCodeIcon.visibility = View.VISIBLE
                holder.binding.activityCodeIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_drive_eta_24_green))
            }

            else -> {
                holder.binding.activityCodeIcon.visibility = View.GONE
            }
        }
        // The click handler captures the position at bind time. This holds because every selection
        // change calls notifyDataSetChanged, which binds each row again.
        holder.binding.container.setOnClickListener { view -> onItemClick(place, position, view) }
        holder.binding.container.setBackgroundColor(ContextCompat.getColor(context, if (position == selectedPosition) R.color.tmsnListSelection else R.color.background))
    }

    /**
     * The listener is told before the highlight moves. The full redraw then repaints both the old
     * and the new selected rows.
     */
    private fun onItemClick(place: EvvaZoPlace, position: Int, view: View) {
        listener?.onPlaceSelected(place, position)
        selectedPosition = position
        notifyDataSetChanged()
    }

    class PlaceViewHolder(val binding: ItemTmsLightPointBinding) : RecyclerView.ViewHolder(binding.root)
}
