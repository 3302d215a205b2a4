/*
 * Lists the workers for one event planner, each row with accept and delegate buttons. The state of
 * each row comes from comparing the worker's eventPlannerId with the adapter's own. A free worker
 * can only be accepted, a worker on this planner can only be delegated, and a worker on another
 * planner has both buttons disabled. Accept asks the listener for BUSY and delegate asks for
 * AVAILABLE. Once a change is confirmed, updateBrigadeStatus rewrites the local assignment and
 * redraws the rows. In read-only mode both buttons are hidden.
 */
package com.fs.wfm.ui.nestedFragments.brigades

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.ui.binding.BrigadeItemBinding

import com.fs.activities.R
import com.fs.wfm.rabbit.model.ResourceAvailabilityModel

import eu.zalvelin.fs.commons.logger.LogFacade

import androidx.core.content.ContextCompat

class BrigadesAdapter(
    private val eventPlannerId: Int,
    private val context: Context,
    private val adapterListener: BrigadeStatusListener,
    private val readOnly: Boolean
) : RecyclerView.Adapter<BrigadesAdapter.BrigadeViewHolder>() {
    /**
     * This is the adapter's private copy; replaceBrigades copies entries into it, so later changes
     * to the caller's list do not reach it.
     */
    private val brigades = ArrayList<ResourceAvailabilityModel>()

    override fun onBindViewHolder(holder: BrigadeViewHolder, position: Int) {
        holder.binding.statusText.text = brigades[position].workerName
        if (readOnly) {
            holder.binding.acceptButton.visibility = View.GONE
            holder.binding.delegateButton.visibility = View.GONE
            return
        } else {
            // Each branch below sets both the colour and the enabled state of each button, so a
            // recycled row keeps nothing from its previous worker.
            holder.binding.acceptButton.visibility = View.VISIBLE
            holder.binding.delegateButton.visibility = View.VISIBLE

            // Worker assigned to another event planner, free, or assigned to this one
            if (brigades[position].eventPlannerId != null && brigades[position].eventPlannerId != eventPlannerId) {
                LogFacade.debug(
                    "EventPlannerBrigadesAdapter",
                    "eventPlannerId != currentEventPlannerId"
                )
                holder.binding.acceptButton.setBackgroundColor(ContextCompat.getColor(context, R.color.grey))
                holder.binding.delegateButton.setBackgroundColor(ContextCompat.getColor(context, R.color.grey))
                holder.binding.acceptButton.setEnabled(false)
                holder.binding.delegateButton.setEnabled(false)
            } else if (brigades[position].eventPlannerId == null) {
                LogFacade.debug("EventPlannerBrigadesAdapter", "eventPlannerId isEmpty()")
                holder.binding.acceptButton.setBackgroundColor(ContextCompat.getColor(context, R.color.colorAccent))
                holder.binding.delegateButton.setBackgroundColor(ContextCompat.getColor(context, R.color.grey))
                holder.binding.acceptButton.setEnabled(true)
                holder.binding.delegateButton.setEnabled(false)
            } else if (brigades[position].eventPlannerId != null && brigades[position].eventPlannerId == eventPlannerId) {
                LogFacade.debug(
                    "EventPlannerBrigadesAdapter",
                    "eventPlannerId isNotEmpty()"
                )
                holder.binding.acceptButton.setBackgroundColor(ContextCompat.getColor(context, R.color.grey))
                holder.binding.delegateButton.setBackgroundColor(ContextCompat.getColor(context, R.color.colorAccent))
                holder.binding.acceptButton.setEnabled(false)
                holder.binding.delegateButton.setEnabled(true)
            } else {
                LogFacade.error("EventPlannerBrigadesAdapter", "unknown scenario")
            }
        }

        // The position is captured at bind time and the row is looked up again when the button is
        // clicked. A worker with a null id throws here.
        holder.binding.delegateButton.setOnClickListener {
            adapterListener.onStatusChangeRequested(ResourceAvailabilityModel.Status.AVAILABLE, brigades[position].id!!, eventPlannerId)
        }

        // Accepting asks for this worker to become BUSY on this adapter's planner.
        holder.binding.acceptButton.setOnClickListener {
            adapterListener.onStatusChangeRequested(ResourceAvailabilityModel.Status.BUSY, brigades[position].id!!, eventPlannerId)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BrigadeViewHolder {
        val binding = BrigadeItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BrigadeViewHolder(binding)
    }

    /**
     * All rows are redrawn because the new list may differ from the old one in any position.
     */
    fun replaceBrigades(brigadeList: ArrayList<ResourceAvailabilityModel>) {
        this.brigades.clear()
        this.brigades.addAll(brigadeList)
        notifyDataSetChanged()
    }

    /**
     * The eventPlannerId parameter hides the field. AVAILABLE clears the assignment and BUSY sets
     * it to the given id. Any other status changes no row, but the rows are still redrawn.
     */
    fun updateBrigadeStatus(eventPlannerId: Int, workerId: Int, newStatus: ResourceAvailabilityModel.Status) {
        for(i in 0 until brigades.size) {
            // Every row with this worker id is updated, not only the first match.
            if(workerId == brigades.get(i)?.id) {
                if(newStatus == ResourceAvailabilityModel.Status.AVAILABLE) {
                    brigades.get(i)?.eventPlannerId = null
                } else if(newStatus == ResourceAvailabilityModel.Status.BUSY) {
                    brigades.get(i)?.eventPlannerId = eventPlannerId
                }
            }
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return brigades.size
    }

    class BrigadeViewHolder(val binding: BrigadeItemBinding) : RecyclerView.ViewHolder(binding.root)

    interface BrigadeStatusListener {
        fun onStatusChangeRequested(
            newStatus: ResourceAvailabilityModel.Status,
            workerId: Int,
            eventPlannerId: Int
        )
    }
}
