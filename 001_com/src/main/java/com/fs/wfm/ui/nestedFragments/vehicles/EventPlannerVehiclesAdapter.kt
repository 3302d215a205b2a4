/*
 * Shows the vehicles of an event planner as rows with a worker name and two buttons, Accept and
 * Delegate, which are enabled by comparing each row's eventPlannerId with the planner this screen
 * is for. Taps do not change the list. They are passed to the listener as a BUSY or AVAILABLE
 * request, and the host later calls updateVehicleStatus with the outcome to change the row and
 * redraw. setItems replaces the whole list. In archive mode the buttons are hidden and no taps are
 * wired.
 */
package com.fs.wfm.ui.nestedFragments.vehicles

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.fs.activities.R
import com.fs.activities.databinding.ItemEventPlannerVehicleLayoutBinding
import com.fs.wfm.rabbit.model.ResourceAvailabilityModel
import eu.zalvelin.fs.commons.logger.LogFacade as LogMgr

class EventPlannerVehiclesAdapter(
        private val currentEventPlannerId: Int,
        private val context: Context,
        private val adapterListener: VehicleListAdapterListener,
        private val isArchive: Boolean): RecyclerView.Adapter<EventPlannerVehiclesAdapter.ViewHolder>() {

    /**
     * Backing list for every row. It is public and mutable, so changes made outside the adapter
     * show only after one of the notify calls below.
     */
    val vehiclesList = ArrayList<ResourceAvailabilityModel>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemBinding = ItemEventPlannerVehicleLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(itemBinding)
    }

    override fun getItemCount(): Int = vehiclesList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.textTv.text = vehiclesList[position].workerName

        // Rows are recycled, so both branches must set visibility explicitly. Otherwise a hidden
        // button could reappear, or stay hidden, on a reused row.
        if (isArchive) {
            holder.binding.buttonBrigadeAccept.visibility = View.GONE
            holder.binding.buttonBrigadeDelegate.visibility = View.GONE
        } else {
            holder.binding.buttonBrigadeAccept.visibility = View.VISIBLE
            holder.binding.buttonBrigadeDelegate.visibility = View.VISIBLE

            // Three row states. For example, with currentEventPlannerId 7: an entry with 9 is held
            // by another planner, so both buttons are grey and disabled; an entry with null is
            // free, so only Accept is enabled; an entry with 7 is held here, so only Delegate is
            // enabled.
            if (vehiclesList[position].eventPlannerId != null && vehiclesList[position].eventPlannerId != currentEventPlannerId) {
                LogMgr.d(TAG, "eventPlannerId != currentEventPlannerId")

                holder.binding.buttonBrigadeAccept.setBackgroundColor(ContextCompat.getColor(context, R.color.grey))
                holder.binding.buttonBrigadeDelegate.setBackgroundColor(ContextCompat.getColor(context, R.color.grey))
                holder.binding.buttonBrigadeAccept.isEnabled = false
                holder.binding.buttonBrigadeDelegate.isEnabled = false
            } else if (vehiclesList[position].eventPlannerId == null) {
                LogMgr.d(TAG, "eventPlannerId isEmpty()")

                holder.binding.buttonBrigadeAccept.setBackgroundColor(ContextCompat.getColor(context, R.color.colorAccent))
                holder.binding.buttonBrigadeDelegate.setBackgroundColor(ContextCompat.getColor(context, R.color.grey))
                holder.binding.buttonBrigadeAccept.isEnabled = true
                holder.binding.buttonBrigadeDelegate.isEnabled = false
            } else if (vehiclesList[position].eventPlannerId != null && vehiclesList[position].eventPlannerId == currentEventPlannerId) {
                LogMgr.d(TAG, "eventPlannerId isNotEmpty()")

                holder.binding.buttonBrigadeAccept.setBackgroundColor(ContextCompat.getColor(context, R.color.grey))
                holder.binding.buttonBrigadeDelegate.setBackgroundColor(ContextCompat.getColor(context, R.color.colorAccent))
                holder.binding.buttonBrigadeAccept.isEnabled = false
                holder.binding.buttonBrigadeDelegate.isEnabled = true
            } else {
                LogMgr.e("EventPlannerBrigadesAdapter", "unknown scenario")
            }

            // Delegate releases the vehicle by requesting AVAILABLE. The `!!` throws if the row
            // has no id.
            holder.binding.buttonBrigadeDelegate.setOnClickListener {
                adapterListener.onButtonChangeStatusClick(ResourceAvailabilityModel.Status.AVAILABLE, vehiclesList[position].id!!, currentEventPlannerId)
            }

            // Accept claims the vehicle for this planner by requesting BUSY.
            holder.binding.buttonBrigadeAccept.setOnClickListener {
                adapterListener.onButtonChangeStatusClick(ResourceAvailabilityModel.Status.BUSY, vehiclesList[position].id!!, currentEventPlannerId)
            }
        }
    }

    /**
     * Copies the given entries into the adapter's own list, so later changes to the caller's list
     * itself do not reach the adapter, then redraws all rows.
     */
    fun setItems(vehicleList: ArrayList<ResourceAvailabilityModel>) {
        vehiclesList.clear()
        vehiclesList.addAll(vehicleList)
        notifyDataSetChanged()
    }

    /**
     * Updates every entry whose id matches, so duplicate ids all change. AVAILABLE clears
     * eventPlannerId and turns the row to the Accept-only state. BUSY stores evePlannerId, which
     * gives the Delegate-only state when it equals currentEventPlannerId. Any other status leaves
     * the entries as they are but still redraws.
     */
    fun updateVehicleStatus(evePlannerId: Int, workerIdToUpdate: Int, newStatus: ResourceAvailabilityModel.Status) {
        for (i in 0 until vehiclesList.size) {
            if (vehiclesList[i].id != null && workerIdToUpdate == vehiclesList[i].id) {
                if (newStatus == ResourceAvailabilityModel.Status.AVAILABLE) {
                    vehiclesList[i].eventPlannerId = null
                } else if (newStatus == ResourceAvailabilityModel.Status.BUSY) {
                    vehiclesList[i].eventPlannerId = evePlannerId
                }
            }
        }

        notifyDataSetChanged()
    }

    class ViewHolder(val binding: ItemEventPlannerVehicleLayoutBinding): RecyclerView.ViewHolder(binding.root)

    /**
     * Implemented by the host. It receives the requested status, the row's id and this adapter's
     * planner id.
     */
    interface VehicleListAdapterListener {
        fun onButtonChangeStatusClick(newStatus: ResourceAvailabilityModel.Status, vehicleId: Int, eventPlannerId: Int)
    }

    private companion object {
        const val TAG = "EventPlannerVehiclesAdapter"
    }
}
