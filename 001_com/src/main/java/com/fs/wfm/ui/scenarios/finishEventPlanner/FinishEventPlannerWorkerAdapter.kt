/*
 * Shows one row per Worker, using the same layout and behaviour as the vehicle adapter: the name,
 * a start and a finish timestamp, and placeholder strings where a date is missing. Taps on a
 * timestamp report the Worker and a START or FINISH DateType to WorkerListener. The host answers
 * by calling updateStartDate or updateFinishDate with the worker's id. Those methods edit the
 * Worker in the caller's own ArrayList and redraw the whole list.
 */
package com.fs.wfm.ui.scenarios.finishEventPlanner

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fs.activities.R
import com.fs.wfm.data.local.Worker
import app.ui.binding.WorkerTimeWorkBinding
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class FinishEventPlannerWorkerAdapter(private val context: Context ,private val workersTimeWorkList: ArrayList<Worker>, private val finishEventPlannerWorkerAdapterListener: WorkerListener)
    : RecyclerView.Adapter<FinishEventPlannerWorkerAdapter.WorkerViewHolder>() {

/**
 * One shared formatter gives zero-padded day-month-year output with a 24-hour time on every bind.
 */
private val dateFormat = SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.getDefault())

    class WorkerViewHolder(val binding: WorkerTimeWorkBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WorkerViewHolder {
        val binding = WorkerTimeWorkBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return WorkerViewHolder(binding)
    }

    override fun onBindViewHolder(holder: WorkerViewHolder, position: Int) {
        val worker = workersTimeWorkList[position]

        holder.binding.workerName.text = worker.name

        // When date_start is null, the row shows the date_start placeholder string. The !! relies
        // on the field still being set after the check.
        if (worker.date_start != null) {
            holder.binding.workerTimeWorkStartDate.text = dateFormat.format(worker.date_start!!)
        } else {
            holder.binding.workerTimeWorkStartDate.text = context.getString(R.string.date_start)
        }

        if (worker.date_end != null) {
            holder.binding.workerTimeWorkFinishDate.text = dateFormat.format(worker.date_end!!)
        } else {
            holder.binding.workerTimeWorkFinishDate.text = context.getString(R.string.date_end)
        }

        // These click handlers are rebound on each bind, so a reused holder never reports the
        // Worker from its previous position.
        holder.binding.workerTimeWorkStartDate.setOnClickListener {
            finishEventPlannerWorkerAdapterListener.onAction(FinishEventPlannerFragment.DateTimePicker.DateType.START, worker)
        }
        holder.binding.workerTimeWorkFinishDate.setOnClickListener {
            finishEventPlannerWorkerAdapterListener.onAction(FinishEventPlannerFragment.DateTimePicker.DateType.FINISH, worker)
        }
    }

    override fun getItemCount(): Int = workersTimeWorkList.size

    interface WorkerListener {
        fun onAction(dateType: FinishEventPlannerFragment.DateTimePicker.DateType, worker: Worker)
    }

    /**
     * A linear search by id that updates only the first Worker whose id matches. If there is no
     * match, the method does nothing and does not redraw. notifyDataSetChanged refreshes every
     * row, not only the matching one.
     */
    fun updateFinishDate(finishDate: Date, userId:Int) {
        for(i in 0 until workersTimeWorkList.size) {
            if (workersTimeWorkList[i].id == userId) {
                workersTimeWorkList[i].date_end = finishDate
                notifyDataSetChanged()
                break
            }
        }
    }

    /**
     * Same search as updateFinishDate, but writes date_start. It also stops at the first matching
     * id.
     */
    fun updateStartDate(startDate: Date, userId:Int) {
        for(i in 0 until workersTimeWorkList.size) {
            if (workersTimeWorkList[i].id == userId) {
                workersTimeWorkList[i].date_start = startDate
                notifyDataSetChanged()
                break
            }
        }
    }

}
