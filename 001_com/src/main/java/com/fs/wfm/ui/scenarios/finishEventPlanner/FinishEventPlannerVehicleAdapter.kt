/*
 * Shows one row per Vehicle in a RecyclerView, with the vehicle's name and its start and finish
 * timestamps. Tapping either timestamp reports the row's Vehicle and a START or FINISH DateType to
 * the listener. The host later hands a chosen Date back through updateStartDate or
 * updateFinishDate, keyed by vehicle id. Those methods change the Vehicle inside the caller's own
 * ArrayList and redraw every row, so the list is shared with the host and edited in place.
 */
package com.fs.wfm.ui.scenarios.finishEventPlanner

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fs.activities.R
import com.fs.wfm.data.local.Vehicle
import app.ui.binding.WorkerTimeWorkBinding
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class FinishEventPlannerVehicleAdapter(
    private val context: Context,
    private val vehiclesTimeWorkList: ArrayList<Vehicle>,
    private val finishEventPlannerVehicleAdapterListener: VehicleListener,
) : RecyclerView.Adapter<FinishEventPlannerVehicleAdapter.VehicleViewHolder>() {
    /**
     * A single formatter is reused on every bind. It prints a day-month-year date and a 24-hour
     * time, each part zero-padded.
     */
    private val dateFormat = SimpleDateFormat(
        "dd-MM-yyyy HH:mm:ss", Locale.getDefault()
    )
    override fun onBindViewHolder(holder: VehicleViewHolder, position: Int) {
        val vehicle = vehiclesTimeWorkList[position]

        holder.binding.workerName.text = vehicle.name

        // A missing date shows the date_start or date_end string resource as a placeholder instead
        // of a time. The !! assumes the field is not cleared between the null check and the read.
        if (vehicle.date_start != null) {
            holder.binding.workerTimeWorkStartDate.text = dateFormat.format(vehicle.date_start!!)
        } else {
            holder.binding.workerTimeWorkStartDate.text = context.getString(R.string.date_start)
        }
        if (vehicle.date_end != null) {
            holder.binding.workerTimeWorkFinishDate.text = dateFormat.format(vehicle.date_end!!)
        } else {
            holder.binding.workerTimeWorkFinishDate.text = context.getString(R.string.date_end)
        }

        // Listeners are set again on every bind, so a recycled holder reports the Vehicle it
        // currently shows. The lambda holds the Vehicle object itself, not its position.
        holder.binding.workerTimeWorkStartDate.setOnClickListener {
            finishEventPlannerVehicleAdapterListener.onAction(FinishEventPlannerFragment.DateTimePicker.DateType.START, vehicle)
        }
        holder.binding.workerTimeWorkFinishDate.setOnClickListener {
            finishEventPlannerVehicleAdapterListener.onAction(FinishEventPlannerFragment.DateTimePicker.DateType.FINISH, vehicle)
        }
    }

    override fun getItemCount(): Int = vehiclesTimeWorkList.size

    class VehicleViewHolder(val binding: WorkerTimeWorkBinding) :
        RecyclerView.ViewHolder(binding.root)


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VehicleViewHolder {
        val binding = WorkerTimeWorkBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return VehicleViewHolder(binding)
    }

    /**
     * Searches the list in order by id and stops at the first match, so any later Vehicle with the
     * same id keeps its old date. If no id matches, nothing changes and the list is not redrawn.
     * On a match, notifyDataSetChanged rebinds all rows, not only the changed one.
     */
    fun updateFinishDate(finishDate: Date, vehicleId: Int) {
        for (i in 0 until vehiclesTimeWorkList.size) {
            if (vehiclesTimeWorkList[i].id == vehicleId) {
                vehiclesTimeWorkList[i].date_end = finishDate
                notifyDataSetChanged()
                break
            }
        }
    }

    /**
     * Works like updateFinishDate but sets date_start. The new value appears after the rebind that
     * notifyDataSetChanged triggers.
     */
    fun updateStartDate(startDate: Date, vehicleId: Int) {
        for (i in 0 until vehiclesTimeWorkList.size) {
            if (vehiclesTimeWorkList[i].id == vehicleId) {
                vehiclesTimeWorkList[i].date_start = startDate
                notifyDataSetChanged()
                break
            }
        }
    }

    interface VehicleListener {
        fun onAction(dateType: FinishEventPlannerFragment.DateTimePicker.DateType, vehicle: Vehicle)
    }
}
