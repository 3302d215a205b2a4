/*
 * Binds each vehicle's worker name to a row. Unless the list is archived, it also sets the colour,
 * enabled state and click handler of two buttons from how the vehicle's eventPlannerId compares
 * with the adapter's own planner id. Taps don't change the data; they report BUSY or AVAILABLE,
 * the vehicle id and the planner id through AdapterListener. setVehicles replaces the held list
 * and updateVehicleStatus edits eventPlannerId in place. Both then redraw every row with
 * notifyDataSetChanged, which rebinds the buttons from the new state.
 */
package com.fs.wfm.ui.nestedFragments.vehicles

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.EventPlannerVehicleBinding
import com.fs.activities.R
import com.fs.wfm.rabbit.model.ResourceAvailabilityModel
import com.fs.wfm.rabbit.model.ResourceAvailabilityModel.Status
import eu.zalvelin.fs.commons.logger.LogFacade
import androidx.core.content.ContextCompat

/**
 * eventPlannerId is the planner this list belongs to. context is used only to resolve button
 * colours, and isArchive makes every row read-only.
 */
class VehiclesAdapter(
    private val eventPlannerId: Int,
    private val context: Context,
    private val adapterListener: AdapterListener,
    private val isArchive: Boolean
) : RecyclerView.Adapter<VehiclesAdapter.VehicleViewHolder>() {

    interface AdapterListener {
        fun onVehicleStatusChanged(newStatus: ResourceAvailabilityModel.Status, vehicleId: Int, eventPlannerId: Int)
    }

    class VehicleViewHolder(val binding: EventPlannerVehicleBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Holds the same model objects the caller passed in, so the edits made by updateVehicleStatus
     * also reach the caller's objects.
     */
    private val vehicles = arrayListOf<ResourceAvailabilityModel>()

    override fun onBindViewHolder(holder: VehicleViewHolder, position: Int) {
        holder.binding.textView.text = vehicles[position].workerName
        /**
         * Rows are recycled, so both branches set visibility explicitly; in the archived case no
         * click listeners are attached.
         */
        if (isArchive) {
            holder.binding.brigadeAcceptButton.visibility = View.GONE
            holder.binding.brigadeDelegateButton.visibility = View.GONE
        } else {
            holder.binding.brigadeAcceptButton.visibility = View.VISIBLE
            holder.binding.brigadeDelegateButton.visibility = View.VISIBLE
            // For an adapter planner id of 7: a vehicle with eventPlannerId 9 belongs to another
            // planner, so both buttons are grey and disabled. With null the vehicle is free, so
            // accept is accent-coloured and enabled while delegate is grey and disabled. With 7
            // the vehicle is on this planner, so accept is grey and disabled while delegate is
            // accent-coloured and enabled.
            when {
                vehicles[position].eventPlannerId != null && vehicles[position].eventPlannerId != eventPlannerId
                -> {
                    LogFacade.debug(
                        "EventPlannerVehiclesAdapter",
                        "eventPlannerId != currentEventPlannerId"
                    )
                    holder.binding.brigadeAcceptButton.setBackgroundColor(
                        ContextCompat.getColor(
                            context,
                            R.color.grey
                        )
                    )
                    holder.binding.brigadeDelegateButton.setBackgroundColor(
                        ContextCompat.getColor(
                            context,
                            R.color.grey
                        )
                    )
                    holder.binding.brigadeAcceptButton.isEnabled = false
                    holder.binding.brigadeDelegateButton.isEnabled = false
                }
                vehicles[position].eventPlannerId == null -> {
                    LogFacade.debug(
                        "EventPlannerVehiclesAdapter",
                        "eventPlannerId isEmpty()"
                    )
                    holder.binding.brigadeAcceptButton.setBackgroundColor(
                        ContextCompat.getColor(
                            context,
                            R.color.colorAccent
                        )
                    )
                    holder.binding.brigadeDelegateButton.setBackgroundColor(
                        ContextCompat.getColor(
                            context,
                            R.color.grey
                        )
                    )
                    holder.binding.brigadeAcceptButton.isEnabled = true
                    holder.binding.brigadeDelegateButton.isEnabled = false
                }
                vehicles[position].eventPlannerId != null && vehicles[position].eventPlannerId == eventPlannerId
                -> {
                    LogFacade.debug(
                        "EventPlannerVehiclesAdapter",
                        "eventPlannerId isNotEmpty()"
                    )
                    holder.binding.brigadeAcceptButton.setBackgroundColor(
                        ContextCompat.getColor(
                            context,
                            R.color.grey
                        )
                    )
                    holder.binding.brigadeDelegateButton.setBackgroundColor(
                        ContextCompat.getColor(
                            context,
                            R.color.colorAccent
                        )
                    )
                    holder.binding.brigadeAcceptButton.isEnabled = false
                    holder.binding.brigadeDelegateButton.isEnabled = true
                }
                else -> {
                    LogFacade.error("EventPlannerBrigadesAdapter", "unknown scenario")
                }
            }
            // Delegate reports AVAILABLE and accept reports BUSY; the vehicle id is read with !!,
            // so a vehicle without an id throws on tap.
            holder.binding.brigadeDelegateButton.setOnClickListener {
                adapterListener.onVehicleStatusChanged(
                    ResourceAvailabilityModel.Status.AVAILABLE,
                    vehicles[position].id!!,
                    eventPlannerId
                )
            }
            holder.binding.brigadeAcceptButton.setOnClickListener {
                adapterListener.onVehicleStatusChanged(
                    ResourceAvailabilityModel.Status.BUSY,
                    vehicles[position].id!!,
                    eventPlannerId
                )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VehicleViewHolder {
        val view = EventPlannerVehicleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return VehicleViewHolder(view)
    }

    /**
     * Clears first, so an empty list leaves the adapter empty.
     */
    fun setVehicles(vehicleList: ArrayList<ResourceAvailabilityModel>) {
        vehicles.clear()
        vehicles.addAll(vehicleList)
        notifyDataSetChanged()
    }

    /**
     * Updates every vehicle whose id matches. Example: vehicle 3 with eventPlannerId null and BUSY
     * for planner 7 sets it to 7, so on rebind delegate becomes enabled; AVAILABLE sets it back to
     * null. Any other status leaves it unchanged, and with no match the list stays the same but is
     * still redrawn.
     */
    fun updateVehicleStatus(eventPlannerId: Int, vehicleId: Int, newStatus: Status) {
        for (i in 0 until vehicles.size) {
            if (vehicles[i].id != null && vehicleId == vehicles[i].id) {
                if (newStatus == Status.AVAILABLE) {
                    vehicles[i].eventPlannerId = null
                } else if (newStatus == Status.BUSY) {
                    vehicles[i].eventPlannerId = eventPlannerId
                }
            }
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = vehicles.size
}
