/*
 * Lists workers for one event planner and decides, row by row, whether the accept or the delegate
 * button is usable, based on which planner the worker is currently bound to. Data comes in through
 * setItems, which replaces the list wholesale. Button taps go to BrigadeListAdapterListener with
 * the target status, the worker id and the current planner id. After a change is confirmed,
 * updateWorkerStatus rewrites eventPlannerId on the matching rows and rebinds, so the buttons flip
 * without a reload. In archive mode both buttons are hidden.
 */
package com.fs.wfm.ui.nestedFragments.brigades

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.fs.activities.R
import com.fs.activities.databinding.ItemEventPlannerBrigadeLayoutBinding
import com.fs.wfm.rabbit.model.ResourceAvailabilityModel
import eu.zalvelin.fs.commons.logger.LogFacade as LogMgr

class EventPlannerBrigadesAdapter(private val currentEventPlannerId: Int,
                                  private val context: Context,
                                  private val adapterListener: BrigadeListAdapterListener, private val isArchive: Boolean) : RecyclerView.Adapter<EventPlannerBrigadesAdapter.ViewHolder>() {


  class ViewHolder(val binding: ItemEventPlannerBrigadeLayoutBinding) : RecyclerView.ViewHolder(binding.root)

  /**
   * Changed only in place by setItems and updateWorkerStatus, each of which ends in a full rebind.
   */
  val brigadesList = ArrayList<ResourceAvailabilityModel>()

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
    return ViewHolder(ItemEventPlannerBrigadeLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false))
  }

  override fun getItemCount(): Int {
    return brigadesList.size
  }

  override fun onBindViewHolder(holder: ViewHolder, position: Int) {
    holder.binding.textTv.text = brigadesList[position].workerName

    // isArchive is fixed for the adapter, so all rows take the same branch; the else branch resets
    // visibility because recycled holders may be reused.
    if(isArchive){
      holder.binding.buttonBrigadeAccept.visibility = View.GONE
      holder.binding.buttonBrigadeDelegate.visibility = View.GONE
    } else {
        holder.binding.buttonBrigadeAccept.visibility = View.VISIBLE
        holder.binding.buttonBrigadeDelegate.visibility = View.VISIBLE

        // eventPlannerId jest inne niz biezacego PlannerID
        if (brigadesList[position].eventPlannerId != null && brigadesList[position].eventPlannerId != currentEventPlannerId) {
          LogMgr.d("EventPlannerBrigadesAdapter", "eventPlannerId != currentEventPlannerId")
          holder.binding.buttonBrigadeAccept.setBackgroundColor(ContextCompat.getColor(context, R.color.grey))
          holder.binding.buttonBrigadeDelegate.setBackgroundColor(ContextCompat.getColor(context, R.color.grey))
          holder.binding.buttonBrigadeAccept.isEnabled = false
          holder.binding.buttonBrigadeDelegate.isEnabled = false
          // eventPlannerId jest puste
        } else if (brigadesList[position].eventPlannerId == null) {
          LogMgr.d("EventPlannerBrigadesAdapter", "eventPlannerId isEmpty()")
          holder.binding.buttonBrigadeAccept.setBackgroundColor(ContextCompat.getColor(context, R.color.colorAccent))
          holder.binding.buttonBrigadeDelegate.setBackgroundColor(ContextCompat.getColor(context, R.color.grey))
          holder.binding.buttonBrigadeAccept.isEnabled = true
          holder.binding.buttonBrigadeDelegate.isEnabled = false
          // eventPlannerId jest rownez biezacym PlannerID
        } else if (brigadesList[position].eventPlannerId != null && brigadesList[position].eventPlannerId == currentEventPlannerId) {
          LogMgr.d("EventPlannerBrigadesAdapter", "eventPlannerId isNotEmpty()")
          holder.binding.buttonBrigadeAccept.setBackgroundColor(ContextCompat.getColor(context, R.color.grey))
          holder.binding.buttonBrigadeDelegate.setBackgroundColor(ContextCompat.getColor(context, R.color.colorAccent))
          holder.binding.buttonBrigadeAccept.isEnabled = false
          holder.binding.buttonBrigadeDelegate.isEnabled = true

        } else {
          LogMgr.e("EventPlannerBrigadesAdapter", "unknown scenario")
        }

        // Delegate requests AVAILABLE and accept requests BUSY; the position is captured at bind
        // time and stays valid because every list change rebinds all rows, and a null worker id
        // throws here.
        holder.binding.buttonBrigadeDelegate.setOnClickListener {
          adapterListener.onButtonChangeStatusClick(ResourceAvailabilityModel.Status.AVAILABLE, brigadesList[position].id!!, currentEventPlannerId)
        }
        holder.binding.buttonBrigadeAccept.setOnClickListener {
          adapterListener.onButtonChangeStatusClick(ResourceAvailabilityModel.Status.BUSY, brigadesList[position].id!!, currentEventPlannerId )
        }

    }
  }

  /**
   * Copies references into the adapter's own list, so later changes to the caller's list are not
   * seen, but the model objects themselves are shared.
   */
  fun setItems(brigadeList: ArrayList<ResourceAvailabilityModel>) {
    brigadesList.clear()
    brigadesList.addAll(brigadeList)
    notifyDataSetChanged()
  }


  interface BrigadeListAdapterListener {
    fun onButtonChangeStatusClick(newStatus: ResourceAvailabilityModel.Status, workerId: Int, eventPlannerId: Int)
  }

  /**
   * Every row whose id matches is changed: AVAILABLE clears eventPlannerId and BUSY sets it, so
   * worker 12 with null, updated to BUSY for planner 5, gets 5 and shows only delegate enabled.
   */
  fun updateWorkerStatus(evePlannerId: Int, workerIdToUpdate: Int, newStatus: ResourceAvailabilityModel.Status) {

    for (i in brigadesList.indices) {
      if (brigadesList[i].id != null && workerIdToUpdate == brigadesList[i].id) {
        if (newStatus == ResourceAvailabilityModel.Status.AVAILABLE) {
          brigadesList[i].eventPlannerId = null
        } else if (newStatus == ResourceAvailabilityModel.Status.BUSY) {
          brigadesList[i].eventPlannerId = evePlannerId
        }
      }
    }
    notifyDataSetChanged()
  }
}
